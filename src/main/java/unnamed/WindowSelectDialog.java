/*
 * Dialog with one check box per given window id, each tied to the windowIds list in
 * DebugManager.INSTANCE. A box starts checked when getWindowIds() contains its id. Checking adds
 * the id to windowIds unless getWindowIds() already has it, and unchecking removes it. The list
 * changes on each click rather than when the dialog closes.
 */
package unnamed;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class WindowSelectDialog extends Dialog {

	private String[] windowIds;
	private String title;

	public WindowSelectDialog(Shell parentShell, String[] windowID, String title
			) {
		super(parentShell);
		this.windowIds = windowID;
		this.title = title;
	}

	@Override
	protected Control createContents(Composite parent) {

		parent.getShell().setText(this.title);
		parent.setSize(320, 220);
		
		// A single column stacks the check-box composite above the dialog area and buttons that
		// super.createContents adds to the same parent.
		GridLayout grid = new GridLayout(1, false);
		parent.setLayout(grid);
		Composite com = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		com.setLayout(gl);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		com.setLayoutData(gridData);
		Label label = new Label(com, SWT.NONE);
		label.setText(Messages.SelectWindow);
		GridData labelGridData = new GridData();
		labelGridData.horizontalAlignment = SWT.FILL;
		labelGridData.horizontalSpan = 2;
		label.setLayoutData(labelGridData);
		for (int i = 0; i < this.windowIds.length; i++) {
			final Button bntWindow = new Button(com, SWT.CHECK);
			bntWindow.setText(this.windowIds[i]);
			bntWindow.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Reading the shared list here lets a reopened dialog show the windows chosen earlier.
			if(DebugManager.INSTANCE.getWindowIds().contains(bntWindow.getText())){
				bntWindow.setSelection(true);
			}
			bntWindow.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean selection = bntWindow.getSelection();
					if (selection == true) {
						// Skipping ids already present keeps each window id in the list at most
						// once.
						if(!DebugManager.INSTANCE.getWindowIds().contains(bntWindow.getText())){
							DebugManager.INSTANCE.windowIds.add(bntWindow.getText());
						}
					} else if (selection == false) {
						DebugManager.INSTANCE.windowIds.remove(bntWindow.getText());
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		// The standard dialog area and button bar are built after the check boxes, so they appear
		// below them.
		return super.createContents(parent);
	}

}
