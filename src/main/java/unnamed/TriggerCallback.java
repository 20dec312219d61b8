/*
 * A one-method callback, so a lambda can serve as the action.
 */
package unnamed;

/**
 * Called when the thing it waits for happens, for example the debug session stopping.
 */
public interface TriggerCallback {
	public void onTrigger();
}
