/*
 * Node of a name-and-path tree linked both ways: each node keeps its parent and a list of its
 * children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FileNode {

	private String name;
	private String path;
	private FileNode parent;
	
	/**
	 * Live list: adding a child here does not set that child's parent.
	 */
	private List<FileNode> children = new ArrayList<FileNode>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public FileNode getParent() {
		return parent;
	}

	public void setParent(FileNode parent) {
		this.parent = parent;
	}

	public List<FileNode> getChildren() {
		return children;
	}
	
}
