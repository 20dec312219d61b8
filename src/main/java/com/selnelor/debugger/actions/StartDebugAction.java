/*
 * Starts collection for the debugger view's current tab and keeps the start button's enabled state
 * in step with collection state. On the debug tab it clears old entries and connects the debug
 * client to the active telnet host. On the process tab it starts the cat controller and a sending
 * task on a new thread. Listeners are registered in init(IWorkbenchWindow) and removed in dispose.
 * The action captured by selectionChanged is re-enabled or disabled as state events arrive.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

import unnamed.CatController;
import unnamed.CatSendTask;
import unnamed.CatStateListener;
import unnamed.DebugClient;
import unnamed.DebugManager;
import unnamed.ProcListener;
import unnamed.TriggerCallback;
import unnamed.Messages;

public class StartDebugAction extends BaseActionDelegate implements ProcListener,IWorkbenchWindowActionDelegate,
		CatStateListener {

	private IViewPart view;
	private IAction startAction;
	private DebuggerView debugView;
	
	public void run(IAction action) {
		// Records the action so getAction works for DisableOnStopCallback.
		super.run(action);
		
		view=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.selnelor.debugger.views.DebuggerView");
		if(view != null && view instanceof DebuggerView)
		{
			debugView = (DebuggerView)view;
			DebugClient debugStarter = debugView.getDebugStarter();
			// A second start while the debug client is connected does nothing, whatever tab is
			// selected.
			if(debugStarter.isConnected())
			{
				return;
			}
			
			IConnection<?> activeConnection = ConnectionManager.INSTANCE.getActiveConnection();
			if(!(activeConnection instanceof TelnetConnection))
			{
				MessageDialog.openWarning(view.getViewSite().getShell(), 
						Messages.Information, 
						Messages.Please_open_telnet);
				return;
			}
			
			int currentIndex = debugView.getTabFolder().getSelectionIndex();
			if(currentIndex == 0)
			{
				DebugManager.INSTANCE.getConfig().clearAndGetInfos();
				debugView.getViewer().refresh();
				
				// The debug server is assumed to run on the same host as the telnet session.
				String host = ((TelnetConnection) activeConnection).getSettings().getHost();
				
				debugStarter.setServerIp(host);
				debugStarter.startDebug();				
				
			}
			else if(currentIndex == 1)
			{
				// 开启抓取进程信息的功能
				CatController catStart = DebugManager.INSTANCE.catController;
				catStart.start();
				
				// The send task runs off the UI thread, so the run method returns at once.
				new Thread(new CatSendTask(debugView)).start();
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		startAction=action;
		
		// The start button is enabled only while the debug client is disconnected.
		startAction.setEnabled(!DebugManager.INSTANCE.debugClient.isConnected());
	}

	public void init(IViewPart view) {
		this.view = view;
	}
	
	/**
	 * When triggered, disables the delegate's last-run action and calls its reset; the delegate
	 * must have run once, or getAction returns null.
	 */
	public class DisableOnStopCallback implements TriggerCallback {

		private BaseActionDelegate delegate;
		
		public DisableOnStopCallback(BaseActionDelegate baseActionDelegate) {
			delegate = baseActionDelegate;
		}
		
		@Override
		public void onTrigger() {
			delegate.getAction().setEnabled(false);
			delegate.reset();
		}
		
	}

	@Override
	public void reset() {
		if(debugView != null)
		{
			IAction open = debugView.getActionStateManager().findActionById("com.selnelor.debugger.actions.OpenFileAction");
			if(open != null)
			{
				open.setEnabled(false);
			}
		}
	}

	public void dispose() {
		DebugManager.INSTANCE.removeCatListener(this);  
		DebugManager.INSTANCE.removeProcListener(this);
	}

	public void init(IWorkbenchWindow window) {
		// These registrations are what deliver the onCat events below; dispose removes the same
		// two.
		DebugManager.INSTANCE.addCatListener(this);  
	    DebugManager.INSTANCE.addProcListener(this);
	}

	public void onCatOn() {
		// startAction is null until the first selectionChanged, so state events before that are
		// ignored.
		if(startAction==null)
			return;
		
		startAction.setEnabled(!DebugManager.INSTANCE.debugClient.isConnected());
	}

	public void onCatOff() {
		if(startAction==null)
			return;
		
		startAction.setEnabled(!DebugManager.INSTANCE.debugClient.isConnected());
	}

	/**
	 * Started and stopped events follow cat state, while on and off events follow the debug
	 * connection.
	 */
	public void onCatStarted() {
		if(startAction==null)
			return;
		
		startAction.setEnabled(!DebugManager.INSTANCE.isCatOn());
	}

	public void onCatStopped() {
		if(startAction==null)
			return;
		
		startAction.setEnabled(!DebugManager.INSTANCE.isCatOn());
	}

}
