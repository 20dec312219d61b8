/*
 * Dialog with one check box per non-null track name, each tied to the soundIds list in
 * DebugManager.INSTANCE. A box starts checked when getSoundIds() contains its name. Checking it
 * adds the name to soundIds unless getSoundIds() already has it, and unchecking removes it.
 * Changes take effect on each click, whichever way the dialog is closed.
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

public class TrackSelectDialog extends Dialog {

	private String[] trackNames;
	private String title;

	public TrackSelectDialog(Shell parentShell,
			String[] trackAndSound, String title) {
		super(parentShell);
		this.trackNames = trackAndSound;
		this.title = title;
	}

	@Override
	protected Control createContents(Composite parent) {

		parent.getShell().setText(this.title);
		parent.setSize(320, 220);
		
		// A single column stacks the check boxes above what super.createContents adds to the same
		// parent.
		GridLayout grid = new GridLayout(1, false);
		parent.setLayout(grid);
		Composite com = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		com.setLayout(gl);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		com.setLayoutData(gridData);

		Label label = new Label(com, SWT.NONE);
		label.setText(Messages.SelectTrack);
		GridData labelGridData = new GridData();
		labelGridData.horizontalAlignment = SWT.FILL;
		labelGridData.horizontalSpan = 2;
		label.setLayoutData(labelGridData);
		for (int i = 0; i < this.trackNames.length; i++) {
			// Null entries produce no check box, so there can be fewer boxes than array entries.
			if (this.trackNames[i] == null) {
				continue;
			}
			final Button bntTrack = new Button(com, SWT.CHECK);
			bntTrack.setText(this.trackNames[i]);

			if(DebugManager.INSTANCE.getSoundIds().contains(bntTrack.getText())){
				bntTrack.setSelection(true);
				
			}
			bntTrack.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean selection = bntTrack.getSelection();
					if (selection == true) {
						// Skipping names already present keeps each one in the list at most once.
						if(!DebugManager.INSTANCE.getSoundIds().contains(bntTrack.getText())){
							DebugManager.INSTANCE.soundIds.add(bntTrack.getText());
						}
					} else if (selection == false) {
						DebugManager.INSTANCE.soundIds.remove(bntTrack.getText());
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
