/*
 * Closes the debugger view when this action runs, using the view passed to init.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;

public class ExitAction extends BaseActionDelegate {

	private IViewPart view;
	
	@Override
	public void run(IAction action) {
		// Does nothing if init has not been given a DebuggerView.
		if(view != null && view instanceof DebuggerView)
		{
			(view).getSite().getPage().hideView(view);			
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	@Override
	public void init(IViewPart view) {
		this.view = view;
	}

}
