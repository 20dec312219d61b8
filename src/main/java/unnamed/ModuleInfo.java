/*
 * Holder for a module's name, id and type strings, each null until set; DebugClient keeps a Vector
 * of these and builds its command table from them.
 */
package unnamed;

public class ModuleInfo {
	private String moduleName;
	private String moduleId;
	private String moduleType;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

}
