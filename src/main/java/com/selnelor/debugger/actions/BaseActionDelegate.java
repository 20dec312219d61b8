/*
 * Base for the debugger's action delegates, giving no-op view and window hooks plus a record of
 * the last action run. Subclasses that call super.run make getAction usable, for example by
 * callbacks that disable that action later.
 */
package com.selnelor.debugger.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class BaseActionDelegate implements IViewActionDelegate, IWorkbenchWindowActionDelegate {

	private IAction action;
	
	/**
	 * Stores the action only; getAction returns null until this has run once.
	 */
	public void run(IAction action) {
		this.action = action;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}

	public void init(IViewPart view) {
		
	}

	/**
	 * Hook for subclasses to restore related UI state; it does nothing here.
	 */
	public void reset()
	{
	}
	
	public IAction getAction()
	{
		return action;
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {		
	}

}
