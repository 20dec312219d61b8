/*
 * Supplies a JFace tree viewer with FileNode trees: the input list gives the roots, and each
 * node's own child list and parent link give the rest. Child lists are read again at each call, so
 * nothing is cached here.
 */
package unnamed;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AvplayTreeProvider implements ITreeContentProvider {
	@Override
	public void dispose() {
		
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Any List input is taken as the root list; any other input gives an empty tree.
		if (inputElement instanceof List<?>) {
			List<FileNode> element = (List<FileNode>) inputElement;
			return element.toArray();
		}
		return new Object[0];
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof FileNode) {
			FileNode element = (FileNode) parentElement;
			if (element.getChildren() == null) {
				return new Object[0];
			}
			return element.getChildren().toArray();
		}

		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		// Only FileNode elements may reach this method; any other type throws ClassCastException.
		return ((FileNode) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		// A node with an empty but non-null child list still reports children, so it shows an
		// expand arrow that opens to nothing.
		if (element instanceof FileNode) {
			FileNode e = (FileNode) element;
			if (e.getChildren() == null) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
