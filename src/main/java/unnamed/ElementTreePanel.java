/*
 * Wraps a checkbox tree viewer built on the given composite. The viewer is fed the list from
 * Test.getList() through its content and label providers, and its current selection is reported
 * back to callers.
 */
package unnamed;

import com.selnelor.debugger.core.Test;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;

/**
 * the Element Tree Panel class
 */
public class ElementTreePanel {

	private CheckboxTreeViewer viewer;

	public ElementTreePanel(Composite composite) {
		viewer = new CheckboxTreeViewer(composite);
		viewer.setContentProvider(new ProcInfoTreeProvider());
		viewer.setLabelProvider(new ProcTreeLabelProvider());
		viewer.setInput(Test.getList());
		
	}

	public Object getSelectedElement() {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		
		// An empty or multiple selection gives null; only a single selected element is returned.
		if(selection.size() !=1) {
			return null;
		}else {
			return selection.getFirstElement();
		}
	}
}
