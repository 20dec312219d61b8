/*
 * Process-wide singleton holding the debugger's shared state: the DebugClient and CatController,
 * the listener lists for cat and process events, the process tree roots, selected id lists, save
 * paths, the cat cycle and the catOn flag. Other classes reach it through INSTANCE and read or
 * replace these values through accessors or the public fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Debugger核心管理类
 */
public class DebugManager {
	/**
	 * Declared as FATAL, ERROR, WARN, INFO, DBG, which gives them ordinals 0 to 4.
	 */
	public enum LogLevel {
		FATAL, ERROR, WARN, INFO, DBG;
	}

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	public static final DebugManager INSTANCE = new DebugManager();

	public static final RGB DARK_RED = new RGB(0x80, 0, 0);
	public static final RGB RED = new RGB(0xFF, 0, 0);
	public static final RGB ORANGE = new RGB(0xFF, 127, 39);
	public static final RGB CYAN = new RGB(0, 0xFF, 0xFF);

	private static Pattern DIGITS_PATTERN = Pattern.compile("^[0-9]*$");

	/**
	 * Built with the no-argument constructor, so the server ip, port, level and view must be set
	 * through setters before connect.
	 */
	public DebugClient debugClient = new DebugClient();
	public CatController catController = new CatController();

	/**
	 * Each list holds a listener at most once, because add and remove check contains first.
	 */
	List<CatStateListener> catStateListeners = new ArrayList<CatStateListener>();
	List<ProcListener> procListeners = new ArrayList<ProcListener>();

	/**
	 * 信息配置管理器
	 */
	private DebugInfoManager config = new DebugInfoManager();

	/** 进程信息树Root列表 */
	private List<TreeNode> procInfoList = new ArrayList<TreeNode>();
	// 进程信息的保存路径
	private String procSavePath;
	// 端口IDs
	public ArrayList<String> portIds = new ArrayList<String>();

	// 窗口IDs
	public ArrayList<String> windowIds = new ArrayList<String>();

	// 音频解码IDs
	public ArrayList<String> soundIds = new ArrayList<String>();

	// PCM写入IDs
	public ArrayList<String> soundPcmIds = new ArrayList<String>();
	// TS文件的保存路径
	private String tsSavePath;
	// 循环操作的周期
	private int cycle;
	/**
	 * CatSendTask reads this before every send and after each cycle; CatController sets it.
	 */
	private boolean catOn = false;
	private String[] avplayNames = new String[0];

	private StreamParams procAvplay;

	private DebugManager() {
	}

	/**
	 * A duplicate is ignored, so each listener is notified at most once per event.
	 */
	public void addCatListener(CatStateListener listener) {
		if (this.catStateListeners.contains(listener))
			return;
		this.catStateListeners.add(listener);
	}

	public void removeCatListener(CatStateListener listener) {
		if (!this.catStateListeners.contains(listener))
			return;
		this.catStateListeners.remove(listener);
	}

	/**
	 * Listeners run on the calling thread, which during startDebug is the progress service's
	 * worker thread.
	 */
	public void notifyCatOn() {
		for (CatStateListener listener : this.catStateListeners) {
			listener.onCatOn();
		}
	}

	public void notifyCatOff() {
		for (CatStateListener listener : this.catStateListeners) {
			listener.onCatOff();
		}
	}

	public void addProcListener(ProcListener listener) {
		if (this.procListeners.contains(listener))
			return;
		this.procListeners.add(listener);
	}

	public void removeProcListener(ProcListener listener) {
		if (!this.procListeners.contains(listener))
			return;
		this.procListeners.remove(listener);
	}

	/**
	 * CatController.start calls this only after catOn is already true.
	 */
	public void notifyProcStarted() {
		for (ProcListener listener : this.procListeners) {
			listener.onCatStarted();
		}
	}

	public void notifyProcStopped() {
		for (ProcListener listener : this.procListeners) {
			listener.onCatStopped();
		}
	}

	public DebugInfoManager getConfig() {
		return config;
	}

	public String[] getAvplayNames() {
		return avplayNames;
	}

	public void setAvplayNames(String[] avplay) {
		this.avplayNames = avplay;
	}

	public StreamParams getProcAvplay() {
		return procAvplay;
	}

	public void setProcAvplay(StreamParams procAvplay) {
		this.procAvplay = procAvplay;
	}

	/**
	 * Resets the Text to "0" whenever its content holds a character outside 0-9, so typing "12a"
	 * leaves "0". setText fires the listener again, and that call accepts "0".
	 */
	public static void bindDigitsOnly(final Text text) {
		text.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				String textStr = text.getText();
				if (textStr == null)
					return;
				if (DIGITS_PATTERN.matcher(textStr).matches())
					return;
				text.setText("0");
			}
		});
	}

	/** TS文件的保存路径 */
	public String getTsSavePath() {
		return this.tsSavePath;
	}

	public void setTsSavePath(String tsSavePath) {
		this.tsSavePath = tsSavePath;
	}

	public ArrayList<String> getPortIds() {
		return portIds;
	}

	public void setPortIds(ArrayList<String> selectPortIdList) {
		this.portIds = selectPortIdList;
	}

	public ArrayList<String> getWindowIds() {
		return windowIds;
	}

	public void setWindowIds(ArrayList<String> selectWindowIdList) {
		this.windowIds = selectWindowIdList;
	}

	public ArrayList<String> getSoundIds() {
		return soundIds;
	}
	public void setSoundIds(ArrayList<String> selectSoundIdList) {
		this.soundIds = selectSoundIdList;
	}

	public ArrayList<String> getSoundPcmIds() {
		return soundPcmIds;
	}
	public void setSoundPcmIds(ArrayList<String> selectSoundPcmList) {
		this.soundPcmIds = selectSoundPcmList;
	}

	/** 循环操作的周期值 */
	public int getCycle() {
		return this.cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	/** 保存查询到的进程相关信息 */
	public List<TreeNode> getProcInfoList() {
		// CatSendTask takes this reference once when it starts, so edits to the list reach a
		// running task but a setProcInfoList replacement does not.
		return this.procInfoList;
	}

	public void setProcInfoList(List<TreeNode> procInfoList) {
		this.procInfoList = procInfoList;
	}

	/** 保存循环发送定时器的状态 */
	public boolean isCatOn() {
		return this.catOn;
	}

	/**
	 * Only sets the flag; CatController sends the notifications.
	 */
	public void setCatOn(boolean catState) {
		this.catOn = catState;
	}

	public String getProcSavePath() {
		return procSavePath;
	}

	public void setProcSavePath(String procSavePath) {
		this.procSavePath = procSavePath;
	}
}
