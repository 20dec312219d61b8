/*
 * Receives DebugManager's notifications, which DebugClient fires on a successful connect (on) and
 * on disconnect (off).
 */
package unnamed;

public interface CatStateListener {
	public void onCatOn();
	public void onCatOff();
}
