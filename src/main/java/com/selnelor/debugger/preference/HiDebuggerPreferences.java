/*
 * Hands out the Activator's preference store, so the page and its readers share one store and one
 * key.
 */
package com.selnelor.debugger.preference;

import com.selnelor.debugger.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Access to the plug-in's own preference store, where the preference page keeps the msp_debug
 * path.
 */
public class HiDebuggerPreferences {

	/**
	 * Key of the msp_debug path; the page and its readers must use this same string.
	 */
	public static final String MSP_DEBUG_PATH_KEY = "selnelor.debugger.set.msp_debug";

	public static IPreferenceStore getPreferenceStore() {
		return Activator.getInstance().getPreferenceStore();
	}
}
