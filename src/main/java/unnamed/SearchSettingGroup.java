/*
 * Adds a label and a search field and installs one filter on the given viewer that reads the
 * field's text on every call, so the field itself is the only filter state. Each edit refreshes
 * the viewer to rerun the filter.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Search field of the debug table: the table shows only the rows whose text holds what is typed,
 * and every row while the field is empty.
 */
public class SearchSettingGroup extends Composite {

	private Text searchText;

	public SearchSettingGroup(Composite parent, int style, final TableViewer viewer, DebuggerView view) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		WidgetFactory.createTextLabel(this, Messages.Search);
		searchText = WidgetFactory.createStyledTextField(this, SWT.BORDER | SWT.SINGLE | SWT.SEARCH);
		viewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer v, Object parentElement, Object element) {
				// Matches against the row's toString and is case-sensitive; an empty search is
				// contained in every string, so all rows pass.
				return element.toString().contains(searchText.getText());
			}
		});
		// Without this refresh the filter would apply only the next time the viewer refreshes for
		// another reason.
		searchText.addModifyListener(e -> viewer.refresh());
	}
}
