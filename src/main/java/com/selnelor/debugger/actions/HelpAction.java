/*
 * Shows a fixed help message in an information dialog over the view's shell.
 */
package com.selnelor.debugger.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;

import unnamed.Messages;

public class HelpAction extends BaseActionDelegate 
{

	private IViewPart view;
	
	@Override
	public void run(IAction action) 
	{
		// Needs init to have run first, because view is dereferenced without a null check.
		MessageDialog.openInformation(view.getViewSite().getShell(), 
				Messages.HelpAction_0, 
				Messages.HelpAction_1);
	}
	
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	@Override
	public void init(IViewPart view) {
		this.view = view;
	}

}
