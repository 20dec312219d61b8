/*
 * Tracks whether cyclic cat sending runs and mirrors each change into DebugManager, setting its
 * catOn flag before notifying process listeners so they already see the new state.
 */
package unnamed;

public class CatController {
	private boolean catStarted;

	public void start() {
		this.setCatStarted(true);
		DebugManager.INSTANCE.setCatOn(true);
		DebugManager.INSTANCE.notifyProcStarted();
	}

	public void stop() {
		this.setCatStarted(false);
		DebugManager.INSTANCE.setCatOn(false);
		DebugManager.INSTANCE.notifyProcStopped();
	}

	public boolean isCatStarted() {
		return catStarted;
	}

	public void setCatStarted(boolean catStart) {
		this.catStarted = catStart;
	}
}
