/*
 * Groups the string keys the view stores its settings under and the column titles of its table.
 */
package unnamed;

/**
 * Keys and titles of the debugger view.
 */
public class DebuggerConstants {

	/** Preference keys, in the plug-in's node, of the debug server settings that IpGroup keeps. */
	public static final String IP_KEY = "debugger.server.ip";
	public static final String PORT_KEY = "debugger.server.port";
	public static final String LEVEL_KEY = "debugger.server.level";

	/** Titles of the debug table's columns; ColumnSorter compares against the same texts. */
	public static final class ColumnTitles {
		/**
		 * Aliases of Constants.Columns, so a title changed there reaches both the table and
		 * ColumnSorter.
		 */
		public static final String TIME = Constants.Columns.TIME_COLUMN;
		public static final String INFO = Constants.Columns.MESSAGE_COLUMN;
	}
}
