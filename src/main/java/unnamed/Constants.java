/*
 * Shared numeric and text constants: buffer sizes, network settings, timing values and the command
 * codes that DebugClient wraps into DebugCmd structs. The titles and column names are read from
 * Messages when the class loads.
 */
package unnamed;

/** 
 * Constants used in Debugger
 * 
 */
public class Constants {

	/** Receive buffer size */
	public static final int RECV_BUFFER_SIZE = 20467;

	public static final int BUFFER_SIZE_2K = 2048;

	public static final int BUFFER_SIZE_4K = 4096;

	public static final int SERVER_PORT = 10020;

	public static final int ID_LENGTH = 32;

	public static final String WARNING_TITLE = Messages.Constants_0;
	public static final String INFO_TITLE = Messages.Constants_1;
	public static final String ERROR_TITLE = Messages.Constants_2;

	public static final String LOCALHOST = "127.0.0.1";
	
	/**
	 * Milliseconds between heartbeat commands, because DebugClient's heartbeat thread passes it to
	 * Thread.sleep.
	 */
	public static final int HEARTBEAT_INTERVAL = 9000;
	public static final int LEVEL_ON = 1;
	public static final int LEVEL_OFF = 2;

	public static final int POLL_INTERVAL_MS = 500;
	public static final int CONNECT_TIMEOUT = 15000;

	/**
	 * Command codes passed to DebuggerHelper.createCommand together with a parameter value.
	 */
	public static final class Commands {
		public static final int CMD_HANDSHAKE = 0x55aa;
		public static final int CMD_OPEN = 0x55bb;
		public static final int CMD_CLOSE = 0x55cc;
		public static final int CMD_DISCONNECT = 0x55ee;
		public static final int CMD_HEARTBEAT = 0x55ff;
		public static final int CMD_SET_CAT = 0x66aa;
	}
	
	/**
	 * ColumnSorter matches its sort column against these strings with equals.
	 */
	public static final class Columns {
		public static final String TIME_COLUMN = Messages.Constants_4;
		public static final String MESSAGE_COLUMN = Messages.Constants_5;
	}
}
