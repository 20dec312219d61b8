package unnamed;

/** 
 * Interface implemented by Views that support save and/or restore of their data. 
 *
 */
public interface SaveableView {
	/** 
	 * Method to save changed data. 
	 * 
	 * @return int return code
	 */
	public int promptToSaveOnClose();
	
	/**
	 * Refreshes the view.
	 */
	public void refresh();
}
