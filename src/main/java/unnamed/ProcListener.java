/*
 * Notified by DebugManager when CatController starts or stops cyclic cat sending.
 */
package unnamed;

public interface ProcListener {
	public void onCatStarted();

	public void onCatStopped();
}
