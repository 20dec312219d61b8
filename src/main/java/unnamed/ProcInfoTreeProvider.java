/*
 * Content provider for a JFace tree of TreeNode process info: the input list gives the roots, and
 * each node's child list and parent link give the rest. File nodes are always shown as leaves.
 */
package unnamed;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ProcInfoTreeProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List<?>) {
			List<TreeNode> element = (List<TreeNode>) inputElement;
			// 根节点
			return element.toArray();
		}
		return new Object[0];
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof TreeNode) {
			TreeNode element = (TreeNode) parentElement;
			if (element.getChildren() == null) {
				return new Object[0];
			}
			return element.getChildren().toArray();
		}

		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		// Only TreeNode elements may reach this method; anything else throws ClassCastException.
		return ((TreeNode) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {

		if (element instanceof TreeNode) {
			TreeNode e = (TreeNode) element;
			// TYPE_FILE nodes never show an expand arrow even if they carry children, although
			// getChildren would still return those children.
			if (e.getType() != TreeNode.TYPE_FILE) {
				if (e.getChildren() == null) {
					return false;
				} else {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

}
