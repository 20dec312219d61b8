/*
 * Drives a remote shell over the active telnet connection to start and stop a debug helper on the
 * target, browse /proc entries, and turn stream dumps on and off by writing echo commands into
 * /proc/msp control files. Every command goes through executeCommand, which empties the shared
 * receivedBuffer, sends the text and busy-waits until the prompt shows up in that buffer. Each
 * caller therefore parses receivedBuffer right after its own command and before the next one,
 * because the next call erases it. Parsed results go to DebugManager.INSTANCE and to the static
 * DebuggerView, which setDebugView must have set before connected runs.
 */
package com.selnelor.debugger.core;

import com.selnelor.debugger.preference.HiDebuggerPreferences;
import com.selnelor.debugger.views.DebuggerView;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;
import org.soyatec.connector.manager.IConnectorSetting;
import org.soyatec.connector.manager.IManagerChangedListener2;

import unnamed.CatController;
import unnamed.DebugClient;
import unnamed.DebugFileIO;
import unnamed.DebugManager;
import unnamed.DebugMessage;
import unnamed.DebuggerHelper;
import unnamed.FileNode;
import unnamed.Messages;
import unnamed.MessageBuffer;
import unnamed.RecordStreamComposite;
import unnamed.StreamParams;
import unnamed.TreeNode;

/**
 * Singleton listener registered with the connection manager; the instance field is the only
 * object, and most state (buffer, prompt, view, port counter, track/sound pairs) is static, so
 * every method and every thread shares it.
 */
public class TelnetManager implements IManagerChangedListener2 {
	/**
	 * TelnetManager instance
	 */
	public static final TelnetManager instance = new TelnetManager();

	/**
	 * buffer to store received string from mpp server.
	 */
	public static final StringBuilder receivedBuffer = new StringBuilder();

	/**
	 * buffer to store received string from mpp server.
	 */
	public static StringBuilder catInfo = new StringBuilder();

	/**
	 * buffer to manage catInfo
	 */
	public static final MessageBuffer procCatInfoManager = new MessageBuffer();

	/**
	 * index used to search for port.
	 */
	private static int portIdIndex = 0;

	/**
	 * command prompt.
	 */
	private static String commandPrompt = null;

	/**
	 * DebuggerView
	 */
	private static DebuggerView debugView;
	/**
	 * buffer number to hold devs adapter node children temporary.
	 */
	public static final int TEMP_STR_LEN = 10;

	/**
	 * command to change directory.
	 */
	public static final String COMMAND_CD_MSP_DEBUG = "cd /";

	/**
	 * command to run msp_debug.
	 */
	public static final String COMMAND_RUN_MSP_DEBUG = "msp_debug &";

	/**
	 * command to kill msp_debug.
	 */
	public static final String COMMAND_KILL_MSP_DEBUG = "busybox killall msp_debug";

	/**
	 * command to list /proc/hisi/.
	 */
	public static final String COMMAND_LS_HISI = "busybox ls /proc/hisi/ -l --color=never";

	/**
	 * command to cat test.
	 */
	public static final String COMMAND_CAT_Test = "cat /proc/hisi/msp/hifb0";

	/**
	 * command to cat avplay.
	 */
	public static final String COMMAND_CAT_AVPLAY = "cat /proc/msp/";

	/**
	 * command to cat demuxmain.
	 */
	public static final String COMMAND_CAT_Demux_MAIN = "cat /proc/msp/demux_main";

	/**
	 * command to cat demuxport.
	 */
	public static final String COMMAND_CAT_Demux_PORT = "cat /proc/msp/demux_port";

	/**
	 * command to cat.
	 */
	public static final String COMMAND_CAT = "cat ";

	/**
	 * command to ls ls.
	 */
	public static final String COMMAND_LS = "busybox ls ";

	/**
	 * command to ls avplay.
	 */
	public static final String COMMAND_LS_AVPLAY = "busybox ls /proc/msp/ -l --color=never";

	/**
	 * command to store path
	 */
	public static final String COMMAND_STORE_PATH ="echo storepath=";

	/**
	 * command to proc/msp/log
	 */
	public static final String COMMAND_PROC_MSP_LOG = " > /proc/msp/log";
	
	/**
	 * command to demux_main
	 */
	public static final String COMMAND_Demux_MAIN = "/proc/msp/demux_main";
	
	/**
	 * command to save alts start
	 */
	public static final String COMMAND_SAVE_ALLTS_START = "echo save allts start ";
	
	/**
	 * command to save alts stop
	 */
	public static final String COMMAND_SAVE_ALLTS_STOP = "echo save allts stop";
	
	/**
	 * command to save dmxts start
	 */
	public static final String COMMAND_SAVE_DMXTS_START = "echo save dmxts start ";
	
	/**
	 * command to save dmxts stop
	 */
	public static final String COMMAND_SAVE_DMXTS_STOP = "echo save dmxts stop";
	
	/**
	 * command to save es start
	 */
	public static final String COMMAND_SAVE_ES_START = "echo save es start";
	
	/**
	 * command to save es stop
	 */
	public static final String COMMAND_SAVE_ES_STOP = "echo save es stop";
	
	/**
	 * command to save vdec raw start
	 */
	public static final String COMMAND_SAVE_VDEC_RAW = "echo savestream ";

	/**
	 * command to save vdec yuv start
	 */
	public static final String COMMAND_SAVE_VDEC_YUV = "echo saveyuv ";
	
	/**
	 *  /proc/msp/vdec_ctrl
	 */
	public static final String COMMAND_VDEC_CTRL = "/proc/msp/vdec_ctrl";
	
	/**
	 * command to save vpss input Yuv start
	 */
	public static final String COMMAND_VPSS_INPUT_YUV = "echo saveyuv src >/proc/msp/";
	
	/**
	 * command to save vpss output Yuv start
	 */
	public static final String COMMAND_VPSS_OUTPUT_YUV = "echo saveyuv ";
	
	/**
	 * command to save vpss input Yuv start
	 */
	public static final String COMMAND_VPSS_INPUT_YUV_MORE_STRAT = "echo savestream src > /proc/msp/";
	
	/**
	 * command to save vpss input Yuv stop
	 */
	public static final String COMMAND_VPSS_INPUT_YUV_MORE_OVER = "echo none src > /proc/msp/";	
	
	/**
	 * command to save vpss output Yuv start
	 */
	public static final String COMMAND_VPSS_OUTPUT_YUV_MORE_STRAT = "echo savestream prot0 > /proc/msp/";
	
	/**
	 * command to save vpss output Yuv  stop
	 */
	public static final String COMMAND_VPSS_OUTPUT_YUV_MORE_OVER = "echo none prot0 > /proc/msp/";
	
	/**
	 * command to save window yuv start
	 */
	public static final String COMMAND_WINDOW_YUV = "echo capture ";

	/**
	 * command to save dispcast start
	 */
	public static final String COMMAND_DISP_CAST = "echo cat ";
	
	/**
	 * command to save Adec Es start
	 */
	public static final String COMMAND_ADEC_ES_START = "echo save_es start > /proc/msp/";
	
	/**
	 * command to save Adec Es stop
	 */
	public static final String COMMAND_ADEC_ES_STOP = "echo save_es stop > /proc/msp/";
	
	/**
	 * command to save Adec pcm start
	 */
	public static final String COMMAND_ADEC_PCM_START = "echo save_pcm start > /proc/msp/";
	
	/**
	 * command to save Adec pcm stop
	 */
	public static final String COMMAND_ADEC_PCM_STOP = "echo save_pcm stop > /proc/msp/";
	
	/**
	 * command to save Track pcm start
	 */
	public static final String COMMAND_TRACK_PCM_START = "echo save_track ";
	
	/**
	 * command to save Track pcm stop
	 */
	public static final String COMMAND_TRACK_PCM_STOP = "echo save_track ";
	
	/**
	 * command to save Sound pcm start
	 */
	public static final String COMMAND_SOUND_PCM_START = "echo save_sound start > /proc/msp/";
	
	/**
	 * command to save Sound pcm stop
	 */
	public static final String COMMAND_SOUND_PCM_STOP = "echo save_sound stop > /proc/msp/";	
	
	/**
	 * command to save hiplay start
	 */
	public static final String COMMAND_HIPLAY_FILE_START = "echo DumpAVEs = 1 >/proc/hisi/";
	
	/**
	 * command to save hiplay stop
	 */
	public static final String COMMAND_HIPLAY_FILE_STOP = "echo DumpAVEs = 0 >/proc/hisi/";
	
	/**
	 * time to cat.
	 */
	public static final int CAT_TIME = 250;

	/**
	 * count to vpss input yuv start
	 */
	public static int vpssInputYuvCount = 0;
	
	/**
	 * count to vpss output yuv start
	 */
	public  static int vpssOutputYuvCount = 0;
	
	/**
	 * count to vdec yuv start
	 */
	public static int vdecYuvCount = 0;
	
	/**
	 * count to vdec raw start
	 */
	public static int vdecRawCount = 0;
	/**
	 * count to demux Es start
	 */	
	public static int demuxEsCount = 0;
	
	/**
	 * count to demux below stream start
	 */
	public static int demuxBelowCount = 0;
	
	/**
	 * count to demux main start
	 */
	public static int demuxAllCount = 0;
	
	/**
	 * save track and sound
	 */
	private static String[] trackAndSound; 
	
	/**
	 * telnetConnection
	 */
	public TelnetConnection telnetConnection;
	
	/**
	 * currentReceivedOut
	 */
	public OutputStream currentReceivedOut = new OutputStream() {
		@Override
		public void write(int b) throws IOException {
			// Casting the int to char maps each byte 0 to 255 onto the same code point, so single
			// bytes arrive as Latin-1 characters rather than decoded multi-byte text.
			receivedBuffer.append((char) b);
		}

		@Override
		public void write(byte[] b) throws IOException {
			// Decodes with the platform default charset; write(byte[], int, int) is not
			// overridden, so OutputStream's default sends those calls byte by byte through
			// write(int) above.
			receivedBuffer.append(new String(b));
		}
	};

	/**
	 * time to wait.
	 */
	public static final int WAIT_TIME = 10000;

	/**
	 * constructor.
	 */
	private TelnetManager() {
	}


	/**
	 * Setting and active-connection events are ignored; the manager reacts only in connected and
	 * unconnectioning.
	 */
	@Override
	public void connectionSettingRemoved(IConnectorSetting connectionSettings) {
	}

	@Override
	public void connectionSettingAdded(IConnectorSetting connectionSettings) {
	}

	@Override
	/** {@inheritDoc} */
	public void connected(IConnection<?> connection) {

		// The connection is re-read from ConnectionManager instead of using the parameter, and
		// nothing is set up unless that active connection reports connected.
		IConnection<?> activeConnection = ConnectionManager.INSTANCE.getActiveConnection();
		if (activeConnection == null || !activeConnection.isConnected()) {
			System.out.println("Connection is not already ok");
			return;
		}
		// For a connection that is not telnet the method returns before telnetConnection is
		// assigned, so the field keeps whatever it held before.
		if (!(activeConnection instanceof TelnetConnection)) {
			return;
		}
		
		telnetConnection = (TelnetConnection)activeConnection;
		// Registering the stream has to come before any executeCommand call, since the prompt wait
		// in executeCommand watches only receivedBuffer, which this stream fills.
		telnetConnection.addOutputStream(instance.currentReceivedOut);
		telnetConnection.setAutoReceive(true);
		// A prompt is stored only when the settings supply one; otherwise commandPrompt keeps its
		// earlier value, and null makes executeCommand wait for "#".
		if (telnetConnection.getSettings().getCommandPrompt() != null) {
			commandPrompt = telnetConnection.getSettings().getCommandPrompt();
		}
		// The lookup by view id only decides whether to go on; the work below uses the static
		// debugView, which must already have been set through setDebugView.
		IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage()
				.findView("com.selnelor.debugger.views.DebuggerView");
		if (view == null) {
			return;
		}

		if (view instanceof DebuggerView) {
			// Each of these four calls sends at least one command and reads receivedBuffer before
			// the next one clears it, so they run strictly one after another; init only schedules
			// its tree building on the UI thread.
			runMspDebug();
			init();
			initSystemDirectory();
			handleGetAvplay();
			
			//connect debugger
			DebugClient debugStarter = debugView.getDebugStarter();
			Button btnDebugRun = debugView.getBtnDebugRun();
			Button btnDebugStop = debugView.getBtnDebugStop();
		    // The debug client is started only when it is not already connected, using the telnet
		    // host as its server address so both links point at the same target.
		    if(!debugStarter.isConnected()) {
		    	String host = telnetConnection.getSettings().getHost();
				debugStarter.setServerIp(host);
				debugStarter.startDebug();				
				// After a successful start Run is disabled and Stop enabled; on failure only the
				// Run button's selection is cleared, so the user can press it again.
				if (debugStarter.isConnected()) {					
					btnDebugRun.setEnabled(false);
					if (!btnDebugStop.getEnabled()) {
						btnDebugStop.setEnabled(true);
					}
				} else {
					btnDebugRun.setSelection(false);
				}							
				debugView.getViewer().refresh();
		    }
		}
	}

	@Override
	public void unconnectioned(IConnection<?> connection) {
	}

	@Override
	public void activeConnectionChanged() {
	}
	
	@Override
	public void unconnectioning(IConnection<?> connection) {
		// Only telnet connections trigger teardown; the view lookup below works as in connected
		// and again only gates the static debugView.
		if (!(connection instanceof TelnetConnection)) {
			return;
		}

		IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage()
				.findView("com.selnelor.debugger.views.DebuggerView");
		if (view == null) {
			return;
		}

		if(view instanceof DebuggerView) {	
			//disconnect debugger
			DebugClient debugStarter =  debugView.getDebugStarter();
			Button btnDebugStop = debugView.getBtnDebugStop();
			Button btnDebugRun = debugView.getBtnDebugRun();
			// updateIpGroup is called before disconnect while the client still reports connected;
			// the buttons are then flipped back to Run enabled, Stop disabled.
			if(debugStarter.isConnected()) {
				DebuggerHelper.updateIpGroup(debugView);
				debugStarter.disconnect();								
				btnDebugStop.setEnabled(false);
				if (!btnDebugRun.getEnabled()) {
					btnDebugRun.setEnabled(true);
				}
				debugView.updateActionState();
			}
			
			//stop cat
			CatController catStart = DebugManager.INSTANCE.catController;
			// The cat controller is null until something creates it, and it is stopped only when
			// its cat is running.
			if(catStart != null) {
				if(catStart.isCatStarted()) {
					catStart.stop();					
					debugView.getBtnProcStop().setEnabled(false);
					if (!debugView.getBtnProcRun().getEnabled()) {
						debugView.getBtnProcRun().setEnabled(true);
					}
					debugView.updateActionState();
				}
			}
			// stopMspDebug sends its cd and kill commands only if the active connection still
			// reports connected, because executeCommand returns at once otherwise.
			stopMspDebug();
			DebugManager.INSTANCE.getProcInfoList().clear();
		}
	}
	/**
	 * Lists /proc/msp and fills the avplay combo; initAvplay parses the listing that this call
	 * just left in receivedBuffer, so no command may be sent between the two.
	 */
	public static void  handleGetAvplay(){
		executeCommand(COMMAND_LS_AVPLAY);
		System.out.println(receivedBuffer.toString());
		initAvplay();	
		Combo streamCombo =  debugView.getRecordStreamComposite().getAvplayCombo();
		if(streamCombo!= null){
			// With no avplay entries the combo gets the placeholder items and selects index 0;
			// with entries the names are set and no item is selected.
			if(DebugManager.INSTANCE.getAvplayNames().length == 0){
				streamCombo.setItems(RecordStreamComposite.getNoAvplayItems());
				streamCombo.select(0);
			}else{
			     streamCombo.setItems(DebugManager.INSTANCE.getAvplayNames());
			}
		}
	}
	/**
	 * run msp debug.
	 */
	private boolean runMspDebug() {
		// The preference holds the directory of the msp_debug binary on the target; when empty,
		// the bare name is sent and the remote shell must find it itself.
		IPreferenceStore preferences = HiDebuggerPreferences
				.getPreferenceStore();
		String mspDebugPath = preferences
				.getString(HiDebuggerPreferences.MSP_DEBUG_PATH_KEY);
		if ((mspDebugPath == null) || (mspDebugPath.equalsIgnoreCase(""))) {
			executeCommand(COMMAND_RUN_MSP_DEBUG);
			System.out.println(receivedBuffer.toString());
		} else {
			mspDebugPath = mspDebugPath.replace('\\', '/');
			if (!mspDebugPath.endsWith("/")) {
				mspDebugPath += "/";
			}
			String cdCommand = mspDebugPath + COMMAND_RUN_MSP_DEBUG;
			executeCommand(cdCommand);
			System.out.println(receivedBuffer.toString());
		}
		// Success only means the "msp_debug: not found" text was absent from what arrived before
		// the prompt, not that the process is confirmed running.
		if (receivedBuffer.toString().contains("msp_debug: not found")) {
			MessageDialog.openInformation(Display.getDefault()
					.getActiveShell(), Messages.Information,
					Messages.NotFoundMspDebug);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * stop msp debug.
	 */
	private void stopMspDebug() {
		IPreferenceStore preferences = HiDebuggerPreferences
				.getPreferenceStore();
		String mspDebugPath = preferences
				.getString(HiDebuggerPreferences.MSP_DEBUG_PATH_KEY);
		if ((mspDebugPath == null) || (mspDebugPath.equalsIgnoreCase(""))) {
			executeCommand(COMMAND_CD_MSP_DEBUG);
			System.out.println(receivedBuffer.toString());
		} else {
			mspDebugPath = mspDebugPath.replace('\\', '/');
			if (!mspDebugPath.endsWith("/")) {
				mspDebugPath += "/";
			}
			executeCommand("cd " + mspDebugPath);
			System.out.println(receivedBuffer.toString());
		}
		// killall matches by process name, so it ends every msp_debug on the target whatever
		// directory it was started from.
		executeCommand(COMMAND_KILL_MSP_DEBUG);
		System.out.println(receivedBuffer.toString());
	}

	/**
	 * get available port ids of demux.
	 * @return id array of avaiable demuxs
	 */
	private String[] getPortIdOfDemux() {
		// portIdIndex is static and reset here; callers read it right after this call as the count
		// of valid entries in the returned array.
		portIdIndex = 0;
		executeCommand(COMMAND_CAT_Demux_MAIN);
		System.out.println("GetDemuxPortId" + receivedBuffer.toString());
		String[] tempProtId = new String[TEMP_STR_LEN];
		String[] lines = receivedBuffer.toString().split("\n");
		for (int i = 0; i < lines.length; i++) {
			// Only lines that start with a space and hold no "--" count as port rows; each is
			// trimmed and stored, and the output must not hold more than TEMP_STR_LEN such rows.
			if ((!lines[i].contains("--")) && (lines[i].startsWith(" "))) {
				tempProtId[portIdIndex] = lines[i].trim();
				portIdIndex++;
			}
		}
		// The array always has TEMP_STR_LEN slots; slots at and beyond portIdIndex are null.
		return tempProtId;
	}

	/**
	 * handle save path
	 * @param path
	 */
	public void handleSetSavePath(String path){		
		// One trailing slash is removed unless the path is the root, so "/mnt/usb/" becomes
		// "/mnt/usb" while "/" stays "/".
		if(path.endsWith("/")) {
		  if(!path.equals("/")) {
			path = path.substring(0, path.lastIndexOf("/"));
		}
      }
		// For "/mnt/usb" this sends "echo storepath=/mnt/usb > /proc/msp/log".
		String startCommand = COMMAND_STORE_PATH + path + COMMAND_PROC_MSP_LOG;
		
		executeCommand(startCommand);
		System.out.println("saveCommand " + receivedBuffer.toString());
	}
	/**
	 * handleDemuxStream
	 * @param  demux
	 */
	public void handleDemuxStream(String demux,boolean commandType) {
		// True starts a whole-stream save on the port bound to the given demux; false sends the
		// single stop command, which names no port.
		if (commandType) {
			String[] tempProtId = getPortIdOfDemux();
			String[] protId = new String[portIdIndex];
			String[] BingProtIddemux = new String[portIdIndex];
			
			for (int i = 0; i < portIdIndex; i++) {
				// The first character of each row is taken as the demux number and the rest,
				// trimmed, as the port id: a row trimmed to "0 12" gives demux "0" and port "12".
				BingProtIddemux[i] = tempProtId[i].substring(0, 1);
				protId[i] = tempProtId[i].trim().substring(1).trim();
				
			}
			for (int i = 0; i < portIdIndex; i++) {
				// demux must look like "DEMUX" plus that number, the same form handleAplayData
				// builds from DmxId; for "DEMUX0" and port "12" the command is "echo save allts
				// start 12 > /proc/msp/demux_main".
				if (demux.equals("DEMUX" + BingProtIddemux[i])) {
					String startCommand = COMMAND_SAVE_ALLTS_START + protId[i] + " > "+ COMMAND_Demux_MAIN;
					executeCommand(startCommand);
					System.out.println("GetCatAvplay " + receivedBuffer.toString());
				}
			}
		} else {
			// The stop is global to demux_main, so it carries neither demux nor port.
			String stopCommand = COMMAND_SAVE_ALLTS_STOP+" > " +COMMAND_Demux_MAIN ;
			executeCommand(stopCommand);
			System.out.println("GetCatAvplay" + receivedBuffer.toString());
		}
	}	

	/**
	 * handleDemuxBelowStream
	 * @param  demux
	 */
	public void handleDemuxBelowStream(String demux,boolean commandType) {
		// Parses the port rows exactly like handleDemuxStream, but the start command below carries
		// the demux number instead of the port id.
		if (commandType) {
			String[] tempProtId = getPortIdOfDemux();
			String[] protId = new String[portIdIndex];
			String[] BingProtIddemux = new String[portIdIndex];
			
			for (int i = 0; i < portIdIndex; i++) {
				BingProtIddemux[i] = tempProtId[i].substring(0, 1);
				protId[i] = tempProtId[i].trim().substring(1).trim();
				
			}
			for (int i = 0; i < portIdIndex; i++) {
				if (demux.equals("DEMUX" + BingProtIddemux[i])) {
					// For "DEMUX0" this sends "echo save dmxts start 0 > /proc/msp/demux_main".
					String startCommand = COMMAND_SAVE_DMXTS_START + BingProtIddemux[i] + " > "+ COMMAND_Demux_MAIN;
					
					executeCommand(startCommand);
					System.out.println("Command: " + receivedBuffer.toString());
				}
			}
		} else {
			String stopCommand = COMMAND_SAVE_DMXTS_STOP+" > "+ COMMAND_Demux_MAIN;
			executeCommand(stopCommand);
			System.out.println("Command:" + receivedBuffer.toString());
		}
	}		
	
	/**
	 * handle demux Es Stream
	 */
	public void handleDemuxEsStream(boolean commandType) {
		
		// ES saving names no demux or port; start and stop differ only in the echoed word.
		if(commandType) {	
			String startCommand = COMMAND_SAVE_ES_START + " > "+ COMMAND_Demux_MAIN;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());					
		}else {				
			String stopCommand = COMMAND_SAVE_ES_STOP + " > "+ COMMAND_Demux_MAIN;
			executeCommand(stopCommand);
			System.out.println("Command:" + receivedBuffer.toString());
		}		
	}
	
	/**
	 * handleVdecRawStream
	 * */																										
	public void handleVdecRawStream(String tsSavePath,String vdecID,boolean commandType) {	
		// Keeps the text after "vdec0": "vdec01" becomes "1"; if "vdec0" is absent, indexOf gives
		// -1, so the first four characters are dropped instead.
		vdecID = vdecID.substring(vdecID.indexOf("vdec0") + "vdec0".length());
		// For id "1" and path "/mnt" the command is "echo savestream 1 /mnt >
		// /proc/msp/vdec_ctrl".
		String startCommand = COMMAND_SAVE_VDEC_RAW + vdecID + " " + tsSavePath + " > " + COMMAND_VDEC_CTRL;
		executeCommand(startCommand);
		System.out.println("Command: " + receivedBuffer.toString());

	}
	
	
	/**
	 * handleVdecYuvStream
	 * */																										
	public void handleVdecYuvStream(String tsSavePath,String vdecID,boolean commandType) {	
		// Same id trimming as handleVdecRawStream; the command is built from the saveyuv prefix,
		// the id and the save path.
		vdecID = vdecID.substring(vdecID.indexOf("vdec0") + "vdec0".length());
		if(commandType) {
			String startCommand = COMMAND_SAVE_VDEC_YUV + vdecID + " " + tsSavePath + " > " + COMMAND_VDEC_CTRL;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}else{
			String stopCommand = COMMAND_SAVE_VDEC_YUV + vdecID + " " + tsSavePath + " > " + COMMAND_VDEC_CTRL;
			executeCommand(stopCommand);
			System.out.println("Command:" + receivedBuffer.toString());
		}
	}
	
	/**
	 * handleVpssInputYuvStream
	 */	
	public void handleVpssInputYuvStream(String vpssID) {							
		// vpssID is appended as the proc entry name, e.g. "vpss00" gives "echo saveyuv src
		// >/proc/msp/vpss00".
		String startCommand = COMMAND_VPSS_INPUT_YUV + vpssID;
		executeCommand(startCommand);
		System.out.println("Command: " + receivedBuffer.toString());
	}
	
	/**
	 * handleVpssOutputYuvStream
	 */	
	public void handleVpssOutputYuvStream(String vpssID, ArrayList<String> protIDList) {		
		    String portID = null;	
		    for(int i = 0; i < protIDList.size(); i++) {
				 portID = protIDList.get(i);	
				 // Only the last character of each list entry is kept as the port number, so
				 // entries must end in a single digit.
				 portID = portID.substring( portID.length() -1);
				 portID = "port" + portID; 
				 // For entry "...0" and vpss "vpss00" this sends "echo saveyuv port0
				 // >/proc/msp/vpss00"; one command is sent per list entry.
				 String startCommand = COMMAND_VPSS_OUTPUT_YUV + portID + " >/proc/msp/" + vpssID;
				 executeCommand(startCommand);
				 System.out.println("Command: " + receivedBuffer.toString());
			}	
		
	}		
	
	/**
	 * handleWindowYuvStream
	 */	
	public void handleWindowYuvStream(ArrayList<String> windowIDList, String path) {		
		String windowID = null;		
		for(int i = 0; i < windowIDList.size(); i++) {
			windowID = windowIDList.get(i);
			// The window entry name is the text before "("; an entry without "(" makes
			// substring(0, -1) throw StringIndexOutOfBoundsException.
			windowID = windowID.substring(0, windowID.indexOf("("));
			// For "win0(...)" and path "/mnt" the command is "echo capture /mnt > /proc/msp/win0".
			String startCommand =  COMMAND_WINDOW_YUV + path + " > /proc/msp/" + windowID;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}			
	}
	
	/**
	 * handleDispCastStream
	 */	
	public void handleDispCastStream(String path) {		
		// A trailing slash is added when missing, and the target display entry is always disp1.
		if(!path.endsWith("/")) {
			path += "/";
		}
		String disp = "disp1";
		String startCommand = COMMAND_DISP_CAST + path + " > /proc/msp/" + disp;
		executeCommand(startCommand);
		System.out.println("Command: " + receivedBuffer.toString());		
	}
	
	/**
	 * handleAdecEsStream
	 */	
	public void handleAdecEsStream(String adecId,boolean commandType) {		
		if(commandType) {
			// adecId names the proc entry that receives the command, e.g. "adec00" gives "echo
			// save_es start > /proc/msp/adec00".
			String startCommand = COMMAND_ADEC_ES_START + adecId;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());
		}else {
			String startCommand = COMMAND_ADEC_ES_STOP + adecId;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());		
		}
	}
	
	/**
	 * handleAdecPcmStream
	 */	
	public void handleAdecPcmStream(String adecId,boolean commandType) {		
		if(commandType) {
			// Same pattern as the ES variant, with save_pcm written to the adec entry named by
			// adecId.
			String startCommand = COMMAND_ADEC_PCM_START + adecId;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());			
		}else {
			String startCommand = COMMAND_ADEC_PCM_STOP + adecId;
			executeCommand(startCommand);
			System.out.println("Command: " + receivedBuffer.toString());					
		}
	}
	
	/**
	 * handleTrackPcmStream
	 */	
	public void handleTrackPcmStream(ArrayList<String> trackIdList,boolean commandType) {		
		String soundId = null;
		String trackID = null;
		for (int i = 0; i < trackIdList.size(); i++) {
			 String trackIDAndSoundId = trackIdList.get(i);
			 // Each entry packs a track and its sound: for "track01(x)sound0" the sound id is
			 // "sound0", the text after ")".
			 soundId = trackIDAndSoundId.substring(trackIDAndSoundId.indexOf(")") + 1);
			 // The track number lies between "track0" and "(": for "track01(x)sound0" that is
			 // substring(6, 7), "1"; the "track0" match is case-sensitive.
			 trackID = trackIDAndSoundId.substring(trackIDAndSoundId.indexOf("track0") + "track0".length(), trackIDAndSoundId.indexOf("("));
			if(commandType) {
				// For that entry the start command is "echo save_track 1 start >
				// /proc/msp/sound0".
				String startCommand = COMMAND_TRACK_PCM_START + trackID + " start" + " > /proc/msp/" + soundId;
				executeCommand(startCommand);
				System.out.println("Command: " + receivedBuffer.toString());		
			}else {
				String stopCommand = COMMAND_TRACK_PCM_STOP + trackID + " stop" + " > /proc/msp/" + soundId;
				executeCommand(stopCommand);
				System.out.println("Command: " + receivedBuffer.toString());					
			}
		}
	}
	
	/**
	 * handleSoundPcmStream
	 */	
	public void handleSoundPcmStream(ArrayList<String> soundIdList,boolean commandType) {		
		String soundId = null;
		for(int i = 0; i < soundIdList.size(); i++) {
			soundId = soundIdList.get(i);
			if(commandType) {
				// One command per sound entry, written to /proc/msp/ plus the entry name.
				String startCommand = COMMAND_SOUND_PCM_START + soundId;
				executeCommand(startCommand);
				System.out.println("Command: " + receivedBuffer.toString());		
			}else {
				String stopCommand = COMMAND_SOUND_PCM_STOP + soundId;
				executeCommand(stopCommand);
				System.out.println("Command: " + receivedBuffer.toString());					
			}
		}
	}
	
	/**
	 * handleHiplayFileStream
	 * */																										
	public void handleHiplayFileStream(String hiAvplay,boolean commandType) {	
		if(commandType) {
			// hiAvplay is a directory under /proc/hisi, and the command goes to its control file,
			// e.g. "echo DumpAVEs = 1 >/proc/hisi/hiplayer0/control".
			String startCommand = COMMAND_HIPLAY_FILE_START + hiAvplay + "/control";
			executeCommand(startCommand);
			System.out.println("startCommand: " + receivedBuffer.toString());	
		}else {
			String stopCommand = COMMAND_HIPLAY_FILE_STOP + hiAvplay + "/control";		
			executeCommand(stopCommand);
			System.out.println("stopCommand: " + receivedBuffer.toString());
		}
	}
	
	/**
	 * Collects every id tied to one avplay: it reads the avplay's proc file, then its vdec file
	 * for the vpss, the sound entries for tracks, and /proc/hisi for the matching hiplayer; each
	 * step sends a command, so each parse happens before the next send.
	 */
	public StreamParams handleAplayData(String avplayName) {
		executeCommand(COMMAND_CAT_AVPLAY + avplayName);
		System.out.println("GetCatAvplay"+receivedBuffer.toString());
		String reString = receivedBuffer.toString();
		String streamType = null;
		String demux = null;
		String vdecID = null;
		String[] tempFrameChanID = new String[TEMP_STR_LEN];
		String adecID = null;
		String[] tempTrackID = new String[TEMP_STR_LEN];
		String[] hemistichLineArray;

		int frameChanIDIndex = 0;
		int trackIDIndex = 0;			
		String vpssID = null;
			
		// A line containing "|" holds several "key: value" columns, each parsed on its own; other
		// lines are parsed whole; for repeated single-valued keys the last value wins.
		String[] lines = reString.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (line.contains("|")) {
				hemistichLineArray = line.split("\\|");
				for (String hemistichLine : hemistichLineArray) {
					if (hemistichLine.startsWith("Stream Type")) {
						streamType = hemistichLine.substring(hemistichLine.indexOf(":") + 1).trim();
					} else if (hemistichLine.startsWith("DmxId")) {
						// The demux id is stored as "DEMUX" plus the value, the form
						// handleDemuxStream and handleDemuxBelowStream compare against.
						demux = "DEMUX"
								+ hemistichLine.substring(hemistichLine.indexOf(":") + 1).trim();
					} else if (hemistichLine.startsWith("Vdec ID")) {
						vdecID = hemistichLine.substring(hemistichLine.indexOf(":") + 1).trim();	
					} else if (hemistichLine.startsWith("FrameChanID")) {
						// FrameChanID and Track ID may repeat; up to TEMP_STR_LEN of each fit in
						// the temporary arrays.
						tempFrameChanID[frameChanIDIndex] = hemistichLine.substring(
								hemistichLine.indexOf(":") + 1).trim();
						frameChanIDIndex++;
					} else if (hemistichLine.startsWith("Adec ID")) {
						adecID = hemistichLine.substring(hemistichLine.indexOf(":") + 1).trim();						
					} else if (hemistichLine.startsWith("Track ID")) {
						tempTrackID[trackIDIndex] = hemistichLine.substring(hemistichLine.indexOf(":") + 1).trim();
						trackIDIndex++;
					}
				}
			} else {
				if (line.startsWith("Stream Type")) {
					streamType = line.substring(line.indexOf(":") + 1).trim();
				} else if (line.startsWith("DmxId")) {
					demux = "DEMUX" + line.substring(line.indexOf(":") + 1).trim();
				} else if (line.startsWith("Vdec ID")) {
					vdecID = line.substring(line.indexOf(":") + 1).trim();
				} else if (line.startsWith("FrameChanID")) {
					tempFrameChanID[frameChanIDIndex] = line.substring(line.indexOf(":") + 1).trim();
					frameChanIDIndex++;
				} else if (line.startsWith("Adec ID")) {
					adecID = line.substring(line.indexOf(":") + 1).trim();
				} else if (line.startsWith("Track ID")) {
					tempTrackID[trackIDIndex] = line.substring(line.indexOf(":") + 1).trim();
					trackIDIndex++;
				}
			}
		}

		// Copies only the filled slots so the arrays passed on hold no null tail.
		String[] frameChanID = new String[frameChanIDIndex];
		for(int i = 0; i < frameChanIDIndex; ++i) {
			frameChanID[i] = tempFrameChanID[i];
		}

		String[] trackID = new String[trackIDIndex];
		for(int i = 0; i < trackIDIndex; ++i) {
			trackID[i] = tempTrackID[i];
		}
		
		// With a vdec, /proc/msp/<vdecID> is read and the first VpssID line gives the vpss id;
		// without one, or with no such line, vpssID stays null.
		if (vdecID != null) {
			executeCommand(COMMAND_CAT_AVPLAY + vdecID);
			System.out.println("GetCatVdec" + receivedBuffer.toString());
			String[] vdecLines = receivedBuffer.toString().split("\n");
			for (int i = 0; i < vdecLines.length; i++) {
				if (vdecLines[i].startsWith("VpssID")) {
					vpssID = vdecLines[i].substring(vdecLines[i].indexOf(":") + 1).trim();
					break;
				}
			}
		}
		
		// This call also refills the static trackAndSound, so it must run before StreamParams is
		// built from that field below.
		String[] soundIdByTrack = this.getSoundIdByTrack(trackID);
		int count = 0;
		for(int i = 0; i < soundIdByTrack.length; ++i) {
			if (soundIdByTrack[i] != null) {
				count++;
			}
		}
		
		// getSoundIdByTrack fills slots from index 0 without gaps, so the first count entries are
		// exactly the non-null ones.
		String[] soundId = new String[count];
		for (int i = 0; i < soundId.length; i++) {
			soundId[i] = soundIdByTrack[i];
		}
		
		String[] protID = new String[frameChanID.length];
		for (int i = 0; i < frameChanID.length; i++) {
			// Port part of a frame channel is the text before "-": for "p0->w1" that is "p0"; an
			// entry without "-" makes substring throw.
			protID[i] = frameChanID[i].substring(0, frameChanID[i].indexOf("-"));
		}

		String[] windowID = new String[frameChanID.length];
		for (int i = 0; i < frameChanID.length; i++) {
			// Window part is the text after ">": "p0->w1" gives "w1"; with no ">" indexOf gives
			// -1, so the whole entry is kept.
			windowID[i] = frameChanID[i].substring(frameChanID[i].indexOf(">") + 1);
		}

		//hiplayer
		executeCommand("busybox ls /proc/hisi -l --color=never");
		// Each listing line ends with "\r"; the entry name is the text between the last space and
		// that "\r", e.g. "... hiplayer0\r" gives "hiplayer0".
		System.out.println("FindHiPlay: " + receivedBuffer.toString());
		
		String hiPlayBuffer = receivedBuffer.toString();
		String hiPlayer = null;
		int avplayHandle = 0;
		String[] hisiStr = hiPlayBuffer.split("\n");
		for (int i = 0; i < hisiStr.length; i++) {
			int lastSeparator = hisiStr[i].lastIndexOf(" ");
			int lastOverStr = hisiStr[i].lastIndexOf("\r");
			// A line with no "\r" after its last space fails the length test and is skipped, which
			// drops the command echo and the prompt line.
			if ((lastSeparator != -1) || (lastOverStr != -1)) {
				if (lastSeparator + " ".length() < lastOverStr) {
					hisiStr[i] = hisiStr[i].substring(lastSeparator + " ".length(), lastOverStr);
					if (hisiStr[i].startsWith("hiplayer")) {
						executeCommand(COMMAND_CAT + "/proc/hisi/" + hisiStr[i] + "/adapter");
						System.out.println("FindHiPlay: " + receivedBuffer.toString());
						String[] hiPlayerStr = receivedBuffer.toString().split("\n");
						for (int j = 0; j < hiPlayerStr.length; j++) {
							if (hiPlayerStr[j].startsWith("AVPlayHandle")) {
								// The handle value is the text between ":" and "\r", so an
								// AVPlayHandle line without "\r" makes substring throw.
								String avplayHandleStr = hiPlayerStr[j].substring(hiPlayerStr[j].indexOf(":") + 1, hiPlayerStr[j].indexOf("\r")).trim();
								
								// Only the low four hex digits are compared: "0x10220003" becomes
								// "10220003", then "0003", then 3; a value without "0x" leaves
								// avplayHandle at its previous value, 0 at first.
								if (avplayHandleStr.startsWith("0x")) {
									avplayHandleStr = avplayHandleStr.substring(avplayHandleStr.indexOf("0x") + "0x".length());
									if (avplayHandleStr.length() > 4) {
										avplayHandleStr = avplayHandleStr.substring(avplayHandleStr.length() - 4);
									}
									avplayHandle = Integer.parseInt(avplayHandleStr, 16);
								}
								// The number after "avplay" in the name, "avplay03" giving 3, is
								// compared with the handle; a name whose tail is not a decimal
								// number throws NumberFormatException.
								String avplayNumStr = avplayName.substring(avplayName.indexOf("avplay") + "avplay".length());
								int avplayNum = Integer.parseInt(avplayNumStr);								
								if (avplayNum == avplayHandle) {
									// When several hiplayer entries match, the last one listed
									// wins; with none, hiPlayer stays null.
									hiPlayer = hisiStr[i];
								}
							}
						}
					}
				}
			}
		}
		
		StreamParams procAvplay  = new StreamParams(streamType, demux, vdecID, frameChanID,
				adecID, trackID, vpssID, soundId,protID, windowID, trackAndSound, hiPlayer);
		// The result is both stored in DebugManager and returned to the caller.
		DebugManager.INSTANCE.setProcAvplay(procAvplay);
		return procAvplay;
	}

	/**
	 * get soundId by trackId.
	 * @param trackID channel id array.
	 * @return soudni id acccording to trackId.
	 */
	private String[] getSoundIdByTrack(String[] trackID) {

		// Returns TEMP_STR_LEN slots with matched sound names packed from index 0; trackAndSound
		// is rebuilt in step with it, so slot i of both refers to the same match.
		String[] tempSoundId = new String[TEMP_STR_LEN];
		int soundIdIndex = 0;
		trackAndSound = new String[TEMP_STR_LEN];
		
		// The /proc/msp listing is parsed right away for entries whose name starts with "sound",
		// ignoring case, using the same last-space-to-"\r" rule as elsewhere.
		executeCommand(COMMAND_LS_AVPLAY);
		System.out.println("GetLsSound" + receivedBuffer.toString());
		String[] lines = receivedBuffer.toString().split("\n");
		
		String[] soundNames = new String[TEMP_STR_LEN];
		int index = 0;
		for (int i = 0; i < lines.length; i++) {
			int lastSeparator = lines[i].lastIndexOf(" ");
			int lastOverStr = lines[i].lastIndexOf("\r");
			if ((lastSeparator != -1) || (lastOverStr != -1)) {
				if (lastSeparator + " ".length() < lastOverStr) {
					lines[i] = lines[i].substring(lastSeparator + " ".length(), lastOverStr);
					if (lines[i].toLowerCase().startsWith("sound")) {
						soundNames[index] = lines[i];
						index++;
					}
				}
			}
		}
		
		String[] sound = new String[index];
		for(int i = 0; i < index; ++i){
			sound[i] = soundNames[i];
		}
		
		
		String[] bindTrackId = new String[TEMP_STR_LEN];
		for(int i = 0; i < sound.length; ++i){
			// bindTrackId is reused for every sound, with its count reset here, and copying the
			// first bindTrackIdIndex entries into soundTrackId keeps values from a previous sound
			// out of the match.
			int bindTrackIdIndex = 0;
			executeCommand(COMMAND_CAT_AVPLAY + sound[i]);
			System.out.println("GetCatSound" + receivedBuffer.toString());
			String[] soundLines = receivedBuffer.toString().split("\n");
			for(int j =0; j < soundLines.length; j++){
				if(soundLines[j].startsWith("Track")){
					// A line such as "Track(1) ..." yields "Track01": "Track0" plus the text
					// between the first "(" and ")".
					bindTrackId[bindTrackIdIndex] = "Track0" + soundLines[j].substring(soundLines[j].indexOf("(") + 1, soundLines[j].indexOf(")"));
					bindTrackIdIndex++;
				}
			}
			String[] soundTrackId = new String[bindTrackIdIndex];
			for(int j = 0; j < bindTrackIdIndex; j++){				    
				soundTrackId[j] = bindTrackId[j];
			}
			for (int j = 0; j < trackID.length; j++) {
				String trackId = trackID[j];
				for(int k = 0; k < soundTrackId.length; k++){
					// Matching is case-insensitive containment, so track id "track01" matches
					// "Track01"; one sound is recorded once for every track it matches, so a sound
					// can appear more than once.
					if(trackId.toLowerCase().contains(soundTrackId[k].toLowerCase())){
						tempSoundId[soundIdIndex] = sound[i];	
				        // Each pair is the track id followed directly by the sound name, e.g.
				        // "track01sound0".
				        trackAndSound[soundIdIndex] = trackID[j] + sound[i];
						soundIdIndex++;	
						
					}
				}
				
			}
		}
		return tempSoundId;
	}
	
	/**
	 * handle get cat information.
	 */
	public void handleGetCatInfo(final DebugMessage procCatInfo, final DebuggerView debuggerView) {
		// Sends no command of its own; it records whatever output the last command left in
		// receivedBuffer, so the caller must have just run the cat it wants captured.
		System.out.println("getInfoTime" + receivedBuffer.toString());
		procCatInfo.setInfo(receivedBuffer.toString());
		procCatInfo.setReceiveTime(DebuggerHelper.getCurrentTime());
		procCatInfoManager.addMessage(procCatInfo, debuggerView);

		// With a save path set, the same text is also appended to that file.
		if(DebugManager.INSTANCE.getProcSavePath() != null) {
			DebugFileIO.appendText(DebugManager.INSTANCE.getProcSavePath(), receivedBuffer.toString());
		}
		
		// syncExec blocks the calling thread until the UI thread has shown the text of whichever
		// MessageBuffer half is active.
		Display.getDefault().syncExec(new Runnable() {

			public void run() {
				boolean selectList = procCatInfoManager.isFirstBufferActive();
				
				if(selectList) {
					String text = procCatInfoManager.getFirstBuffer().toString();
					debugView.getCatInfotext().setText(text);
					debugView.refresh();
				} else {
					String text = procCatInfoManager.getSecondBuffer().toString();
					debugView.getCatInfotext().setText(text);
					debugView.refresh();
				}				
			}
		});		
	}

	/**
	 * initialization.
	 */
	private void init() {
		
		// The listing only confirms the shell answers; the proc tree itself is built later on the
		// UI thread by handleProcInfoStr, which sends its own ls commands.
		executeCommand(COMMAND_LS_HISI);
		System.out.println(receivedBuffer.toString());
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The tree builds proc, hisi and the entries below hisi, and auto-expand level 3
				// opens the viewer to that depth.
				debugView.getProcViewer().setAutoExpandLevel(3);
				debugView.getProcViewer().setInput(handleProcInfoStr(receivedBuffer));	
				debugView.refresh();				
			}
		});
	}

	/**
	 * update proc information.
	 * @param procInfo
	 */
	public void updateProcInfo(TreeNode procInfo) {
		// Lists the node's remote path in long form and rebuilds its children from that listing in
		// addChildInfo.
		String path = procInfo.getPath();
		executeCommand(COMMAND_LS + path + " -l --color=never");
		System.out.println(receivedBuffer.toString());
		this.addChildInfo(procInfo);
		
	}
	
	/**
	 * update system information.
	 */
	public void updateSystemInfo(FileNode systemDirectory) {
		// Loads one directory level on demand; only subdirectories become children, see
		// addSystemChildInfo.
		String path = systemDirectory.getPath();
		executeCommand(COMMAND_LS + path + " -l --color=never");
		System.out.println(receivedBuffer.toString());
		this.addSystemChildInfo(systemDirectory);
	}	
	
	/**
	 * handle proc information to generate tree nodes.
	 * @param receivedBuffer  information string.
	 * @return a list of tree nodes.
	 */
	public List<TreeNode> handleProcInfoStr(StringBuilder receivedBuffer) {	 
		// Builds a fixed root "/proc" with a single child "/proc/hisi"; real entries come only
		// from the listings run by updateProcTree.
		List<TreeNode> list = new ArrayList<TreeNode>();
		TreeNode procInfo = new TreeNode();
		procInfo.setName("proc");
		procInfo.setType(TreeNode.TYPE_FOLDER);
		procInfo.setParent(null);
		procInfo.setPath("/proc");	
		TreeNode hisiInfo = new TreeNode();
		hisiInfo.setName("hisi");
		hisiInfo.setType(TreeNode.TYPE_FOLDER);
		hisiInfo.setParent(procInfo);
		hisiInfo.setPath(hisiInfo.getParent().getPath() + "/hisi");
		
		procInfo.getChildren().add(hisiInfo);
				
		// The first call lists /proc/hisi, since hisi is proc's only folder child; the second then
		// lists every folder inside hisi, which needs the first to have run.
		updateProcTree(procInfo);
		updateProcTree(hisiInfo);		
		list.add(procInfo);			
		// The same list is handed to the view and returned, so the view keeps the root nodes for
		// later updates.
		debugView.setInitlist(list);
		return list;
	}

	/**
	 * update proc tree
	 * @param procInfo
	 */
	private  void updateProcTree(TreeNode procInfo) {
		// Expands one level only: each folder child is listed and refilled, file children are left
		// as they are, and grandchildren stay unloaded.
		List<TreeNode> procInfoList = procInfo.getChildren();
		TreeNode childProcInfo = null;
		for(int i = 0;i < procInfoList.size();i++){
			childProcInfo = procInfoList.get(i);
			 if(childProcInfo.getType()== TreeNode.TYPE_FOLDER){ //folder
				instance.updateProcInfo(childProcInfo);		 
			}			
			debugView.getProcViewer().getTree().redraw();
		} 
	}
	
	/**
	 * initialization of system directory.
	 */
	public static void initSystemDirectory() {	 
		// Only the root "/" node is created; its children load when updateSystemInfo is called for
		// it.
		List<FileNode> list = new ArrayList<FileNode>();	 	  
		FileNode systemDirectory = new FileNode();
		systemDirectory.setName("/");
		systemDirectory.setParent(null);
		systemDirectory.setPath("/"); 		
		list.add(systemDirectory);			
		debugView.setSystemDirectoryListInit(list);
	}
	
	/**
	 * initialization of avplay
	 * */
	private static void initAvplay() {
		// Keeps only listing rows that start with "d" or "-" and whose name, taken between the
		// last space and "\r", starts with "avplay" in any case; at most TEMP_STR_LEN names fit.
		String[] lines = receivedBuffer.toString().split("\n");
		String[] avplayNames = new String[TEMP_STR_LEN];
		int index = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith("d") || lines[i].startsWith("-")) {
				int lastSeparator = lines[i].lastIndexOf(" ");
				int lastOverStr = lines[i].lastIndexOf("\r");
				if ((lastSeparator != -1) || (lastOverStr != -1)) {
					if (lastSeparator + " ".length() < lastOverStr) {
						lines[i] = lines[i].substring(lastSeparator + " ".length(), lastOverStr);
						if (lines[i].toLowerCase().startsWith("avplay")) {
							avplayNames[index] = lines[i];
							index++;
						}
					}
				}
			}
		}
		
		String[] avplay = new String[index];
		for(int i = 0; i < index; ++i){
			avplay[i] = avplayNames[i];
		}
		// The trimmed array replaces the names in DebugManager, so a listing with no avplay leaves
		// an empty array, which handleGetAvplay checks.
		DebugManager.INSTANCE.setAvplayNames(avplay);
	}
	
	/**
	 * add children information to procInfo.
	 * @param pro would add child information.
	 */
	private void addChildInfo(TreeNode pro) {
		String[] lines = receivedBuffer.toString().split("\n");		
		// Children are cleared first, so each refresh replaces the node's contents instead of
		// adding duplicates.
		pro.getChildren().clear();
		for (int i = 0; i < lines.length; i++) {
			TreeNode receive = new TreeNode();			
			if (lines[i].startsWith("d")) {
				receive.setType(TreeNode.TYPE_FOLDER);
			} else if (lines[i].startsWith("-")) {
				receive.setType(TreeNode.TYPE_FILE);
			} else {
				// Rows not starting with "d" or "-", such as symbolic links, totals, the echoed
				// command and the prompt, add no node.
				continue;
			}
			
			int lastSeparator = lines[i].lastIndexOf(" ");
			int lastOverStr = lines[i].lastIndexOf("\r");
			if ((lastSeparator != -1) || (lastOverStr != -1)) {
				// The name needs a "\r" after the last space; rows failing this are skipped, and a
				// name containing spaces keeps only its last word.
				if (lastSeparator + " ".length() < lastOverStr) {
					lines[i] = lines[i].substring(lastSeparator + " ".length(), lastOverStr);
					receive.setName(lines[i]);
					receive.setParent(pro);
					// Child paths are the parent path, "/" and the name, e.g. "/proc/hisi" and
					// "msp" give "/proc/hisi/msp".
					receive.setPath(pro.getPath() + "/" + lines[i]);
					pro.getChildren().add(receive);	
				}
			}			
		}
	} 

	/**
	 * add children information to systemDirectory.
	 * @param systemDirectory would add child information.
	 */
	private void addSystemChildInfo(FileNode systemDirectory) {
		String[] lines = receivedBuffer.toString().split("\n");		
		systemDirectory.getChildren().clear();
		for (int i = 0; i < lines.length; i++) {
			FileNode receive = new FileNode();			
			// Only directory rows become FileNode children; files and links are skipped, so the
			// directory tree shows folders alone.
			if (!lines[i].startsWith("d")) {
				continue;
			}
			
			int lastSeparator = lines[i].lastIndexOf(" ");
			int lastOverStr = lines[i].lastIndexOf("\r");
			if ((lastSeparator != -1) || (lastOverStr != -1)) {
				if (lastSeparator + " ".length() < lastOverStr) {
					lines[i] = lines[i].substring(lastSeparator + " ".length(), lastOverStr);
					receive.setName(lines[i]);
					receive.setParent(systemDirectory);
					receive.setPath(systemDirectory.getPath() + "/" + lines[i]);
					systemDirectory.getChildren().add(receive);	
				}
			}			
		}
	} 	
	
	/**
	 * send command to remote server.
	 * @param commandString string of command.
	 */
	public static void executeCommand(String commandString) {
		// With no active connection, or one not connected, nothing is sent and receivedBuffer
		// keeps its previous contents.
		IConnection<?> connection = ConnectionManager.INSTANCE.getActiveConnection();
		if (connection == null || !connection.isConnected()) {
			return;
		}
		try {
			// The newline is added here because executeUserUICommand sends its text as given.
			executeUserUICommand(connection, commandString+"\n");
		} catch (IOException e) {
			// On a send failure the method returns without waiting; the buffer was already cleared
			// before the send, so callers then parse empty text.
			e.printStackTrace();
			return;
		}
		// Busy-waits up to WAIT_TIME milliseconds; on timeout it returns with whatever partial
		// output has arrived, without reporting it.
		long receiveTime = System.currentTimeMillis();
		while (System.currentTimeMillis() - receiveTime < WAIT_TIME) {
			String temp = receivedBuffer.toString();
			// With no configured prompt any "#" anywhere in the output ends the wait, so output
			// containing "#" can end it before the command finishes.
			if(commandPrompt == null) {
				if(temp.indexOf("#")!= -1) {
					break;
				}
			} else {				
				if(temp.indexOf(commandPrompt)!= -1) {
					break;
				}
			}
		}
	}

	/**
	 * execute user command on UI.Make sure command end with "\n".
	 * @param connection selected connection.
	 * @param command user command string.
	 * @throws IOException IO Exception.
	 */
	public static synchronized void executeUserUICommand(IConnection<?> connection, String command) throws IOException {
		// Auto receive is switched on again for each send so replies keep flowing into the
		// registered output stream.
		connection.setAutoReceive(true);
		// Clearing before the send keeps prompts from earlier commands out of the buffer, so the
		// wait in executeCommand reacts only to output after this command.
		receivedBuffer.delete(0, receivedBuffer.length());
		connection.send(command);		
	}
	
	/**
	 * get debugView
	 * @return debugView
	 */
	public DebuggerView getDebugView() {
		return debugView;
	}

	/**
	 * set debugView
	 * @param debugView
	 */
	public void setDebugView(DebuggerView debugView) {
		// The view is stored in a static field shared by every method; connected, unconnectioning
		// and the UI runnables all use it without a null check.
		TelnetManager.debugView = debugView;
	}
	
	/**
	 * get procCatInfoManager
	 * @return procCatInfoManager
	 */
	public static MessageBuffer getProcCatInfoManager() {
		return procCatInfoManager;
	}
	
	/**
	 * get telnetConnection
	 * @return telnetConnection
	 */
	public TelnetConnection getTelnetConnection() {
		return telnetConnection;
	}
}
