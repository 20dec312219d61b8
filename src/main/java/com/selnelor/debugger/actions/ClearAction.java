/*
 * Clears the content of the debugger view's current tab. On the first tab it empties the
 * debug-info store; on the second it drains the process-info buffer and shows what the buffer
 * still holds.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

import unnamed.DebugInfoManager;
import unnamed.DebugManager;
import unnamed.MessageBuffer;

public class ClearAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate {

	private IViewPart view;
	
	public void run(IAction action) {
		// The view is looked up by id on each run, so the instance set by init is replaced.
		view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.selnelor.debugger.views.DebuggerView");
		if(view != null && view instanceof DebuggerView)
		{
			DebuggerView debugView = (DebuggerView)view;
			int currentIndex = debugView.getTabFolder().getSelectionIndex();
			// Tab 0 holds the debug-info table and tab 1 the process-info text; other tabs are
			// ignored.
			if(currentIndex == 0)
			{
				DebugInfoManager debugInfoManager = DebugManager.INSTANCE.getConfig();
				debugInfoManager.clearAndGetInfos();
				debugView.getViewer().refresh();
			}
			else if(currentIndex == 1)
			{
				MessageBuffer procCatInfoManager =TelnetManager.getProcCatInfoManager();
				// Only the first buffer is drained, and the text box is then refilled from that
				// same buffer.
				procCatInfoManager.drainFirstBuffer();
				String procCatInfo=TelnetManager.getProcCatInfoManager().getFirstBuffer().toString();
				// When the buffer's text is "[]" the box is emptied instead of showing the
				// brackets.
				if(procCatInfo.equalsIgnoreCase("[]")){
					debugView.getCatInfotext().setText("");
				}else{
					debugView.getCatInfotext().setText(procCatInfo);
				}
				debugView.getViewer().refresh();
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		this.view = view;
	}

	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}

}
