/*
 * Loads a saved log file into the debugger view's current tab. The stream tab is refused.
 * Otherwise the user picks a path, and the file is read both as log entries and as plain text. The
 * tab then decides which result replaces the current content.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

import unnamed.DebugFileIO;
import unnamed.DebugInfoManager;
import unnamed.DebugManager;
import unnamed.InfoType;
import unnamed.LogEntry;
import unnamed.MessageBuffer;
import unnamed.Messages;

public class OpenFileAction extends BaseActionDelegate {

	private IViewPart view;
	
	public void run(IAction action) {
		view=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.selnelor.debugger.views.DebuggerView");
		if(view != null && view instanceof DebuggerView)
		{
			DebuggerView debugView = (DebuggerView)view;
			
			int currentIndex = debugView.getTabFolder().getSelectionIndex();
			// Tab indices are compared with InfoType ordinals, so the enum order must match the
			// tab order.
			if(currentIndex==InfoType.StreamInfo.ordinal()){
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
						Messages.Information, 
						Messages.StreamNotSupportOpenAndSave);
				return;
			}
			
			FileDialog fd = new FileDialog(view.getSite().getShell(), SWT.OPEN);
			fd.setText(Messages.openFile);
			String path = fd.open();
			
			if(path != null)
			{
				// The same file is parsed twice, once into entries for the debug tab and once as
				// raw text for the process tab.
				List<LogEntry> items = DebugFileIO.readLogFile(path);
				StringBuilder catInfo = DebugFileIO.readLogText(path);
				
				// Nothing is replaced if both readings are empty, so a cancelled or empty load
				// keeps the current content.
				if((items != null && items.size() > 0) || (catInfo != null && catInfo.toString().length() > 0))
				{
					if(currentIndex == InfoType.DebugInfo.ordinal())
					{
						DebugInfoManager debugInfoManager = DebugManager.INSTANCE.getConfig();
						debugInfoManager.clearAndGetInfos();
						debugInfoManager.addInfos(items);
						debugView.getViewer().refresh();
					}
					else if(currentIndex == InfoType.ProcInfo.ordinal())
					{
						String str=catInfo.toString();
						//清除掉原先内容
						TelnetManager.getProcCatInfoManager().drainFirstBuffer();
						// The loaded text goes into the process buffer as one message and is also
						// shown directly in the text box.
						TelnetManager.getProcCatInfoManager().addMessage(MessageBuffer.createMessage(str),debugView);
						debugView.getCatInfotext().setText(str);
						debugView.getViewer().refresh();
					}
				}
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}

}
