/*
 * Wraps the platform preferences service for single string values per plug-in qualifier, with no
 * caching: each read goes to the service and each write is flushed at once. Both methods check
 * Platform.isRunning first, so without a platform reads give the default and writes are dropped.
 */
package unnamed;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Reads and writes plain values in the Eclipse preferences of a plug-in (the qualifier).
 */
public class PreferenceStore {

	/**
	 * Without a running platform nothing is stored, so the default is returned.
	 */
	public static String getString(String qualifier, String key, String defaultValue) {
		if (!Platform.isRunning()) {
			return defaultValue;
		}
		// Null contexts use the service's default scope lookup; the default comes back when no
		// scope holds the key.
		return Platform.getPreferencesService().getString(qualifier, key, defaultValue, null);
	}

	/**
	 * Stores the value in the instance scope and writes it out, so it is there after a restart.
	 * Without a running platform there is nowhere to store it.
	 */
	public static void putString(String qualifier, String key, String value) {
		if (!Platform.isRunning()) {
			return;
		}
		// Instance scope is one of the scopes the lookup in getString reads.
		IEclipsePreferences node = InstanceScope.INSTANCE.getNode(qualifier);
		node.put(key, value);
		try {
			node.flush();
		} catch (BackingStoreException e) {
			// A failed flush is only printed: the value stays set in memory but may not survive a
			// restart, and the caller is not told.
			e.printStackTrace();
		}
	}
}
