package com.selnelor.debugger;

import static com.selnelor.debugger.BoardSession.click;
import static com.selnelor.debugger.BoardSession.find;
import static com.selnelor.debugger.BoardSession.findButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnelor.debugger.core.TelnetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.FileNode;
import unnamed.RecordStreamComposite;
import unnamed.StreamParams;

/**
 * The Record stream tab against the board stand-in: avplays, their parsing and pipelines, and the
 * commands each record button sends.
 */
public class RecordStreamTabTest {

	private static final TelnetManager TELNET = TelnetManager.instance;

	private BoardSession session;

	@Before
	public void connect() throws Exception {
		session = new BoardSession();
	}

	@After
	public void disconnect() throws Exception {
		// This runs even when an assertion fails, so no test leaves its session open for the next
		// one.
		session.close();
	}

	private void choose(Combo combo, int index) {
		combo.select(index);
		// SWT's select changes the selection without sending a Selection event, so the event is
		// sent by hand to make the tab react as it would to a user's pick.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	private void expect(String file, String text) {
		// This is the line Board prints for 'echo text > file'. For example,
		// expect("/proc/msp/vpss00", "saveyuv src") hands waitForConsole 'echo to
		// /proc/msp/vpss00: saveyuv src'.
		session.waitForConsole("echo to " + file + ": " + text);
	}

	@Test
	public void choosingAnAvplayDrawsItsPipelineInPlaceOfTheOneBefore() {
		RecordStreamComposite tab = session.view.getRecordStreamComposite();
		TelnetManager.handleGetAvplay();
		Combo combo = tab.getAvplayCombo();
		// The indices 0 to 2 used below rely on this order.
		assertArrayEquals(new String[] { "avplay00", "avplay01", "avplay02" }, combo.getItems());

		choose(combo, 0);
		for (String box : new String[] { "DEMUX0", "vdec00", "vpss00", "WINDOW", "DISP", "adec00", "TRACK", "SOUND" }) {
			// avplay00 is the TS stream parsed in avplaysParseIntoTheirIds. The box name is the
			// assertion message, so a failure names the missing box.
			assertNotNull(box, find(tab, box));
		}
		choose(combo, 1);
		assertNotNull(find(tab, "hiplayer01"));
		assertNotNull(findButton(tab, "FILE"));
		// DEMUX0 must be gone, which shows the TS pipeline was replaced, not left under the ES
		// one.
		assertNull(find(tab, "DEMUX0"));
		choose(combo, 2);
		assertNull(find(tab, "hiplayer01"));
		assertNotNull(find(tab, "vdec02"));
	}

	@Test
	public void avplaysParseIntoTheirIds() {
		StreamParams ts = TELNET.handleAplayData("avplay00");
		assertEquals("TS", ts.getStreamType());
		assertEquals("DEMUX0", ts.getDemux());
		assertEquals("vpss00", ts.getVpssId());
		assertArrayEquals(new String[] { "port0", "port1" }, ts.getProtIds());
		assertArrayEquals(new String[] { "win0000(HD)", "win0100(SD)" }, ts.getWindowIds());
		assertArrayEquals(new String[] { "sound0", "sound1" }, ts.getSoundIds());
		// Each entry joins the track id, its role and the sound id. Only the first two entries are
		// compared, so the array may hold more.
		assertEquals(Arrays.asList("track00(master)sound0", "track01(slave)sound1"),
				Arrays.asList(ts.getTrackAndSoundMap()).subList(0, 2));
		assertNull(ts.getHiPlayer());

		StreamParams es = TELNET.handleAplayData("avplay01");
		assertEquals("ES", es.getStreamType());
		assertEquals("hiplayer01", es.getHiPlayer());
		assertArrayEquals(new String[] { "sound0" }, es.getSoundIds());
	}

	@Test
	public void theTsButtonStartsOnOnePressAndStopsOnTheNext() {
		TelnetManager.handleGetAvplay();
		choose(session.view.getRecordStreamComposite().getAvplayCombo(), 0);
		// The first click passes true and must echo the start command to demux_main; the second
		// passes false and must echo stop.
		click(findButton(session.view.getRecordStreamComposite(), "TS"), true);
		expect("/proc/msp/demux_main", "save allts start 32");
		click(findButton(session.view.getRecordStreamComposite(), "TS"), false);
		expect("/proc/msp/demux_main", "save allts stop");
	}

	@Test
	public void eachRecordCommandGoesToItsProcFile() {
		// The handlers are called without the tab. Ids become proc paths and arguments: vdec00
		// gives channel 0, win0100(SD) targets /proc/msp/win0100, track01(slave)sound1 writes
		// 'save_track 1' to sound1, and /mnt/usb/ is stored without its trailing slash.
		TELNET.handleDemuxBelowStream("DEMUX1", true);
		expect("/proc/msp/demux_main", "save dmxts start 1");
		TELNET.handleDemuxEsStream(false);
		expect("/proc/msp/demux_main", "save es stop");
		TELNET.handleVdecRawStream("/mnt", "vdec00", true);
		expect("/proc/msp/vdec_ctrl", "savestream 0 /mnt");
		TELNET.handleVdecYuvStream("/mnt", "vdec00", true);
		expect("/proc/msp/vdec_ctrl", "saveyuv 0 /mnt");
		TELNET.handleVpssInputYuvStream("vpss00");
		expect("/proc/msp/vpss00", "saveyuv src");
		TELNET.handleVpssOutputYuvStream("vpss00", new ArrayList<String>(List.of("port1")));
		expect("/proc/msp/vpss00", "saveyuv port1");
		TELNET.handleWindowYuvStream(new ArrayList<String>(List.of("win0100(SD)")), "/mnt");
		expect("/proc/msp/win0100", "capture /mnt");
		TELNET.handleDispCastStream("/mnt");
		expect("/proc/msp/disp1", "cat /mnt/");
		TELNET.handleAdecEsStream("adec00", true);
		expect("/proc/msp/adec00", "save_es start");
		TELNET.handleAdecPcmStream("adec00", false);
		expect("/proc/msp/adec00", "save_pcm stop");
		TELNET.handleTrackPcmStream(new ArrayList<String>(List.of("track01(slave)sound1")), true);
		expect("/proc/msp/sound1", "save_track 1 start");
		TELNET.handleSoundPcmStream(new ArrayList<String>(List.of("sound0")), false);
		expect("/proc/msp/sound0", "save_sound stop");
		TELNET.handleHiplayFileStream("hiplayer01", true);
		expect("/proc/hisi/hiplayer01/control", "DumpAVEs = 1");
		TELNET.handleSetSavePath("/mnt/usb/");
		expect("/proc/msp/log", "storepath=/mnt/usb");
	}

	@Test
	public void browseWithAConnectionOtherThanTelnetAsksToOpenTelnet() {
		// Browse is found by its label from Messages, so the test follows any change to that text.
		assertTrue(session.clickWithoutTelnet(
				findButton(session.view.getRecordStreamComposite(), unnamed.Messages.RecordingStreamDialog_LABEL_BROWSE)));
	}

	@Test
	public void browseListsTheBoardFoldersOverTelnet() {
		TelnetManager.initSystemDirectory();
		FileNode root = session.view.getSystemDirectoryListInit().get(0);
		TELNET.updateSystemInfo(root);
		List<String> names = new ArrayList<String>();
		for (FileNode node : root.getChildren()) {
			names.add(node.getName());
		}
		// Board.list hides dot entries and sorts the rest, so the children come in this order and
		// get(0) below is mnt.
		assertEquals(List.of("mnt", "proc", "tmp", "usr"), names);
		FileNode mnt = root.getChildren().get(0);
		TELNET.updateSystemInfo(mnt);
		// In mnt's sorted listing nfs comes before usb. The path is compared as an exact string,
		// with the leading double slash included.
		assertEquals("//mnt/usb", mnt.getChildren().get(1).getPath());
		assertTrue(mnt.getChildren().get(0).getName().equals("nfs"));
	}
}
