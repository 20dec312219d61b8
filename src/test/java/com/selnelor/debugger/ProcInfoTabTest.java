/*
 * Each test opens a fresh session, switches to the proc tab, lists /proc/hisi over telnet, parses
 * the reply into a tree and sets it as the viewer input, fully expanded so every node has a
 * TreeItem. The checked files and the save path live on the DebugManager singleton, so After
 * clears them before closing, or they would carry into the next test. check and the inline
 * unchecking send the same event a user's checkbox click sends the tree.
 */
package com.selnelor.debugger;

import static com.selnelor.debugger.BoardSession.click;
import static com.selnelor.debugger.BoardSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnelor.debugger.core.TelnetManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.DebugManager;
import unnamed.TreeNode;

/**
 * The Proc info tab against the board stand-in: the tree from /proc and /proc/hisi, checking,
 * the capture loop, its file, clear and refresh.
 */
public class ProcInfoTabTest {

	private BoardSession session;
	private List<TreeNode> tree;

	@Before
	public void connect() throws Exception {
		session = new BoardSession();
		TabFolder tabs = session.view.getTabFolder();
		tabs.setSelection(1);
		tabs.notifyListeners(SWT.Selection, new Event());
		TelnetManager.executeCommand(TelnetManager.COMMAND_LS_HISI);
		// Parses what the ls command left in TelnetManager's buffer.
		tree = TelnetManager.instance.handleProcInfoStr(TelnetManager.receivedBuffer);
		session.view.getProcViewer().setInput(tree);
		// Expanding creates an item for every node, which testFindItem needs.
		session.view.getProcViewer().expandAll();
	}

	@After
	public void disconnect() throws Exception {
		DebugManager.INSTANCE.setProcSavePath(null);
		DebugManager.INSTANCE.getProcInfoList().clear();
		session.close();
	}

	private static List<String> names(List<TreeNode> nodes) {
		List<String> names = new ArrayList<String>();
		for (TreeNode node : nodes) {
			// Nodes of type 1 get a trailing slash, so folders read as "msp/".
			names.add(node.getName() + (node.getType() == 1 ? "/" : ""));
		}
		return names;
	}

	private TreeNode msp() {
		// proc, then hisi as its first child, then msp as hisi's second child.
		return tree.get(0).getChildren().get(0).getChildren().get(1);
	}

	private void check(TreeNode node) {
		CheckboxTreeViewer viewer = session.view.getProcViewer();
		TreeItem item = (TreeItem) viewer.testFindItem(node);
		item.setChecked(true);
		Event event = new Event();
		event.item = item;
		// A Selection with detail CHECK is how an SWT tree reports a checkbox toggle; the viewer
		// turns it into a check event.
		event.detail = SWT.CHECK;
		viewer.getTree().notifyListeners(SWT.Selection, event);
	}

	@Test
	public void theTreeHoldsProcHisiAndTheFoldersBelowListedOverTelnet() {
		TreeNode hisi = tree.get(0).getChildren().get(0);
		assertEquals("/proc/hisi", hisi.getPath());
		assertEquals(List.of("hiplayer01/", "msp/"), names(hisi.getChildren()));
		assertEquals(List.of("hifb0", "sys"), names(msp().getChildren()));
		assertEquals("/proc/hisi/msp/hifb0", msp().getChildren().get(0).getPath());
		// The view's initial list equals the parsed tree.
		assertEquals(session.view.getInitlist(), tree);
	}

	@Test
	public void expandingAFolderListsItAgain() {
		TreeNode msp = msp();
		msp.getChildren().clear();
		TelnetManager.instance.updateProcInfo(msp);
		// updateProcInfo lists the folder again over telnet and refills its children.
		assertEquals(List.of("hifb0", "sys"), names(msp.getChildren()));
	}

	@Test
	public void checkingAFolderChecksItsFilesAndRunCatsThemEveryCycleIntoTheTextAndTheFile() throws Exception {
		check(msp());
		// Checking a folder adds its files, not the folder, to the list the capture reads.
		assertEquals(List.of("hifb0", "sys"), names(DebugManager.INSTANCE.getProcInfoList()));
		File file = File.createTempFile("proc", ".txt");
		DebugManager.INSTANCE.setProcSavePath(file.getPath());
		// A short cycle, so two passes come quickly.
		DebugManager.INSTANCE.setCycle(50);

		click(session.view.getBtnProcRun(), false);
		assertTrue(DebugManager.INSTANCE.isCatOn());
		// Run stays disabled while the capture runs.
		assertFalse(session.view.getBtnProcRun().getEnabled());
		waitUntil("two cycles of cat output", () -> {
			String text = session.view.getCatInfotext().getText();
			// Different first and last positions of "Chip Version" mean at least two passes
			// reached the text.
			return text.indexOf("Chip Version") != text.lastIndexOf("Chip Version");
		});
		assertTrue(session.view.getCatInfotext().getText().contains("Layer Name        :HIFB_LAYER_HD_0"));

		click(session.view.getBtnProcStop(), false);
		assertFalse(DebugManager.INSTANCE.isCatOn());
		assertTrue(session.view.getBtnProcRun().getEnabled());
		// ISO-8859-1 maps every byte to a char, so any bytes decode.
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(saved.contains("Layer Name") && saved.contains("Chip Version"));

		click(BoardSession.findButtonByToolTip(session.view.getTabFolder(), unnamed.Messages.Clear), false);
		assertEquals("", session.view.getCatInfotext().getText());
	}

	@Test
	public void runAndTheCycleButtonWithAConnectionOtherThanTelnetAskToOpenTelnet() {
		// No capture started while telnet was not the active connection.
		assertTrue(session.clickWithoutTelnet(session.view.getBtnProcRun()));
		assertFalse(DebugManager.INSTANCE.isCatOn());
		assertTrue(session.clickWithoutTelnet(
				BoardSession.findButtonByToolTip(session.view.getTabFolder(), unnamed.Messages.SetRefreshCycle)));
	}

	@Test
	public void uncheckingAFolderRemovesItsFilesAndRefreshForgetsEveryCheck() {
		check(msp());
		TreeItem item = (TreeItem) session.view.getProcViewer().testFindItem(msp());
		item.setChecked(false);
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		// Unchecking the folder removes its files from the list.
		session.view.getProcViewer().getTree().notifyListeners(SWT.Selection, event);
		assertTrue(DebugManager.INSTANCE.getProcInfoList().isEmpty());

		check(msp());
		// The capture is started directly, without Run, to see refresh stop it.
		DebugManager.INSTANCE.catController.start();
		click(BoardSession.findButtonByToolTip(session.view.getTabFolder(), unnamed.Messages.RefreshProcTree), false);
		// Refresh drops every check and stops the capture.
		assertTrue(DebugManager.INSTANCE.getProcInfoList().isEmpty());
		assertFalse(DebugManager.INSTANCE.isCatOn());
	}
}
