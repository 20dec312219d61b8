/*
 * Four single-bit flags whose value is 1 shifted left by the given index, so index 3 gives 8; all
 * four share the same label string.
 */
package unnamed;

public enum LevelFlag {
	
	Level0x00000001("INVALID", 0),
	Level0x00000002("INVALID", 1), 
	Level0x00000004("INVALID", 2), 
	Level0x00000008("INVALID", 3); 

	private String label;
	private int flag;

	LevelFlag(String value, int index) {
		this.label = value;
		this.flag = 1 << index;
	}

	public String getLabel() {
		return label;
	}

	public int getFlag() {
		return flag;
	}
}
