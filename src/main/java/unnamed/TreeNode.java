package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a folder/file tree. type defaults to 0, so a new node counts as TYPE_FILE until
 * setType is called. Adding to getChildren() does not set the child's parent; callers keep both
 * links in step.
 */
public class TreeNode {

	private String name;
	private int type;
	private String path;
	private TreeNode parent;
	
	public static final int TYPE_FILE = 0;
	public static final int TYPE_FOLDER = 1;
	private List<TreeNode> children = new ArrayList<TreeNode>(); 
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public List<TreeNode> getChildren() {
		return children;
	}
	
	public TreeNode getParent() {
		return parent;
	}
	
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
}
