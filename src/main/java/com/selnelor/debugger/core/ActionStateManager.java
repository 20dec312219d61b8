/*
 * Looks up toolbar actions through the view's site and sets the open file action's enabled state
 * from two flags on the DebugManager singleton. It keeps no state beyond the view. init reads the
 * flags at the moment it is called, so the action reflects the session and capture only as they
 * stood then.
 */
package com.selnelor.debugger.core;

import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;

import unnamed.DebugManager;

/**
 * Finds the actions on the debugger view's toolbar and keeps their enabled state in step with the
 * debug session and the proc capture.
 */
public class ActionStateManager {

	/**
	 * Id under which the open file action is contributed to the toolbar; find matches contribution
	 * items by this id.
	 */
	public static final String OPEN_FILE_ACTION_ID = "com.selnelor.debugger.actions.OpenFileAction";

	private DebuggerView view;

	public ActionStateManager(DebuggerView view) {
		this.view = view;
	}

	/**
	 * Returns the toolbar action with this id, or null when the view has no such action or no
	 * site (it is not open in a workbench).
	 */
	public IAction findActionById(String id) {
		// A view built outside a workbench has no site, and the chain below would throw on null.
		if (view.getViewSite() == null) {
			return null;
		}
		// find returns null for an unknown id, and items that are not actions, such as separators,
		// fail the instanceof test, so both end in null.
		IContributionItem item = view.getViewSite().getActionBars().getToolBarManager().find(id);
		if (item instanceof ActionContributionItem) {
			return ((ActionContributionItem) item).getAction();
		}
		return null;
	}

	/**
	 * Open file is enabled only while neither the debug session nor the proc capture runs.
	 */
	public void init() {
		IAction open = findActionById(OPEN_FILE_ACTION_ID);
		if (open != null) {
			// Both must be off: a live debug connection or a running proc capture disables opening
			// a file.
			open.setEnabled(!DebugManager.INSTANCE.debugClient.isConnected() && !DebugManager.INSTANCE.isCatOn());
		}
	}
}
