/*
 * Labels FileNode elements by name and leaves any other element to LabelProvider's default text.
 */
package unnamed;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows a FileNode by its name.
 */
public class DirectoryLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof FileNode) {
			return ((FileNode) element).getName();
		}
		return super.getText(element);
	}
}
