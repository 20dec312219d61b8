/*
 * Mutable holder for a single name string, null until setName is called.
 */
package unnamed;

public class NameHolder {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
