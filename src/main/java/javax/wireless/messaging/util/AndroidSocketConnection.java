/*
 * Exposes a java.net.Socket through the MIDP SocketConnection interface on Android. The
 * constructor first asks GameActivity's ConnectivityManager whether a network is active, then
 * connects to the host and port taken from the URI string. The stream openers enforce the access
 * mode given at construction, and the option methods translate MIDP option constants into Socket
 * settings. close drops the socket reference, so the instance cannot be used after it.
 */
package javax.wireless.messaging.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.GameActivity;

public class AndroidSocketConnection implements SocketConnection {

	private Socket socket;
	/**
	 * Access mode compared against Connector.READ and Connector.WRITE by the stream openers; any
	 * other value, such as READ_WRITE, allows both directions.
	 */
	private int mode;

	/**
	 * Every exception raised in the body, including the no-network IOException and connect
	 * failures, is caught and rethrown as an IOException with the same fixed message; timeOuts is
	 * not read.
	 */
	public AndroidSocketConnection(String uri, int mode, boolean timeOuts) throws UnknownHostException, IOException {
		try {
			this.mode = mode;
			if (isConnect()) {
				URI httpURI = new URI(uri);
				// The URI needs an explicit port: URI.getPort gives -1 without one, which the
				// Socket constructor rejects.
				socket = new Socket(httpURI.getHost(), httpURI.getPort());
				Log.d("SocketConnection", "Connection " + httpURI.toString()
						+ " established.");
			} else {
				throw new IOException("No avaliable connection.");
			}

		} catch (Exception e) {
			throw new IOException("URISyntaxException");
		}
	}

	/**
	 * Reports a connection only when an active network exists and is both connected and in state
	 * CONNECTED; any exception, for example from a missing activity instance, is logged and counts
	 * as no connection.
	 */
	private final boolean isConnect() {
		try {
			ConnectivityManager mConnectivityManager = GameActivity
					.getInstance().getConnectivityManager();
			if (mConnectivityManager != null) {
				NetworkInfo mNetworkInfo = mConnectivityManager
						.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					return mNetworkInfo.isConnected()
							&& (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

	@Override
	public String getAddress() throws IOException {
		return socket.getInetAddress().getHostAddress();
	}

	@Override
	public String getLocalAddress() throws IOException {
		return socket.getLocalAddress().getHostAddress();
	}

	@Override
	public int getLocalPort() throws IOException {
		return socket.getLocalPort();
	}

	@Override
	public int getPort() throws IOException {
		return socket.getPort();
	}

	@Override
	public int getSocketOption(byte option) throws IllegalArgumentException,
			IOException {
		switch (option) {
		case SocketConnection.DELAY:
			// DELAY is 1 while small writes are delayed (Nagle on) and 0 when they are not;
			// KEEPALIVE is 1 for on and 0 for off, matching the nonzero test in setSocketOption.
			return socket.getTcpNoDelay() ? 0 : 1;
		case SocketConnection.KEEPALIVE:
			return socket.getKeepAlive() ? 1 : 0;
		case SocketConnection.LINGER:
			// Socket.getSoLinger returns -1 when lingering is disabled.
			return socket.getSoLinger();
		case SocketConnection.RCVBUF:
			return socket.getReceiveBufferSize();
		case SocketConnection.SNDBUF:
			return socket.getSendBufferSize();
		default:
			throw new IllegalArgumentException("Invalid socket option");
		}
	}

	@Override
	public void setSocketOption(byte option, int value)
			throws IllegalArgumentException, IOException {
		switch (option) {
		case SocketConnection.DELAY:
			// DELAY 0 turns the delay off, that is, sets TCP_NODELAY.
			socket.setTcpNoDelay(value == 0);
			break;
		case SocketConnection.KEEPALIVE:
			socket.setKeepAlive(value != 0);
			break;
		case SocketConnection.LINGER:
			// A value of 0 turns lingering off; any nonzero value turns it on with that many
			// seconds, and Socket rejects negative ones.
			socket.setSoLinger(value != 0, value);
			break;
		case SocketConnection.RCVBUF:
			socket.setReceiveBufferSize(value);
			break;
		case SocketConnection.SNDBUF:
			socket.setSendBufferSize(value);
			break;
		// Unknown options are ignored here, whereas getSocketOption throws for them.
		default:
			break;
		}

	}

	@Override
	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	@Override
	public InputStream openInputStream() throws IOException {

		if (mode == Connector.WRITE) {
			throw new IOException("Connection is write only.");
		}
		Log.d("SocketConnection", "Connection "
				+ socket.getInetAddress().getHostAddress() + " openInputStream.");
		return socket.getInputStream();
	}

	@Override
	public void close() throws IOException {
		socket.close();
		Log.d("SocketConnection", "Connection "
				+ socket.getInetAddress().getHostAddress() + " close.");
		// After this the socket field is null, so every other method would fail on it.
		socket = null;
		System.gc();
	}

	@Override
	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		if (mode == Connector.READ) {
			throw new IOException("Connection is read only.");
		}
		Log.d("SocketConnection", "Connection "
				+ socket.getInetAddress().getHostAddress() + " openOutputStream.");
		return socket.getOutputStream();
	}

}
