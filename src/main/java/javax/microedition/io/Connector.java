package javax.microedition.io;

/**
 * The access modes of a MIDP connection.
 */
public class Connector {

	/**
	 * Bit values: READ | WRITE gives 3, a connection both read and written.
	 */
	public static final int READ = 1;
	public static final int WRITE = 2;
}
