/*
 * Labels TreeNode elements by name and leaves any other element to LabelProvider's default text.
 */
package unnamed;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows a TreeNode by its name.
 */
public class ProcTreeLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof TreeNode) {
			return ((TreeNode) element).getName();
		}
		return super.getText(element);
	}
}
