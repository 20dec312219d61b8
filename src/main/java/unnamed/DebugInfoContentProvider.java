/*
 * Turns the viewer's input into the row array the table shows; it keeps no state, so dispose and
 * inputChanged have nothing to do.
 */
package unnamed;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Input must be the List of LogEntry rows that DebugInfoManager keeps; any other input shows
 * nothing.
 */
public class DebugInfoContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List<?>) {
			// toArray gives a new array, so rows added later appear only after the viewer
			// refreshes.
			return ((List<?>) inputElement).toArray();
		}
		return new Object[0];
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
