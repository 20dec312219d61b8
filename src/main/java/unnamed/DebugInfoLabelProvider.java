/*
 * Supplies the cell texts of the debug table and no images.
 */
package unnamed;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Column 0 is the time of a LogEntry and column 1 its message.
 */
public class DebugInfoLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (!(element instanceof LogEntry)) {
			return "";
		}
		LogEntry entry = (LogEntry) element;
		// Any index other than 0 gives the message, so an extra column would repeat it; elements
		// that are not LogEntry show an empty cell.
		return columnIndex == 0 ? entry.getTime() : entry.getMessage();
	}
}
