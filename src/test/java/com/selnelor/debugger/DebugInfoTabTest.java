/*
 * Each test gets a fresh BoardSession with msp_debug started over telnet and the debug client
 * connected to the board's host, and waits for the module table before it runs. Rows are read from
 * DebugManager's config, the shared list the table shows. Assertions about what reached the board
 * wait for msp_debug's console lines. After tears the session down, which also ends a session
 * still running.
 */
package com.selnelor.debugger;

import static com.selnelor.debugger.BoardSession.click;
import static com.selnelor.debugger.BoardSession.findButton;
import static com.selnelor.debugger.BoardSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.DebugInfoManager.MAX_CACHE_SIZE;

import com.selnelor.debugger.core.TelnetManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.Constants;
import unnamed.DebugClient;
import unnamed.DebuggerHelper;
import unnamed.DebugFileIO;
import unnamed.DebugManager;
import unnamed.LevelGroup;
import unnamed.LogEntry;
import unnamed.Messages;

/**
 * The Debug info tab against the board stand-in's msp_debug: the session, its rows, the modules,
 * search, clear, save and open.
 */
public class DebugInfoTabTest {

	private BoardSession session;
	private DebugClient client;

	@Before
	public void connect() throws Exception {
		session = new BoardSession();
		// msp_debug must run on the board before the client can connect to it.
		TelnetManager.executeCommand(TelnetManager.COMMAND_RUN_MSP_DEBUG);
		client = session.view.getDebugStarter();
		// The client targets the same host as the telnet connection.
		client.setServerIp(session.connection.getSettings().getHost());
		assertTrue(client.connect());
		// The module area exists only once msp_debug's module table has arrived, so the tests can
		// find module buttons.
		waitUntil("the module list", () -> session.view.getLevelGroup().getModuleArea() != null);
	}

	@After
	public void disconnect() throws Exception {
		session.close();
	}

	private List<LogEntry> rows() {
		return DebugManager.INSTANCE.getConfig().getInfos();
	}

	@Test
	public void viewOpensWithThreeTabsAndEachTabShowsItsOwnButtons() {
		TabFolder tabs = session.view.getTabFolder();
		assertEquals(Arrays.asList(Messages.DebugInfoTab, Messages.ProcInfoTab, Messages.RecordStreamTab),
				Arrays.asList(tabs.getItem(0).getText(), tabs.getItem(1).getText(), tabs.getItem(2).getText()));
		assertTrue(session.view.getBtnDebugRun().getVisible());
		tabs.setSelection(1);
		// setSelection alone fires no event, so the Selection the view listens for is sent by
		// hand.
		tabs.notifyListeners(SWT.Selection, new Event());
		assertTrue(session.view.getBtnProcRun().getVisible());
		assertFalse(session.view.getBtnDebugRun().getVisible());
		int controls = tabs.getChildren().length;
		tabs.setSelection(0);
		tabs.notifyListeners(SWT.Selection, new Event());
		assertFalse(session.view.getBtnProcRun().getVisible());
		assertTrue(session.view.getBtnDebugRun().getVisible());
		// Switching back adds no controls to the tab folder, so the buttons are not rebuilt on
		// each switch.
		assertEquals(controls, tabs.getChildren().length);
	}

	@Test
	public void runWithAConnectionOtherThanTelnetAsksToOpenTelnet() {
		// Ends the session first, so Run would start a new one; the console line shows the board
		// saw the end.
		client.disconnect();
		session.waitForConsole("msp_debug: disconnect");
		assertTrue(session.clickWithoutTelnet(session.view.getBtnDebugRun()));
		// No session started while telnet was not the active connection.
		assertFalse(client.isConnected());
	}

	@Test
	public void handshakeIsTheFirstRowAndBoardLogLinesFollowColouredNewestSelected() {
		// The handshake is the first row; rows are read from the shared list, not from the table.
		assertTrue(rows().get(0).getMessage().startsWith("msp_debug ready"));
		assertTrue(session.view.isSaveOnCloseNeeded());
		session.board.sendLog("ERROR vdec lost sync");
		session.board.sendLog("WARN buffer low");
		// Three items: the handshake plus the two log lines.
		waitUntil("two log rows", () -> session.view.getViewer().getTable().getItemCount() == 3);
		Table table = session.view.getViewer().getTable();
		assertTrue(rows().get(1).getMessage().startsWith("ERROR vdec lost sync"));
		// ERROR rows are red and WARN rows orange.
		assertEquals(DebugManager.RED, table.getItem(1).getForeground().getRGB());
		assertEquals(DebugManager.ORANGE, table.getItem(2).getForeground().getRGB());
		// The newest row, index 2, is the selected one.
		assertEquals(2, table.getSelectionIndex());
	}

	@Test
	public void moduleButtonsSendOpenAndCloseWithTheModuleIdAndTheChosenLevel() {
		LevelGroup levels = session.view.getLevelGroup();
		Button adec = findButton(levels, "ADEC");
		// Module data is the decimal id: 4352 is 0x1100, the hex form the board prints.
		assertEquals("4352", adec.getData());
		click(adec, true);
		// The open carries level 0, since no level has been chosen yet.
		session.waitForConsole("msp_debug: CMD_OPEN module 0x1100 level 0");
		// WARN is the third LogLevel option, index 2, so the commands after it carry level 2.
		click(findButton(session.view.getIpGroup(), "WARN"), true);
		click(adec, false);
		session.waitForConsole("msp_debug: CMD_CLOSE module 0x1100 level 2");

		click(adec, true);
		click(levels.getSelectedModulesButton(), true);
		// Choosing selected modules must bring a second close of the ticked ADEC.
		session.waitForConsole("msp_debug: CMD_CLOSE module 0x1100 level 2", 2);
		click(levels.getSelectedModulesButton(), false);
		click(levels.getAllModulesButton(), true);
		// All modules opens every module of the table at the chosen level, with ids printed in hex
		// without leading zeros.
		for (String id : new String[] { "a00", "2600", "4100", "1200" }) {
			session.waitForConsole("msp_debug: CMD_OPEN module 0x" + id + " level 2");
		}
		// The first open at level 2 came from ticking ADEC again above; this is the second.
		session.waitForConsole("msp_debug: CMD_OPEN module 0x1100 level 2", 2);
		// After all modules no check button stays ticked.
		assertTrue(levels.getButtonPanel().getSelectedButtons().isEmpty());
	}

	@Test
	public void aNewModuleListKeepsTheTickedModules() {
		LevelGroup levels = session.view.getLevelGroup();
		click(findButton(levels, "VDEC"), true);
		// The test expects this command to bring a fresh module table, which rebuilds the module
		// buttons.
		DebuggerHelper.enqueueCommand(DebuggerHelper.createCommand(Constants.Commands.CMD_SET_CAT, 0));
		Button oldVdec = findButton(levels, "VDEC");
		// The old button's disposal shows the rebuild happened; findButton then reaches the new
		// one.
		waitUntil("the rebuilt module buttons", () -> oldVdec.isDisposed());
		assertTrue(findButton(levels, "VDEC").getSelection());
		// 9728 is 0x2600, the VDEC id, kept across the rebuild.
		assertEquals(Arrays.asList(9728), levels.getModuleSelector().getCheckedIds());
	}

	@Test
	public void searchShowsTheMatchingRowsAndEmptyShowsAll() {
		session.board.sendLog("DBG tuner locked");
		waitUntil("the log row", () -> rows().size() == 2);
		// Index 1 is the text field, since the label is created first.
		Text search = (Text) session.view.getSearchSettingGroup().getChildren()[1];
		search.setText("tuner");
		// Only the log row holds "tuner"; the count is right at once because setText fires the
		// modify listener that refreshes the viewer.
		assertEquals(1, session.view.getViewer().getTable().getItemCount());
		search.setText("");
		assertEquals(2, session.view.getViewer().getTable().getItemCount());
	}

	@Test
	public void clearEmptiesTheTable() {
		// The Clear button is a direct child of the tab folder.
		click(BoardSession.findButtonByToolTip(session.view.getTabFolder(), Messages.Clear), false);
		assertTrue(rows().isEmpty());
		assertEquals(0, session.view.getViewer().getTable().getItemCount());
	}

	@Test
	public void stopEndsTheSessionOnTheBoardAndTheViewMayClose() {
		// Dirty while the session runs and clean once it has ended.
		assertTrue(session.view.isDirty());
		client.disconnect();
		session.waitForConsole("msp_debug: disconnect");
		assertFalse(session.view.isDirty());
		assertFalse(session.view.isSaveOnCloseNeeded());
	}

	@Test
	public void savedRowsOpenAgainAsRows() throws Exception {
		File file = File.createTempFile("debug", ".log");
		// Deleted so exists() turns true only when the view writes the file.
		file.delete();
		// From here on, new rows are written to this file.
		session.view.setFile(file.getPath());
		session.board.sendLog("FATAL demux overflow");
		waitUntil("the saved row", () -> file.exists() && file.length() > 0);
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		// Only the row sent after setFile is saved, not the handshake.
		assertEquals(1, lines.size());
		List<LogEntry> read = DebugFileIO.readLogFile(file.getPath());
		// The file keeps the time in brackets, which the comparison strips.
		assertEquals(rows().get(1).getTime(), read.get(0).getTime().replaceAll("[\\[\\]]", ""));
		assertEquals("FATAL demux overflow", read.get(0).getMessage());
		// Reset so later rows are not written to the file.
		session.view.setFile(null);
	}

	@Test
	public void aLargeOpenedLogKeepsItsOddLinesWholeAndTheNextRowStartsAFreshList() throws Exception {
		File file = File.createTempFile("large", ".log");
		// MAX_CACHE_SIZE ordinary lines, then one line whose brackets are out of order.
		List<String> lines = new ArrayList<String>(Collections.nCopies(MAX_CACHE_SIZE, "[12:00:01]boot ok"));
		lines.add("cut] before [open");
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		List<LogEntry> read = DebugFileIO.readLogFile(file.getPath());
		// Index MAX_CACHE_SIZE is the odd line, kept whole as the message.
		assertEquals("cut] before [open", read.get(MAX_CACHE_SIZE).getMessage());
		// Replaces the shared rows with the read ones, one more than the cap.
		DebugManager.INSTANCE.getConfig().clearAndGetInfos();
		DebugManager.INSTANCE.getConfig().addInfos(read);
		session.board.sendLog("DBG after the log");
		// A new row after a full list starts a new list, so the count drops below the cap.
		waitUntil("a fresh list", () -> rows().size() < MAX_CACHE_SIZE);
	}
}
