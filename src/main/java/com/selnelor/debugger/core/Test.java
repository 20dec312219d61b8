/*
 * Builds a fresh two-level tree on every call and links hisi to proc both ways, as proc's child
 * and with proc as its parent.
 */
package com.selnelor.debugger.core;

import java.util.ArrayList;
import java.util.List;

import unnamed.TreeNode;

/**
 * The proc tree shown until a board is connected: the /proc folder holding /proc/hisi, as
 * TelnetManager.handleProcInfoStr builds it, with nothing listed yet.
 */
public class Test {

	public static List<TreeNode> getList() {
		TreeNode proc = new TreeNode();
		proc.setName("proc");
		proc.setType(TreeNode.TYPE_FOLDER);
		proc.setPath("/proc");
		TreeNode hisi = new TreeNode();
		hisi.setName("hisi");
		hisi.setType(TreeNode.TYPE_FOLDER);
		hisi.setParent(proc);
		hisi.setPath("/proc/hisi");
		// Without this add, proc would show no child even though hisi names it as parent.
		proc.getChildren().add(hisi);
		List<TreeNode> list = new ArrayList<TreeNode>();
		list.add(proc);
		return list;
	}
}
