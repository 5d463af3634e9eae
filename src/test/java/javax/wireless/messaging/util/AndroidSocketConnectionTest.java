/*
 * Runs AndroidSocketConnection against a real loopback server socket, with Robolectric's shadow
 * connectivity manager setting whether the network counts as connected. Each test starts the game,
 * sets the network state, opens a server on a free port and builds the socket URI from it. The
 * server is closed in finally so no port stays bound after a test.
 */
package javax.wireless.messaging.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import main.GameTest;

public class AndroidSocketConnectionTest extends GameTest {

	private ServerSocket server;

	private String openServer(boolean networkConnected) throws IOException {
		start();
		// The shadow sets the active network seen through GameActivity; the last test shows a
		// disconnected one makes the constructor throw IOException.
		shadowOf(GameActivity.getInstance().getConnectivityManager()).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(networkConnected ? NetworkInfo.DetailedState.CONNECTED
						: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, networkConnected ? NetworkInfo.State.CONNECTED
								: NetworkInfo.State.DISCONNECTED));
		// Port 0 lets the system pick a free port, and the URI uses the port actually bound.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		return "socket://127.0.0.1:" + server.getLocalPort();
	}

	@Test
	public void talksBothWaysWithALocalServer() throws IOException {
		// Mode 3 is Connector.READ | Connector.WRITE, so both streams may be opened.
		AndroidSocketConnection connection = new AndroidSocketConnection(openServer(true), 3, false);
		// accept runs after the constructor returns, so the connection is already made and waits
		// in the server's queue.
		try (Socket peer = server.accept()) {
			connection.openDataOutputStream().writeInt(2024);
			assertEquals(2024, new DataInputStream(peer.getInputStream()).readInt());
			peer.getOutputStream().write(77);
			assertEquals(77, connection.openDataInputStream().read());

			assertEquals("127.0.0.1", connection.getAddress());
			assertEquals(server.getLocalPort(), connection.getPort());
			// The two ends mirror each other: the connection's local port is the peer's remote
			// port.
			assertEquals(peer.getPort(), connection.getLocalPort());
			assertEquals("127.0.0.1", connection.getLocalAddress());

			connection.setSocketOption(SocketConnection.KEEPALIVE, 1);
			assertEquals(1, connection.getSocketOption(SocketConnection.KEEPALIVE));
			assertEquals("small writes are delayed at first", 1, connection.getSocketOption(SocketConnection.DELAY));
			connection.setSocketOption(SocketConnection.DELAY, 0);
			assertEquals(0, connection.getSocketOption(SocketConnection.DELAY));
			connection.setSocketOption(SocketConnection.LINGER, 4);
			assertEquals(4, connection.getSocketOption(SocketConnection.LINGER));
			// Code 9 lies outside the five option codes 0 to 4.
			assertThrows(IllegalArgumentException.class, () -> connection.getSocketOption((byte) 9));
			connection.close();
		} finally {
			server.close();
		}
	}

	@Test
	public void aOneWayConnectionRefusesTheOtherStream() throws IOException {
		String uri = openServer(true);
		try {
			// Modes 1 and 2 are READ only and WRITE only; opening the other direction throws.
			AndroidSocketConnection readOnly = new AndroidSocketConnection(uri, 1, false);
			assertThrows(IOException.class, readOnly::openOutputStream);
			AndroidSocketConnection writeOnly = new AndroidSocketConnection(uri, 2, false);
			assertThrows(IOException.class, writeOnly::openInputStream);
			readOnly.close();
			writeOnly.close();
		} finally {
			server.close();
		}
	}

	@Test
	public void noConnectedNetworkNoConnection() throws IOException {
		String uri = openServer(false);
		try {
			// The server is listening, so this failure comes from the disconnected network.
			assertThrows(IOException.class, () -> new AndroidSocketConnection(uri, 3, false));
		} finally {
			server.close();
		}
	}
}
