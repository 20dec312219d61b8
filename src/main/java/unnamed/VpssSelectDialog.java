/*
 * Dialog with one check box per given port id, each tied to the portIds list in
 * DebugManager.INSTANCE. Boxes whose id getPortIds() already contains start checked. Checking adds
 * the id to portIds if getPortIds() lacks it, and unchecking removes it. Every click updates the
 * list directly, and nothing reverts those clicks when the dialog closes.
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

public class VpssSelectDialog extends Dialog {

	private String[] portIds;
	private String title;

	public VpssSelectDialog(Shell parentShell, String[] portId,
			String title) {
		super(parentShell);
		this.portIds = portId;
		this.title = title;
	}

	@Override
	protected Control createContents(Composite parent) {
		
		parent.getShell().setText(this.title);
		parent.setSize(320, 220);
		
		// One column stacks the check-box composite above the area and buttons that
		// super.createContents adds to the same parent.
		GridLayout grid = new GridLayout(1, false);
		parent.setLayout(grid);
		Composite com = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		com.setLayout(gl);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		com.setLayoutData(gridData);
		Label label = new Label(com, SWT.NONE);
		label.setText(Messages.SelectVPSS);
		GridData labelGridData = new GridData();
		labelGridData.horizontalAlignment = SWT.FILL;
		labelGridData.horizontalSpan = 2;
		label.setLayoutData(labelGridData);
		for (int i = 0; i < portIds.length; i++) {
			final Button bntProt = new Button(com, SWT.CHECK);
			bntProt.setText(this.portIds[i]);
			bntProt.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Initial state comes from the shared list, so a reopened dialog shows earlier
			// choices.
			if(DebugManager.INSTANCE.getPortIds().contains(bntProt.getText())){
				bntProt.setSelection(true);
			}
			bntProt.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean selection = bntProt.getSelection();
					if (selection == true) {
						// The contains check keeps a port id from being added twice.
						if(!DebugManager.INSTANCE.getPortIds().contains(bntProt.getText())){
							DebugManager.INSTANCE.portIds.add(bntProt.getText());
						}
					} else {
						DebugManager.INSTANCE.portIds.remove(bntProt.getText());
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}

		return super.createContents(parent);
	}

}
