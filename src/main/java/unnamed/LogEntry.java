/*
 * One timestamped log line: ColumnSorter compares it by time or message, and toString renders it
 * as "[12:00]text".
 */
package unnamed;

public class LogEntry {
	String time;
	String message;
	
	public LogEntry(String time,String mess) {
		this.time = time;
		this.message = mess;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "[" + time + "]" + message;
	}
}
