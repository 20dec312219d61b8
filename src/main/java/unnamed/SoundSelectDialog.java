/*
 * Dialog with one check box per given sound id, each tied to the shared id list in
 * DebugManager.INSTANCE. A box starts checked when getSoundPcmIds() already contains its id.
 * Checking it adds the id to soundPcmIds unless getSoundPcmIds() has it, and unchecking removes
 * it. Each click updates the list directly, and nothing undoes those changes when the dialog
 * closes.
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

public class SoundSelectDialog extends Dialog {

	private String[] soundIds;
	private String title;

	public SoundSelectDialog(Shell parentShell, String[] soundID, String title,
			String labelName, String streamType) {
		super(parentShell);
		this.soundIds = soundID;
		this.title = title;
	}

	@Override
	protected Control createContents(Composite parent) {
		
		parent.getShell().setText(this.title);
		parent.setSize(330, 220);
		
		// One column stacks the check-box composite above the dialog area and buttons that
		// super.createContents adds to the same parent.
		GridLayout grid = new GridLayout(1, false);
		parent.setLayout(grid);
		Composite com = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		com.setLayout(gl);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		com.setLayoutData(gridData);
		Label label = new Label(com, SWT.NONE);
		label.setText(Messages.SelectSound);
		GridData labelGridData = new GridData();
		labelGridData.horizontalAlignment = SWT.FILL;
		labelGridData.horizontalSpan = 2;
		label.setLayoutData(labelGridData);
		for (int i = 0; i < soundIds.length; i++) {
			final Button bntTrack = new Button(com, SWT.CHECK);
			bntTrack.setText(this.soundIds[i]);
			bntTrack.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Reading the shared list here lets a reopened dialog show the choices made earlier.
			if(DebugManager.INSTANCE.getSoundPcmIds().contains(bntTrack.getText())){
				bntTrack.setSelection(true);
			}
			bntTrack.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean selection = bntTrack.getSelection();
					if (selection == true) {
						// The contains check keeps an id from being added twice when a box is
						// checked again.
						if(!DebugManager.INSTANCE.getSoundPcmIds().contains(bntTrack.getText())){
							DebugManager.INSTANCE.soundPcmIds.add(bntTrack.getText());
						}
					} else {
						DebugManager.INSTANCE.soundPcmIds.remove(bntTrack.getText());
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
