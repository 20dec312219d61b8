/*
 * Toggles recording to a file for the debugger view's current tab. If a save target is active for
 * the debug tab or the process tab, running clears it and restores the normal save icon. Otherwise
 * it asks for a path, confirms any overwrite, stores that path as the target for the tab, and
 * switches the icon to the stop-saving one.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.views.DebuggerView;

import java.io.File;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IViewPart;

import unnamed.DebugManager;
import unnamed.InfoType;
import unnamed.Messages;

public class SaveFileAction extends BaseActionDelegate {

	private IViewPart view;

	public void run(IAction action) {
		if (view != null && view instanceof DebuggerView) {
			DebuggerView debugView = (DebuggerView) view;
			int currentIndex = debugView.getTabFolder().getSelectionIndex();
			if(currentIndex==InfoType.StreamInfo.ordinal()){
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
						Messages.Information, 
						Messages.StreamNotSupportOpenAndSave);
				return;
			}
			// The debug tab's target is checked before the process path, so only one target is
			// cleared per run, whatever tab is selected.
			if (debugView.getFile() != null) {
				debugView.setFile(null);
				action.setImageDescriptor(Activator
						.getImageDescriptor("icons/save_edit.gif"));
			} else if (DebugManager.INSTANCE.getProcSavePath() != null) {
				DebugManager.INSTANCE.setProcSavePath(null);
				
				action.setImageDescriptor(Activator
						.getImageDescriptor("icons/save_edit.gif"));
			} else {
				FileDialog fd = new FileDialog(view.getSite().getShell(),
						SWT.SAVE);
				fd.setText(Messages.saveAs);
				String path = fd.open();

				if (path != null) {
					boolean checkExitBeforeSaveResult = confirmOverwrite(path);
					if (checkExitBeforeSaveResult==false) {
						return;
					}

					// Tab 0 records the path on the view, tab 1 on DebugManager; any other tab
					// leaves both unchanged.
					if (currentIndex == 0) {

						debugView.setFile(path);
						action.setImageDescriptor(Activator
								.getImageDescriptor("icons/save_stop.gif"));
					} else if (currentIndex == 1) {

						DebugManager.INSTANCE.setProcSavePath(path);
						action.setImageDescriptor(Activator
								.getImageDescriptor("icons/save_stop.gif"));
					}
				}
			}
		}
	}
	
	/**
	 * Returns true if savePath does not exist. If it exists, asks Yes (index 0) or No (index 1).
	 * Yes gives open 0, which ends the loop, and then true because open is not 2. No returns false
	 * at once.
	 */
	protected static boolean confirmOverwrite(String savePath) {
		File saveFile = new File(savePath);		
		// Starts at 1 so the loop is entered when the file already exists.
		int open = 1;
		while(saveFile != null && saveFile.exists() && open == 1) 
		{
			 //save file already exists, prompt to overwrite
			MessageDialog dialog = new MessageDialog(Display.getDefault().getActiveShell(),"HiDebugger",
					null,
					NLS.bind(Messages.Composite_msg_file_exists_already_whether_to_overwrite_it, saveFile.getAbsolutePath()),
				    MessageDialog.QUESTION_WITH_CANCEL,
				    new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL},
				    0);
		    open = dialog.open();			
		    if(open == 1)
		    {
		    	return false;
		    }
		}
		if(saveFile != null && open != 2)
		{
			return true;
		}
		return false;
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}

}
