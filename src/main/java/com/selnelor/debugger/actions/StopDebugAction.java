/*
 * Stops collection for the debugger view's current tab and keeps the stop button's enabled state
 * in step. On the debug tab it disconnects a connected debug client and disables the button. On
 * the process tab it stops the cat controller. It then enables file opening again. It registers
 * and removes the same listeners as StartDebugAction, with the enabled logic reversed.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

import unnamed.CatController;
import unnamed.CatStateListener;
import unnamed.DebugClient;
import unnamed.DebugManager;
import unnamed.DebuggerHelper;
import unnamed.ProcListener;

public class StopDebugAction extends BaseActionDelegate implements ProcListener,IWorkbenchWindowActionDelegate,
		CatStateListener {

	private IViewPart view;
	private IAction stopAction;
	private DebuggerView debugView;
	
	public void run(IAction action) {
		view=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.selnelor.debugger.views.DebuggerView");
		if(view != null && view instanceof DebuggerView)
		{
			debugView = (DebuggerView)view;
			DebugClient debugStarter = debugView.getDebugStarter();
			
			int currentIndex = debugView.getTabFolder().getSelectionIndex();
			if(currentIndex == 0)
			{	
				// Nothing happens on the debug tab when the client is not connected, but reset
				// still runs.
				if(debugStarter.isConnected())
				{
					// 结束
					DebuggerHelper.updateIpGroup(debugView);
					debugStarter.disconnect();					
					
					// Disabled at once, without waiting for a state event.
					action.setEnabled(false);
					
				}
			}	else if(currentIndex == 1)					
			{
				// 停止抓取进程信息的功能
				CatController catStart = DebugManager.INSTANCE.catController;
				catStart.stop();	
			}
			
			// Runs for every tab, so file opening is enabled again even if nothing was stopped.
			reset();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		stopAction=action;
		// The stop button is enabled only while the debug client is connected.
		stopAction.setEnabled(DebugManager.INSTANCE.debugClient.isConnected());
	}

	public void init(IViewPart view) {
		this.view = view;
	}

	public void reset() {
		if(debugView != null)
		{
			IAction open = debugView.getActionStateManager().findActionById("com.selnelor.debugger.actions.OpenFileAction");
			if(open != null)
			{
				open.setEnabled(true);
			}
		}
	}

	public void dispose() {
		DebugManager.INSTANCE.removeCatListener(this);  
		DebugManager.INSTANCE.removeProcListener(this);  
	}
	
	public void init(IWorkbenchWindow window) {
		DebugManager.INSTANCE.addCatListener(this);  
	    DebugManager.INSTANCE.addProcListener(this);
	}

	 /**
	  * Returns null until selectionChanged has run.
	  */
	 public IAction getStopAction() {
		return stopAction;
	}
     public void onCatOn() {
    	 if(stopAction==null){
    		 return;
    	 }
    	 stopAction.setEnabled(DebugManager.INSTANCE.debugClient.isConnected());
	}
	public void onCatOff() {
		if(stopAction==null)
			return;
		
		stopAction.setEnabled(DebugManager.INSTANCE.debugClient.isConnected());
	}

	public void onCatStarted() {
		if(stopAction==null)
			return;
		
		// Follows cat state, so stop is enabled exactly while cat is on.
		stopAction.setEnabled(DebugManager.INSTANCE.isCatOn());
	}

	public void onCatStopped() {
		if(stopAction==null){
			return;
		}
		
		stopAction.setEnabled(DebugManager.INSTANCE.isCatOn());
	}


}
