/*
 * Orders LogEntry rows in a JFace viewer by their time or message string; choosing the same column
 * again toggles the direction.
 */
package unnamed;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class ColumnSorter extends ViewerSorter {
	private String sortColumn;
	private static final int ASCENDING = 1;
	private int direction = ASCENDING;

	public ColumnSorter() {

		this.sortColumn = Constants.Columns.TIME_COLUMN;
		this.direction = ASCENDING;
	}

	public void setSortColumn(String column) {

		if (column.equals(this.sortColumn)) {
			// direction alternates between 1 and 0: re-selecting the current column turns 1 into 0
			// and 0 back into 1.
			this.direction = 1 - this.direction;
		} else {
			this.sortColumn = column;
			this.direction = ASCENDING;
		}
	}

	public int compare(Viewer viewer, Object e1, Object e2) {

		LogEntry d1 = (LogEntry) e1;
		LogEntry d2 = (LogEntry) e2;
		int rc = 0;

		if (this.sortColumn.equals(Constants.Columns.TIME_COLUMN)) {
			rc = d1.getTime().compareTo(d2.getTime());
		} else if (this.sortColumn.equals(Constants.Columns.MESSAGE_COLUMN)) {
			rc = d1.getMessage().compareTo(d2.getMessage());
		}

		// In direction 1 the string comparison is negated, so with times "10:00" and "09:00" the
		// later one sorts first; direction 0 keeps the natural order.
		if (this.direction == ASCENDING) {
			rc = -rc;
		}

		return rc;
	}
}
