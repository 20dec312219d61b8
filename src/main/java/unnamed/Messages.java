/*
 * Exposes localized UI strings as public static fields that Eclipse NLS fills in from a properties
 * bundle when the class is first loaded. Each field receives the value whose key equals its name,
 * so code reads text directly, as in Messages.Warning. Fields must stay public, static and
 * non-final for the loader to set them.
 */
package unnamed;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Field names are the bundle keys, matched exactly and case-sensitively, so renaming a field
	 * without renaming its key leaves it without text.
	 */
	public static String Constants_0;
	public static String Constants_1;
	public static String Constants_2;
	/**
	 * Numbering need not be continuous: there is no Constants_3 field, and the lookup only cares
	 * about each name.
	 */
	public static String Constants_4;
	public static String Constants_5;

	/**
	 * Base name of the properties bundle. NLS looks up messages.properties under the
	 * com/selnelor/debugger resource path, plus locale-specific variants, and takes values from
	 * the closest match.
	 */
	private static final String DEBUGGER_MESSAGES_BUNDLE = "com.selnelor.debugger.messages";
	public static String DebuggerView_1;
	public static String DebuggerView_2;
	public static String DebuggerView_3;
	public static String DebuggerView_4;
	/**
	 * The DebugLevel keys are listed in text order, so DebugLevel_10 sits before DebugLevel_2; the
	 * order has no effect on lookup.
	 */
	public static String DebugLevel_0;
	public static String DebugLevel_1;
	public static String DebugLevel_10;
	public static String DebugLevel_11;
	public static String DebugLevel_12;
	public static String DebugLevel_13;
	public static String DebugLevel_14;
	public static String DebugLevel_15;
	public static String DebugLevel_16;
	public static String DebugLevel_17;
	public static String DebugLevel_18;
	public static String DebugLevel_19;
	public static String DebugLevel_2;
	public static String DebugLevel_20;
	public static String DebugLevel_21;
	public static String DebugLevel_22;
	public static String DebugLevel_23;
	public static String DebugLevel_24;
	public static String DebugLevel_25;
	public static String DebugLevel_26;
	public static String DebugLevel_27;
	public static String DebugLevel_28;
	public static String DebugLevel_29;
	public static String DebugLevel_3;
	public static String DebugLevel_30;
	public static String DebugLevel_31;
	public static String DebugLevel_4;
	public static String DebugLevel_5;
	public static String DebugLevel_6;
	public static String DebugLevel_7;
	public static String DebugLevel_8;
	public static String DebugLevel_9;
	public static String DebugStarter_1;
	public static String DebugStarter_2;
	public static String DebugStarter_3;
	public static String DebugStarter_4;
	public static String DebugStarter_5;
	public static String FileUtils_3;
	public static String FileUtils_7;
	public static String HelpAction_0;
	public static String HelpAction_1;
	public static String IPSettingGroup_0;
	public static String LevelSettingGroup_0;
	public static String LevelSettingGroup_1;
	public static String UDPClientReadThread_0;
	public static String UpdateModuleName_updateError;
	public static String UserSettingUtils_0;
	public static String UserSettingUtils_1;
	public static String UserSettingUtils_3;
	public static String UserSettingUtils_selectMessageType;
	public static String UserSettingUtils_selectCutStreamType;
	public static String UserSettingUtils_setAutoRefreshTime;

	static {
		// Runs when Messages is first loaded and sets every field by reflection. A field with no
		// matching key gets a placeholder missing-message text instead of staying null, and NLS
		// logs the miss.
		NLS.initializeMessages(DEBUGGER_MESSAGES_BUNDLE, Messages.class);
	}

	/**
	 * These declarations follow the static block but carry no initializers, so nothing resets the
	 * values that initializeMessages set.
	 */
	public static String Second;
	public static String Search;
	public static String TipDebugInfoSave;
	public static String TipDebugInfoSaveTo;
	public static String TipLabelIni;
	public static String TipDebugDialog;
	public static String CloseDebuggerOnRun;
	public static String Save_Success;
	public static String Information;
	/**
	 * Used as the dialog title, with DebugStarter_3 as its text, when the UDP read loop fails with
	 * an IOException.
	 */
	public static String Warning;
	public static String Please_open_telnet;
	
	/**
	 * A new string needs both a field here and a key of the same name in the bundle; either one
	 * alone does not yield the text.
	 */
	public static String RecordingStreamDialog_LABEL_FILE;
	public static String RecordingStreamDialog_LABEL_FILE_Tip;
	public static String RecordingStreamDialog_LABEL_BROWSE;
	public static String RecordingStreamDialog_Set_Stream;	
	public static String Please_Stop_Before_Close; 
	
	public static String Recording_Stream;
	public static String Please_click_stop;
	public static String TSCanNotSameTime;
	public static String FixedLengthRecords;
	public static String LoopRecording;
	public static String SettingRecordTime;
	public static String SettingCycles;
	public static String PleaseSettingSavePath;
	public static String BrowseFolder;
	public static String saveAs;
	public static String openFile;
	public static String SetGrabCycle;
    public static String EnterGrabRecord;
    public static String PleaseSetFilePath;
    public static String SettingTrack;
    public static String SettingTrackAndSound;
    public static String SettingPortID;
    public static String SettingWindowID;
    public static String CycleNotEmpty; 
    public static String PleaseEnterNumbers; 
    public static String PleaseEnterIntNumbers; 
    public static String Run;
    public static String Stop;
    public static String Clear;
    public static String SelectSound;
    public static String SelectVPSS;
    public static String SelectWindow;
    public static String SelectTrack;
    public static String SetRefreshCycle;
    public static String NotFoundMspDebug;
    public static String PerferenceSetMspDebugPath;
    public static String PerferencePath;
    public static String PerferenceExamplePath;
    public static String OutTSCanNotSameTime;
    public static String InTSCanNotSameTime;
    public static String Please_stop_debugInfo;
    public static String Please_stop_procInfo; 
    public static String DebugInfoTab; 
    public static String ProcInfoTab; 
    public static String RecordStreamTab;
    public static String StreamFigure;
    public static String RefreshBtnName;
    public static String RecordStreamDemuxAllTS;
    public static String RecordStreamDemuxTS;
    public static String RecordStreamDemuxES;
    public static String RecordStreamVdecES;
    public static String RecordStreamVdecYUV; 
	public static String RecordStreamAdecES; 
	public static String RecordStreamAdecPCM; 
	public static String RecordStreamVPSSInYUV; 
	public static String RecordStreamVPSSOutYUV; 
	public static String RecordStreamWINDOWYUV; 
	public static String RecordStreamDISPYUV; 
	public static String RecordStreamTRACKYUV; 
	public static String RecordStreamSOUNDYUV;
	public static String ExecuteWriteScript_Connection_is_busy_please_try_later;
	public static String RefreshProcTree;
	public static String ConnectionInterrupted;
	public static String ConnectionType;
	
	public static String Composite_msg_file_exists_already_whether_to_overwrite_it;
	public static String StreamNotSupportOpenAndSave;
}
