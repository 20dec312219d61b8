/*
 * Builds an SWT panel for recording media streams from a device. A top row picks an avplay and a
 * save directory, and a group below holds a diagram of toggle buttons for each module of that
 * avplay's pipeline. Choosing an avplay fetches its StreamParams from TelnetManager, checks the
 * adec, vdec and vpss IDs, disposes the old diagram and builds a TS, ES or hiplay layout. Each
 * button keeps a record time and a loop count in its widget data. A right-click menu edits them,
 * and each click reads them to run looped, timed or toggled recording through TelnetManager.
 */
package unnamed;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.core.TelnetManager;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.IProgressConstants;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

/**
 * Every widget is built from the constructor, and after that all behaviour lives in listeners. The
 * diagram buttons and their handlers are rebuilt whenever an avplay is chosen. The file row stays
 * for the panel's lifetime.
 */
public class RecordStreamComposite extends Composite {

	/**
	 * Holds the save directory. Each non-blank edit is stored in DebugManager and sent to the
	 * device, so the text and DebugManager normally agree.
	 */
	private Text savePathText;
	/**
	 * Read-only, so its text is always one of its items: either the avplay names or the single
	 * placeholder.
	 */
	private Combo avplayCombo;
	private Button browseButton;
	/**
	 * The star allows zero digits, so this pattern on its own accepts the empty string.
	 * validateInput rejects null and empty input before it uses the pattern.
	 */
	private final Pattern digitsPattern = Pattern.compile("^[0-9]*$");//$NON-NLS-1$
	/**
	 * VPSS output ports chosen last. An empty list makes the VPSS output button open the port
	 * dialog before recording. When that dialog returns OK, the field is replaced by the list from
	 * DebugManager.getPortIds() rather than filled.
	 */
	private ArrayList<String> portIds = new ArrayList<String>();
	/**
	 * Window IDs for the WINDOW YUV button. They are taken the same way from
	 * DebugManager.getWindowIds() after the window dialog returns OK.
	 */
	private ArrayList<String> windowIds = new ArrayList<String>();
	/**
	 * IDs chosen for the TRACK PCM button through TrackSelectDialog. They are kept apart from
	 * soundPcmIds, so choosing tracks does not change what the SOUND PCM button records.
	 */
	private ArrayList<String> soundIds = new ArrayList<String>();
	/**
	 * IDs chosen for the SOUND PCM button through SoundSelectDialog, taken from
	 * DebugManager.getSoundPcmIds() after OK.
	 */
	private ArrayList<String> soundPcmIds = new ArrayList<String>();
	/**
	 * Parent of the diagram. It is created once, and only its child canvas is replaced.
	 */
	private Group streamGroup;
	/**
	 * The current diagram canvas. createStreamDrawComposite replaces this object, and
	 * setButtonState reads the field when it runs, so it always updates the diagram currently
	 * shown.
	 */
	private Composite streamDrawComposite;
	/**
	 * Read by the Browse handler after DirectoryBrowserDialog returns OK. This class writes it
	 * only through setSelectedPath, and the dialog is given this composite.
	 */
	private String selectedPath;
	/**
	 * Index of the combo item last chosen by the user. It stays 0 until a selection event arrives,
	 * and it is updated even when the checks in that handler then abort.
	 */
	private int selectedIndex;

	/**
	 * The parent argument is passed on to createContents, but the rows are created on this
	 * composite itself. The Browse handler uses that parent only for its shell.
	 */
	public RecordStreamComposite(Composite parent, int style) {
		super(parent, style);
		createContents(parent);
	}

	/**
	 * Order matters here, because SWT lays children out in creation order. The file row therefore
	 * comes first, with the diagram group below it. Returns this composite.
	 */
	protected Control createContents(final Composite parent) {
		createFileRow(this);
		createStreamGroup(this);
		return this;
	}

	// 创建组
	protected void createStreamGroup(Composite parent) {
		streamGroup = new Group(parent, SWT.NONE);
		streamGroup.setBackground(new Color(null, new RGB(255, 255, 255)));
		// Fills both directions and grabs spare space, so the group takes the room left under the
		// file row.
		GridData streamGroupGD = new GridData(SWT.FILL, SWT.FILL,
				true, true);
		streamGroupGD.horizontalIndent = 10;
		streamGroup.setText(Messages.StreamFigure);
		streamGroup.setLayoutData(streamGroupGD);
		streamGroup.setLayout(new GridLayout(1, false));
		// Must run after streamGroup is assigned, because the canvas is created as its child.
		createStreamDrawComposite();
	}

	// 创建流程图的画布，替换之前的流程图
	private void createStreamDrawComposite() {
		// Null only on the first call. Disposing the old canvas also disposes every button, label
		// and listener of the previous diagram, so nothing from the last avplay stays live.
		if (streamDrawComposite != null) {
			streamDrawComposite.dispose();
		}
		// The new canvas has no layout. Each builder places its children with setBounds at fixed
		// pixel positions, and paint listeners draw the connectors between them.
		streamDrawComposite = new Composite(streamGroup, SWT.NONE);
		streamDrawComposite.setBackground(new Color(null, new RGB(255, 255, 255)));
		GridData streamDrawCompositeGD = new GridData();
		streamDrawComposite.setLayoutData(streamDrawCompositeGD);
	}

	// 文件行
	protected void createFileRow(Composite parent) {
		// Six columns hold the six controls added below in a single row: stream label, combo,
		// refresh button, file label, path text and Browse button.
		Composite fileCom = new Composite(parent, SWT.BORDER);
		fileCom.setLayout(new GridLayout(6, false));
		// Fills the width but keeps its natural height, so the row does not grow when the panel
		// does.
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		gridData.horizontalIndent = 10;
		fileCom.setLayoutData(gridData);

		Label avplayLabel = new Label(fileCom, SWT.NONE);
		avplayLabel.setText(Messages.RecordingStreamDialog_Set_Stream);

		avplayCombo = new Combo(fileCom, SWT.READ_ONLY);
		GridData comboGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		comboGD.widthHint = 80;
		comboGD.horizontalAlignment = 10;
		avplayCombo.setLayoutData(comboGD);
		// With no avplay names, the placeholder is shown and selected. Otherwise nothing is
		// selected, so no diagram appears until the user picks a name or presses refresh.
		if (DebugManager.INSTANCE.getAvplayNames().length == 0) {
			avplayCombo.setItems(noAvplayItems);
			avplayCombo.select(0);
		} else {
			avplayCombo.setItems(DebugManager.INSTANCE.getAvplayNames());
		}
		avplayCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Recorded before any check, so getSelectedIndex reflects the choice even if the
				// handler returns early. Picking the placeholder item also reaches the
				// handleAplayData call below.
				selectedIndex = avplayCombo.getSelectionIndex();
				String avplayName = avplayCombo.getText();
				StreamParams procAvplay = TelnetManager.instance
						.handleAplayData(avplayName);
				String streamType = procAvplay.getStreamType();
				String hiplay = procAvplay.getHiPlayer();
				// A missing stream type ends the handler without a message and leaves the previous
				// diagram in place.
				if (streamType == null)
					return;
				String adecID = procAvplay.getAdecId();
				String vdecID = procAvplay.getVdecId();
				String vpssID = procAvplay.getVpssId();
				// 判断avplay路径下是否含有相关字段
				if(adecID == null || !adecID.toLowerCase().contains("adec")) {
					MessageDialog.openWarning(getShell(), Messages.Warning, "AdecID get failed, please check the cat /proc/msp/avplay00");
					return;
				}
				if(vdecID == null || !vdecID.toLowerCase().contains("vdec")) {
					MessageDialog.openWarning(getShell(), Messages.Warning, "VdecID get failed, please check the cat /proc/msp/avplay00");
					return;
				}
				if(vpssID == null || !vpssID.toLowerCase().contains("vpss")) {
					MessageDialog.openWarning(getShell(), Messages.Warning, "VpssID get failed, please check the cat /proc/msp/vdec00");
					return;
				}
				// Any type other than TS or ES adds no widgets, but the redraw and layout below
				// still run. The diagram of the avplay chosen before is dropped first.
				createStreamDrawComposite();
				// "TS" picks the TS layout. "ES" picks the hiplay layout when StreamParams reports
				// a hiplayer, and the plain ES layout otherwise. Both tests ignore case, so "ts"
				// matches too.
				if (streamType.equalsIgnoreCase("TS")) {
					buildTsLayout(streamDrawComposite, procAvplay);
				} else if (streamType.equalsIgnoreCase("ES")) {
					if (hiplay != null) {
						buildHiplayLayout(streamDrawComposite, procAvplay);
					} else {
						buildEsLayout(streamDrawComposite, procAvplay);
					}
				}
				// Redraw runs the new paint listeners for the connectors. Layout lets the canvas
				// and group take the size of the new content.
				streamDrawComposite.redraw();
				streamGroup.redraw();
				streamDrawComposite.layout();
				streamGroup.layout();
			}
		});
		// Asks the device again for avplays and rebuilds the diagram for the first one found.
		Button refreshBtn = new Button(fileCom, SWT.NONE);
		refreshBtn.setText(Messages.RefreshBtnName);
		GridData refreshBtnGD = new GridData();
		refreshBtnGD.horizontalIndent = 10;
		refreshBtn.setLayoutData(refreshBtnGD);
		refreshBtn.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The avplay names are read again from DebugManager right after this TelnetManager
				// call, and the combo is refilled from them.
				TelnetManager.handleGetAvplay();
				if (DebugManager.INSTANCE.getAvplayNames().length == 0) {
					avplayCombo.setItems(noAvplayItems);
					avplayCombo.select(0);
					// The layout data is rebuilt with the same width hint and values as when the
					// combo was created.
					GridData comboGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false,
							false);
					comboGD.widthHint = 80;
					comboGD.horizontalAlignment = 10;
					avplayCombo.setLayoutData(comboGD);
					// The old diagram is hidden rather than disposed; the other branch shows it
					// again.
					streamDrawComposite.setVisible(false);
				} else {
					avplayCombo.setItems(DebugManager.INSTANCE.getAvplayNames());
					// SWT sends no Selection event for a select() called from code.
					// notifyListeners therefore runs the combo handler by hand to rebuild the
					// diagram for the first avplay.
					avplayCombo.select(0);
					Event event = new Event();
					avplayCombo.notifyListeners(SWT.Selection, event);
					streamDrawComposite.setVisible(true);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		Label fileLabel = new Label(fileCom, SWT.NONE);
		fileLabel.setText(Messages.RecordingStreamDialog_LABEL_FILE);
		fileLabel.setToolTipText(Messages.RecordingStreamDialog_LABEL_FILE_Tip);
		GridData fileLabelGD = new GridData();
		fileLabelGD.horizontalIndent = 10;
		fileLabel.setLayoutData(fileLabelGD);
		// Used only when DebugManager has no stored path.
		String defaultPath = "/mnt";//$NON-NLS-1$
		savePathText = new Text(fileCom, SWT.BORDER);
		// 获得本地保存的路径
		String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
		if (tsSavePath != null) {
			savePathText.setText(tsSavePath);
		} else {
			savePathText.setText(defaultPath);
		}
		// Written back at once so that DebugManager and the device start with the path shown, even
		// when it is the default.
		DebugManager.INSTANCE.setTsSavePath(savePathText.getText());
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		savePathText.setLayoutData(layoutData);
		// Sends the starting path to the device once during construction; later changes go through
		// the Modify listener.
		TelnetManager.instance.handleSetSavePath(DebugManager.INSTANCE
				.getTsSavePath());

		// Text that is empty or only whitespace is cleared and not stored, so DebugManager and the
		// device keep the last non-blank path. For example, typing three spaces leaves the earlier
		// directory in effect.
		savePathText.addListener(SWT.Modify, new Listener() {

			@Override
			public void handleEvent(Event event) {
				String filePath = savePathText.getText();
				if (filePath.trim().length() == 0) {
					savePathText.setText(""); //$NON-NLS-1$
				} else {
					DebugManager.INSTANCE.setTsSavePath(filePath);
					TelnetManager.instance.handleSetSavePath(DebugManager.INSTANCE
							.getTsSavePath());
				}
			}
		});
		browseButton = new Button(fileCom, SWT.NONE);
		browseButton.setText(Messages.RecordingStreamDialog_LABEL_BROWSE);
		GridData btnBrowseGD = new GridData();
		btnBrowseGD.widthHint = 100;
		browseButton.setLayoutData(btnBrowseGD);
		browseButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Browsing needs a live telnet session. A missing connection and a connection of
				// another type show the same warning and return before the dialog opens.
				IConnection<?> activeConnection = ConnectionManager.INSTANCE
						.getActiveConnection();
				if (activeConnection == null) {
					MessageDialog.openWarning(parent.getShell(), Messages.Information, Messages.Please_open_telnet);
					return;
				} else if (!(activeConnection instanceof TelnetConnection)) {
					MessageDialog.openWarning(parent.getShell(), Messages.Information, Messages.Please_open_telnet);
					return;
				}
				DirectoryBrowserDialog dialog = new DirectoryBrowserDialog(
						Display.getCurrent().getActiveShell(), RecordStreamComposite.this);
				int open = dialog.open();
				// A null selectedPath after OK leaves the text alone. Setting the text fires the
				// Modify listener, which also stores the path and sends it to the device.
				if (open == Window.OK && selectedPath != null) {
					savePathText.setText(selectedPath);
					DebugManager.INSTANCE.setTsSavePath(selectedPath);
				}
			}
		});
	}

	// avplay下的TS流
	private void buildTsLayout(Composite composite, final StreamParams procAvplay) {
		// Every call comes from the combo handler after its checks, so the adec, vdec and vpss IDs
		// here are non-null and contain their module names.
		String demux = procAvplay.getDemux();
		String adecID = procAvplay.getAdecId();
		String vdecID = procAvplay.getVdecId();
		String vpssID = procAvplay.getVpssId();
		// The port, window and sound arrays only fill the selection dialogs; recording uses the ID
		// lists cached in fields.
		String[] portID = procAvplay.getProtIds();
		String[] windowID = procAvplay.getWindowIds();
		String[] soundID = procAvplay.getSoundIds();
		String[] trackAndSoundMap = procAvplay.getTrackAndSoundMap();
		final String streamType = procAvplay.getStreamType();
		// Connectors use this canvas's pixel coordinates so they meet the widget bounds set below.
		// The first line ends at x=22, the input TS button's left edge, at y=95, the middle of its
		// span from 84 to 106.
		composite.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 95, 22, 95);
				e.gc.drawLine(140, 84, 140, 51);
				e.gc.drawLine(140, 51, 166, 51);
				e.gc.drawLine(472, 51, 485, 51);

				e.gc.drawLine(140, 71, 140, 140);
				DrawUtil.drawLine(e.gc, 140, 140, 178, 140);
				e.gc.drawLine(312, 140, 333, 140);
			}
		});
		// Kept in a static field because bindInTsSelection and bindOutTsSelection read
		// inputTsButton and outputTsButton when a click arrives, not a parameter. They therefore
		// see the buttons of the latest TS layout built.
		inputTsButton = new Button(composite, SWT.TOGGLE);
		inputTsButton.setText("TS"); //$NON-NLS-1$
		inputTsButton.setBounds(22, 84, 45, 22);
		inputTsButton.setImage(runImage);
		inputTsButton.setToolTipText(Messages.RecordStreamDemuxAllTS);

		final String btnInputTsTimeName = "btnInputTsTimeName";
		final String btnInputTsCountName = "btnInputTsCountName";
		// Must come before the bindings and the menu. Every handler unboxes getData(...) to int,
		// and a key never set returns null, which would throw NullPointerException on the first
		// click or right-click.
		resetButtonData(inputTsButton, btnInputTsTimeName, btnInputTsCountName);
		bindInTsSelection(composite, demux, btnInputTsTimeName,
				btnInputTsCountName);
		// The time-and-count menu is shared. Despite its name, it serves every button that has
		// both values, including the adec, vdec and hiplay FILE buttons.
		addDemuxEsMenu(composite, inputTsButton, btnInputTsTimeName,
				btnInputTsCountName);

		// demux ES流
		Button btnDemuxEs = new Button(composite, SWT.TOGGLE);
		btnDemuxEs.setText("ES"); //$NON-NLS-1$
		btnDemuxEs.setBounds(117, 84, 45, 22);
		btnDemuxEs.setImage(runImage);
		btnDemuxEs.setToolTipText(Messages.RecordStreamDemuxES);

		final String btnDemuxEsTimeName = "btnDemuxEsTimeName";
		final String btnDemuxEsCountName = "btnDemuxEsCountName";
		resetButtonData(btnDemuxEs, btnDemuxEsTimeName, btnDemuxEsCountName);
		// Records the demux ES stream through handleDemuxEsStream, which takes no module ID.
		bindDemuxEsSelection(btnDemuxEs, btnDemuxEsTimeName,
				btnDemuxEsCountName);
		addDemuxEsMenu(composite, btnDemuxEs, btnDemuxEsTimeName,
				btnDemuxEsCountName);

		// 导出TS流
		outputTsButton = new Button(composite, SWT.TOGGLE);
		outputTsButton.setText("TS"); //$NON-NLS-1$
		outputTsButton.setBounds(66, 111, 45, 22);
		// Uses the same icon path as runImage, but loads it separately instead of reusing the
		// cached image.
		outputTsButton.setImage(Activator.loadImage("icons/video_run.ico")); //$NON-NLS-1$
		outputTsButton.setToolTipText(Messages.RecordStreamDemuxTS);

		final String btnOutTsTimeName = "btnOutTsTimeName";
		final String btnOutTsCountName = "btnOutTsCountName";
		resetButtonData(outputTsButton, btnOutTsTimeName, btnOutTsCountName);
		bindOutTsSelection(composite, demux, btnOutTsTimeName,
				btnOutTsCountName);
		addDemuxEsMenu(composite, outputTsButton, btnOutTsTimeName,
				btnOutTsCountName);

		Label lblNewLabel = new Label(composite, SWT.NONE);
		lblNewLabel.setAlignment(SWT.CENTER);
		lblNewLabel.setBounds(56, 73, 67, 44);
		// Shows the demux name from StreamParams, which is also the name both TS buttons pass to
		// TelnetManager.
		lblNewLabel.setText(demux);
		lblNewLabel.setBackground(new Color(null, new RGB(88,164,214)));

		Button btnAdecEs = new Button(composite, SWT.TOGGLE);
		btnAdecEs.setText("ES"); //$NON-NLS-1$
		btnAdecEs.setBounds(178, 127, 45, 22);
		btnAdecEs.setImage(runImage);
		btnAdecEs.setToolTipText(Messages.RecordStreamAdecES);

		final String btnAdecEsTimeName = "btnAdecEsTimeName";
		final String btnAdecEsCountName = "btnAdecEsCountName";
		resetButtonData(btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
		// ADEC ES and ADEC PCM are bound with the adec ID only and, unlike the vdec buttons, have
		// no save-path check.
		bindAdecEsSelection(adecID, btnAdecEs, btnAdecEsTimeName,
				btnAdecEsCountName);
		addDemuxEsMenu(composite, btnAdecEs, btnAdecEsTimeName,
				btnAdecEsCountName);

		Button btnAdecPcm = new Button(composite, SWT.TOGGLE);
		btnAdecPcm.setText("PCM"); //$NON-NLS-1$
		btnAdecPcm.setBounds(269, 127, 58, 22);
		btnAdecPcm.setImage(runImage);
		btnAdecPcm.setToolTipText(Messages.RecordStreamAdecPCM);

		final String btnAdecPcmTimeName = "btnAdecPcmTimeName";
		final String btnAdecPcmCountName = "btnAdecPcmCountName";
		resetButtonData(btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
		bindAdecPcmSelection(adecID, btnAdecPcm, btnAdecPcmTimeName,
				btnAdecPcmCountName);
		addDemuxEsMenu(composite, btnAdecPcm, btnAdecPcmTimeName,
				btnAdecPcmCountName);

		Label lblAdec = new Label(composite, SWT.NONE);
		lblAdec.setText(adecID);
		lblAdec.setBackground(new Color(null, new RGB(88,164,214)));
		lblAdec.setAlignment(SWT.CENTER);
		lblAdec.setBounds(214, 114, 67, 44);

		// A nested canvas whose children and paint listener use its own origin. The top-level line
		// at y=51 ends at x=166, this canvas's left edge. Its right edge, 166+306=472, is where
		// the line on to group_1 at x=485 starts.
		Composite group = new Composite(composite, SWT.BORDER);
		group.setBounds(166, 10, 306, 84);
		group.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(149, 39, 157, 39);
				e.gc.drawLine(296, 39, 306, 39);
			}
		});

		Button btnVdecRaw = new Button(group, SWT.TOGGLE);
		btnVdecRaw.setText("RAW"); //$NON-NLS-1$
		btnVdecRaw.setBounds(10, 32, 58, 22);
		btnVdecRaw.setImage(runImage);
		btnVdecRaw.setToolTipText(Messages.RecordStreamVdecES);
		
		final String btnVdecRawTimeName = "btnVdecRawTimeName";
		final String btnVdecRawCountName = "btnVdecRawCountName";
		resetButtonData(btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
		// VDEC RAW and VDEC YUV check the save path on each click and pass it to TelnetManager
		// together with the vdec ID.
		bindVdecRawSelection(composite, vdecID, btnVdecRaw, btnVdecRawTimeName,
				btnVdecRawCountName);
		addDemuxEsMenu(composite, btnVdecRaw, btnVdecRawTimeName,
				btnVdecRawCountName);

		Button btnVdecYuv = new Button(group, SWT.TOGGLE);
		btnVdecYuv.setText("YUV"); //$NON-NLS-1$
		btnVdecYuv.setBounds(95, 32, 56, 22);
		btnVdecYuv.setImage(runImage);
		btnVdecYuv.setToolTipText(Messages.RecordStreamVdecYUV);
		
		final String btnVdecYuvTimeName = "btnVdecYuvTimeName";
		final String btnVdecYuvCountName = "btnVdecYuvCountName";
		resetButtonData(btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
		bindVdecYuvSelection(composite, vdecID, btnVdecYuv, btnVdecYuvTimeName,
				btnVdecYuvCountName);
		addDemuxEsMenu(composite, btnVdecYuv, btnVdecYuvTimeName,
				btnVdecYuvCountName);

		Label lblVdec = new Label(group, SWT.NONE);
		lblVdec.setBounds(47, 18, 67, 44);
		lblVdec.setText(vdecID);
		lblVdec.setBackground(new Color(null, new RGB(88,164,214)));
		lblVdec.setAlignment(SWT.CENTER);

		Button btnVpssInYuv = new Button(group, SWT.TOGGLE);
		btnVpssInYuv.setText("YUV"); //$NON-NLS-1$
		btnVpssInYuv.setBounds(157, 32, 56, 22);
		btnVpssInYuv.setImage(runImage);
		btnVpssInYuv.setToolTipText(Messages.RecordStreamVPSSInYUV);
		
		final String btnVpssInYuvCountName = "btnVpssInYuvCountName";
		// VPSS input has only a loop count, so it gets the count-only menu and no timed mode.
		resetCountData(btnVpssInYuv, btnVpssInYuvCountName);
		bindVpssInSelection(vpssID, btnVpssInYuv,
				btnVpssInYuvCountName);
		addLoopCountMenu(composite, btnVpssInYuv,
				btnVpssInYuvCountName);

		Button btnVpssOutYuv = new Button(group, SWT.TOGGLE);
		btnVpssOutYuv.setText("YUV"); //$NON-NLS-1$
		btnVpssOutYuv.setBounds(242, 32, 56, 22);
		btnVpssOutYuv.setImage(runImage);
		btnVpssOutYuv.setToolTipText(Messages.RecordStreamVPSSOutYUV);
		
		final String btnVpssOutYuvCountName = "btnVpssOutYuvCountName";
		final String btnVpssOutYuvProtName = "btnVpssOutYuvProtName";
		resetCountData(btnVpssOutYuv, btnVpssOutYuvCountName);
		btnVpssOutYuv.setData(btnVpssOutYuvProtName, portIds);
		resetCountData(btnVpssOutYuv, btnVpssOutYuvProtName);
		// The port dialog offers the portID array from StreamParams, but recording sends the
		// cached portIds field.
		bindVpssOutSelection(composite, vpssID, portID, streamType,
				btnVpssOutYuv, btnVpssOutYuvCountName);
		addVpssOutMenu(composite, portID, streamType, btnVpssOutYuv,
				btnVpssOutYuvCountName);

		Label vpssLabel = new Label(group, SWT.NONE);
		vpssLabel.setBounds(190, 18, 67, 44);
		vpssLabel.setText(vpssID);
		vpssLabel.setBackground(new Color(null, new RGB(88,164,214)));
		vpssLabel.setAlignment(SWT.CENTER);

		// Placed at x=485, where the connector from the vdec/vpss canvas ends.
		Composite group_1 = new Composite(composite, SWT.BORDER);
		group_1.setBounds(485, 10, 241, 84);
		group_1.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(111, 39, 125, 39);
				DrawUtil.drawLine(e.gc, 224, 39, 238, 39);
			}
		});
		Button btnWindowYuv = new Button(group_1, SWT.TOGGLE);
		btnWindowYuv.setText("YUV"); //$NON-NLS-1$
		btnWindowYuv.setBounds(57, 32, 56, 22);
		btnWindowYuv.setImage(runImage);
		btnWindowYuv.setToolTipText(Messages.RecordStreamWINDOWYUV);
		
		final String btnWindowYuvCountName = "btnWindowYuvCountName";
		resetCountData(btnWindowYuv, btnWindowYuvCountName);
		// WINDOW YUV records the cached windowIds to the current save path; windowID here only
		// fills the selection dialog.
		bindWindowYuvSelection(composite, windowID, streamType,
				btnWindowYuv, btnWindowYuvCountName);
		addWindowYuvMenu(composite, windowID, streamType, btnWindowYuv,
				btnWindowYuvCountName);

		Label lblWindows = new Label(group_1, SWT.NONE);
		lblWindows.setText("WINDOW"); //$NON-NLS-1$
		lblWindows.setBackground(new Color(null, new RGB(88,164,214)));
		lblWindows.setAlignment(SWT.CENTER);
		lblWindows.setBounds(10, 18, 67, 44);

		Button btnCast = new Button(group_1, SWT.TOGGLE);
		btnCast.setText("CAST"); //$NON-NLS-1$
		btnCast.setBounds(161, 32, 65, 22);
		btnCast.setImage(runImage);
		btnCast.setToolTipText(Messages.RecordStreamDISPYUV);
		
		final String btnCastCountName = "btnCastCountName";
		resetCountData(btnCast, btnCastCountName);
		// CAST has only a count and runs its commands on the UI thread; see bindCastSelection.
		bindCastSelection(composite, btnCast, btnCastCountName);
		addLoopCountMenu(composite, btnCast, btnCastCountName);

		Label lblDisp = new Label(group_1, SWT.NONE);
		lblDisp.setText("DISP"); //$NON-NLS-1$
		lblDisp.setBackground(new Color(null, new RGB(88,164,214)));
		lblDisp.setAlignment(SWT.CENTER);
		lblDisp.setBounds(125, 18, 67, 44);

		Composite group_2 = new Composite(composite, SWT.BORDER);
		// Its left edge, x=333, is where the top-level line starting at x=312 ends, linking the
		// ADEC row to the audio canvas.
		group_2.setBounds(333, 100, 283, 84);
		group_2.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 38, 21, 38);
				DrawUtil.drawLine(e.gc, 125, 38, 161, 38);
				DrawUtil.drawLine(e.gc, 264, 38, 283, 38);
			}
		});

		Button btnTrackPcm = new Button(group_2, SWT.TOGGLE);
		btnTrackPcm.setText("PCM"); //$NON-NLS-1$
		btnTrackPcm.setBounds(82, 28, 58, 22);
		btnTrackPcm.setImage(runImage);
		btnTrackPcm.setToolTipText(Messages.RecordStreamTRACKYUV);
		
		final String btnTrackPcmTimeName = "btnTrackPcmTimeName";
		final String btnTrackPcmCountName = "btnTrackPcmCountName";
		resetButtonData(btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
		// TRACK PCM fills its dialog from the track-to-sound map and records the IDs cached in
		// soundIds.
		bindTrackPcmSelection(composite, trackAndSoundMap, streamType,
				btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
		addTrackPcmMenu(composite, trackAndSoundMap, streamType, btnTrackPcm,
				btnTrackPcmTimeName, btnTrackPcmCountName);

		Label lblTrack = new Label(group_2, SWT.NONE);
		lblTrack.setText("TRACK"); //$NON-NLS-1$
		lblTrack.setBackground(new Color(null, new RGB(88,164,214)));
		lblTrack.setAlignment(SWT.CENTER);
		lblTrack.setBounds(21, 18, 67, 44);

		Button btnSoundPcm = new Button(group_2, SWT.TOGGLE);
		btnSoundPcm.setText("PCM"); //$NON-NLS-1$
		btnSoundPcm.setBounds(210, 28, 58, 22);
		btnSoundPcm.setImage(runImage);
		btnSoundPcm.setToolTipText(Messages.RecordStreamSOUNDYUV);
		
		final String btnSoundPcmTimeName = "btnSoundPcmTimeName";
		final String btnSoundPcmCountName = "btnSoundPcmCountName";
		resetButtonData(btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
		// SOUND PCM fills its dialog from soundID and records the IDs cached in soundPcmIds.
		bindSoundPcmSelection(composite, soundID, streamType, btnSoundPcm,
				btnSoundPcmTimeName, btnSoundPcmCountName);
		addSoundPcmMenu(composite, soundID, streamType, btnSoundPcm,
				btnSoundPcmTimeName, btnSoundPcmCountName);

		Label lblAo = new Label(group_2, SWT.NONE);
		lblAo.setBounds(253, 56, 27, 17);
		lblAo.setText("AO"); //$NON-NLS-1$

		Label lblSound = new Label(group_2, SWT.NONE);
		lblSound.setText("SOUND"); //$NON-NLS-1$
		lblSound.setBackground(new Color(null, new RGB(88,164,214)));
		lblSound.setAlignment(SWT.CENTER);
		lblSound.setBounds(161, 18, 67, 44);

	}

	// avplay下的ES流
	private void buildEsLayout(Composite composite, final StreamParams procAvplay) {

		// Same diagram as the TS layout, minus the demux label and the three demux buttons, so the
		// first connector starts at x=120 instead of 0. Unlike the TS layout, buttons are disabled
		// when the IDs they rely on are missing.
		String adecID = procAvplay.getAdecId();
		final String vdecID = procAvplay.getVdecId();
		String vpssID = procAvplay.getVpssId();
		String[] portID = procAvplay.getProtIds();
		String[] windowID = procAvplay.getWindowIds();
		String[] soundID = procAvplay.getSoundIds();
		String[] trackAndSoundMap = procAvplay.getTrackAndSoundMap();
		final String streamType = procAvplay.getStreamType();
		composite.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 120, 95, 140, 95);
				e.gc.drawLine(140, 84, 140, 51);
				e.gc.drawLine(140, 51, 166, 51);
				e.gc.drawLine(472, 51, 485, 51);
				e.gc.drawLine(140, 71, 140, 140);
				DrawUtil.drawLine(e.gc, 140, 140, 178, 140);
				e.gc.drawLine(312, 140, 333, 140);
			}
		});

		Button btnAdecEs = new Button(composite, SWT.TOGGLE);
		btnAdecEs.setText("ES"); //$NON-NLS-1$
		btnAdecEs.setBounds(178, 127, 45, 22);
		btnAdecEs.setImage(runImage);
		// With a null or empty sound list, the ADEC ES button is disabled; the TS layout has no
		// such check.
		if (soundID == null || soundID.length == 0){
			btnAdecEs.setEnabled(false);
		}
		final String btnAdecEsTimeName = "btnAdecEsTimeName";
		final String btnAdecEsCountName = "btnAdecEsCountName";
		resetButtonData(btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
		bindAdecEsSelection(adecID, btnAdecEs, btnAdecEsTimeName,
				btnAdecEsCountName);
		addDemuxEsMenu(composite, btnAdecEs, btnAdecEsTimeName,
				btnAdecEsCountName);

		Button btnAdecPcm = new Button(composite, SWT.TOGGLE);
		btnAdecPcm.setText("PCM"); //$NON-NLS-1$
		btnAdecPcm.setBounds(269, 127, 58, 22);
		btnAdecPcm.setImage(runImage);
		if (soundID == null || soundID.length == 0) {
			btnAdecPcm.setEnabled(false);
		}
		final String btnAdecPcmTimeName = "btnAdecPcmTimeName";
		final String btnAdecPcmCountName = "btnAdecPcmCountName";
		resetButtonData(btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
		bindAdecPcmSelection(adecID, btnAdecPcm, btnAdecPcmTimeName,
				btnAdecPcmCountName);
		addDemuxEsMenu(composite, btnAdecPcm, btnAdecPcmTimeName,
				btnAdecPcmCountName);

		Label lblAdec = new Label(composite, SWT.NONE);
		lblAdec.setText(adecID);
		lblAdec.setBackground(new Color(null, new RGB(88,164,214)));
		lblAdec.setAlignment(SWT.CENTER);
		lblAdec.setBounds(214, 114, 67, 44);

		Composite group = new Composite(composite, SWT.BORDER);
		group.setBounds(166, 10, 306, 84);
		group.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(149, 39, 157, 39);
				e.gc.drawLine(296, 39, 306, 39);
			}
		});

		Button btnVdecRaw = new Button(group, SWT.TOGGLE);
		btnVdecRaw.setText("RAW"); //$NON-NLS-1$
		btnVdecRaw.setBounds(10, 32, 58, 22);
		btnVdecRaw.setImage(runImage);
		// Both VDEC buttons are disabled when the vpss ID is null, not when the vdec ID is.
		if (vpssID == null) {
			btnVdecRaw.setEnabled(false);
		}
		final String btnVdecRawTimeName = "btnVdecRawTimeName";
		final String btnVdecRawCountName = "btnVdecRawCountName";
		resetButtonData(btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
		bindVdecRawSelection(composite, vdecID, btnVdecRaw, btnVdecRawTimeName,
				btnVdecRawCountName);
		addDemuxEsMenu(composite, btnVdecRaw, btnVdecRawTimeName,
				btnVdecRawCountName);

		Button btnVdecYuv = new Button(group, SWT.TOGGLE);
		btnVdecYuv.setText("YUV"); //$NON-NLS-1$
		btnVdecYuv.setBounds(95, 32, 56, 22);
		btnVdecYuv.setImage(runImage);
		if (vpssID == null) {
			btnVdecYuv.setEnabled(false);
		}
		final String btnVdecYuvTimeName = "btnVdecYuvTimeName";
		final String btnVdecYuvCountName = "btnVdecYuvCountName";
		resetButtonData(btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
		bindVdecYuvSelection(composite, vdecID, btnVdecYuv, btnVdecYuvTimeName,
				btnVdecYuvCountName);
		addDemuxEsMenu(composite, btnVdecYuv, btnVdecYuvTimeName,
				btnVdecYuvCountName);

		Label lblVdec = new Label(group, SWT.NONE);
		lblVdec.setBounds(47, 18, 67, 44);
		lblVdec.setText(vdecID);
		lblVdec.setBackground(new Color(null, new RGB(88,164,214)));
		lblVdec.setAlignment(SWT.CENTER);

		Button btnVpssInYuv = new Button(group, SWT.TOGGLE);
		btnVpssInYuv.setText("YUV"); //$NON-NLS-1$
		btnVpssInYuv.setBounds(157, 32, 56, 22);
		btnVpssInYuv.setImage(runImage);
		if (vpssID == null) {
			btnVpssInYuv.setEnabled(false);
		}
		final String btnVpssInYuvCountName = "btnVpssInYuvCountName";
		resetCountData(btnVpssInYuv, btnVpssInYuvCountName);
		bindVpssInSelection(vpssID, btnVpssInYuv,
				btnVpssInYuvCountName);
		addLoopCountMenu(composite, btnVpssInYuv,
				btnVpssInYuvCountName);

		Button btnVpssOutYuv = new Button(group, SWT.TOGGLE);
		btnVpssOutYuv.setText("YUV"); //$NON-NLS-1$
		btnVpssOutYuv.setBounds(242, 32, 56, 22);
		btnVpssOutYuv.setImage(runImage);
		if (vpssID == null) {
			btnVpssOutYuv.setEnabled(false);
		}
		final String btnVpssOutYuvCountName = "btnVpssOutYuvCountName";
		resetCountData(btnVpssOutYuv, btnVpssOutYuvCountName);
		bindVpssOutSelection(composite, vpssID, portID, streamType,
				btnVpssOutYuv, btnVpssOutYuvCountName);
		addVpssOutMenu(composite, portID, streamType, btnVpssOutYuv,
				btnVpssOutYuvCountName);

		Label lblVpss = new Label(group, SWT.NONE);
		lblVpss.setBounds(190, 18, 67, 44);
		lblVpss.setText(vpssID);
		lblVpss.setBackground(new Color(null, new RGB(88,164,214)));
		lblVpss.setAlignment(SWT.CENTER);

		Composite group_1 = new Composite(composite, SWT.BORDER);
		group_1.setBounds(485, 10, 238, 84);
		group_1.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(111, 39, 125, 39);
				DrawUtil.drawLine(e.gc, 224, 39, 238, 39);
			}
		});

		Button btnWindowYuv = new Button(group_1, SWT.TOGGLE);
		btnWindowYuv.setText("YUV"); //$NON-NLS-1$
		btnWindowYuv.setBounds(57, 32, 56, 22);
		btnWindowYuv.setImage(runImage);
		// Disabled when StreamParams gives a null or empty window list.
		if (windowID == null || windowID.length == 0) {
			btnWindowYuv.setEnabled(false);
		}
		final String btnWindowYuvCountName = "btnWindowYuvCountName";
		resetCountData(btnWindowYuv, btnWindowYuvCountName);
		bindWindowYuvSelection(composite, windowID, streamType,
				btnWindowYuv, btnWindowYuvCountName);
		addWindowYuvMenu(composite, windowID, streamType, btnWindowYuv,
				btnWindowYuvCountName);

		Label lblWindows = new Label(group_1, SWT.NONE);
		lblWindows.setText("WINDOW"); //$NON-NLS-1$
		lblWindows.setBackground(new Color(null, new RGB(88,164,214)));
		lblWindows.setAlignment(SWT.CENTER);
		lblWindows.setBounds(10, 18, 67, 44);

		Button btnCast = new Button(group_1, SWT.TOGGLE);
		btnCast.setText("CAST"); //$NON-NLS-1$
		btnCast.setBounds(161, 32, 65, 22);
		btnCast.setImage(runImage);
		// CAST is disabled by a null vpss ID, like the vdec and vpss buttons.
		if (vpssID == null) {
			btnCast.setEnabled(false);
		}
		final String btnCastCountName = "btnCastCountName";
		resetCountData(btnCast, btnCastCountName);
		bindCastSelection(composite, btnCast, btnCastCountName);
		addLoopCountMenu(composite, btnCast, btnCastCountName);

		Label lblDisp = new Label(group_1, SWT.NONE);
		lblDisp.setText("DISP"); //$NON-NLS-1$
		lblDisp.setBackground(new Color(null, new RGB(88,164,214)));
		lblDisp.setAlignment(SWT.CENTER);
		lblDisp.setBounds(125, 18, 67, 44);

		Composite group_2 = new Composite(composite, SWT.BORDER);
		group_2.setBounds(333, 100, 283, 84);
		group_2.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 38, 21, 38);
				DrawUtil.drawLine(e.gc, 125, 38, 161, 38);
				DrawUtil.drawLine(e.gc, 264, 38, 283, 38);
			}
		});

		Button btnTrackPcm = new Button(group_2, SWT.TOGGLE);
		btnTrackPcm.setText("PCM"); //$NON-NLS-1$
		btnTrackPcm.setBounds(82, 28, 58, 22);
		btnTrackPcm.setImage(runImage);
		// Both audio PCM buttons depend on the sound ID list, including TRACK PCM, even though it
		// fills its dialog from the track map.
		if (soundID == null || soundID.length == 0) {
			btnTrackPcm.setEnabled(false);
		}
		final String btnTrackPcmTimeName = "btnTrackPcmTimeName";
		final String btnTrackPcmCountName = "btnTrackPcmCountName";
		resetButtonData(btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
		bindTrackPcmSelection(composite, trackAndSoundMap, streamType,
				btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
		addTrackPcmMenu(composite, trackAndSoundMap, streamType, btnTrackPcm,
				btnTrackPcmTimeName, btnTrackPcmCountName);

		Label lblTrack = new Label(group_2, SWT.NONE);
		lblTrack.setText("TRACK"); //$NON-NLS-1$
		lblTrack.setBackground(new Color(null, new RGB(88,164,214)));
		lblTrack.setAlignment(SWT.CENTER);
		lblTrack.setBounds(21, 18, 67, 44);

		Button btnSoundPcm = new Button(group_2, SWT.TOGGLE);
		btnSoundPcm.setText("PCM"); //$NON-NLS-1$
		btnSoundPcm.setBounds(210, 28, 58, 22);
		btnSoundPcm.setImage(runImage);
		if (soundID == null || soundID.length == 0) {
			btnSoundPcm.setEnabled(false);
		}
		final String btnSoundPcmTimeName = "btnSoundPcmTimeName";
		final String btnSoundPcmCountName = "btnSoundPcmCountName";
		resetButtonData(btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
		bindSoundPcmSelection(composite, soundID, streamType, btnSoundPcm,
				btnSoundPcmTimeName, btnSoundPcmCountName);
		addSoundPcmMenu(composite, soundID, streamType, btnSoundPcm,
				btnSoundPcmTimeName, btnSoundPcmCountName);
		Label lblAo = new Label(group_2, SWT.NONE);
		lblAo.setBounds(253, 56, 27, 17);
		lblAo.setText("AO"); //$NON-NLS-1$

		Label lblSound = new Label(group_2, SWT.NONE);
		lblSound.setText("SOUND"); //$NON-NLS-1$
		lblSound.setBackground(new Color(null, new RGB(88,164,214)));
		lblSound.setAlignment(SWT.CENTER);
		lblSound.setBounds(161, 18, 67, 44);
	}

	// avplay下hiplay类型
	private void buildHiplayLayout(Composite composite, final StreamParams procAvplay) {

		// Same as the ES layout, plus a FILE button and a label for the hiplayer name taken from
		// StreamParams.
		String adecID = procAvplay.getAdecId();
		final String vdecID = procAvplay.getVdecId();
		String vpssID = procAvplay.getVpssId();
		String[] portID = procAvplay.getProtIds();
		String[] windowID = procAvplay.getWindowIds();
		String[] soundID = procAvplay.getSoundIds();
		final String[] trackAndSoundMap = procAvplay.getTrackAndSoundMap();
		final String streamType = procAvplay.getStreamType();
		String hiAvplay = procAvplay.getHiPlayer();
		composite.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				// Starts at x=123, the right edge of the hiplayer label placed at x=56 with width
				// 67.
				e.gc.drawLine(123, 95, 140, 95);
				e.gc.drawLine(140, 84, 140, 51);
				e.gc.drawLine(140, 51, 166, 51);
				e.gc.drawLine(472, 51, 485, 51);
				e.gc.drawLine(140, 71, 140, 140);
				DrawUtil.drawLine(e.gc, 140, 140, 178, 140);
				e.gc.drawLine(312, 140, 333, 140);
			}
		});
		
		Button btnFile = new Button(composite, SWT.TOGGLE);
		btnFile.setText("FILE"); //$NON-NLS-1$
		btnFile.setBounds(10, 88, 58, 22);
		btnFile.setDragDetect(true);
		btnFile.setImage(runImage);
		final String btnFileTimeName = "btnFileTimeName";
		final String btnFileCountName = "btnFileCountName";
		resetButtonData(btnFile, btnFileTimeName, btnFileCountName);
		// FILE records through handleHiplayFileStream using the hiplayer name rather than an
		// avplay module ID.
		bindFileSelection(hiAvplay, btnFile, btnFileTimeName, btnFileCountName);
		addDemuxEsMenu(composite, btnFile, btnFileTimeName,
				btnFileCountName);
		
		Label lblNewLabel = new Label(composite, 1);
		lblNewLabel.setAlignment(SWT.CENTER);
		lblNewLabel.setBounds(56, 73, 67, 44);
		lblNewLabel.setText(hiAvplay);
		lblNewLabel.setBackground(new Color(null, new RGB(88,164,214)));
		
		Button btnAdecEs = new Button(composite, SWT.TOGGLE);
		btnAdecEs.setText("ES"); //$NON-NLS-1$
		btnAdecEs.setBounds(178, 127, 45, 22);
		btnAdecEs.setImage(runImage);
		if (soundID == null || soundID.length == 0){
			btnAdecEs.setEnabled(false);
		}
		final String btnAdecEsTimeName = "btnAdecEsTimeName";
		final String btnAdecEsCountName = "btnAdecEsCountName";
		resetButtonData(btnAdecEs, btnAdecEsTimeName, btnAdecEsCountName);
		bindAdecEsSelection(adecID, btnAdecEs, btnAdecEsTimeName,
				btnAdecEsCountName);
		addDemuxEsMenu(composite, btnAdecEs, btnAdecEsTimeName,
				btnAdecEsCountName);

		Button btnAdecPcm = new Button(composite, SWT.TOGGLE);
		btnAdecPcm.setText("PCM"); //$NON-NLS-1$
		btnAdecPcm.setBounds(269, 127, 58, 22);
		btnAdecPcm.setImage(runImage);
		if (soundID == null || soundID.length == 0) {
			btnAdecPcm.setEnabled(false);
		}
		final String btnAdecPcmTimeName = "btnAdecPcmTimeName";
		final String btnAdecPcmCountName = "btnAdecPcmCountName";
		resetButtonData(btnAdecPcm, btnAdecPcmTimeName, btnAdecPcmCountName);
		bindAdecPcmSelection(adecID, btnAdecPcm, btnAdecPcmTimeName,
				btnAdecPcmCountName);
		addDemuxEsMenu(composite, btnAdecPcm, btnAdecPcmTimeName,
				btnAdecPcmCountName);
		
		Label lblAdec = new Label(composite, SWT.NONE);
		lblAdec.setText(adecID);
		lblAdec.setBackground(new Color(null, new RGB(88,164,214)));
		lblAdec.setAlignment(SWT.CENTER);
		lblAdec.setBounds(214, 114, 67, 44);
		Composite group = new Composite(composite, SWT.BORDER);
		group.setBounds(166, 10, 306, 84);
		group.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(149, 39, 157, 39);
				e.gc.drawLine(296, 39, 306, 39);
			}
		});
		
		Button btnVdecRaw = new Button(group, SWT.TOGGLE);
		btnVdecRaw.setText("RAW"); //$NON-NLS-1$
		btnVdecRaw.setBounds(10, 32, 58, 22);
		btnVdecRaw.setImage(runImage);
		if (vpssID == null) {
			btnVdecRaw.setEnabled(false);
		}
		final String btnVdecRawTimeName = "btnVdecRawTimeName";
		final String btnVdecRawCountName = "btnVdecRawCountName";
		resetButtonData(btnVdecRaw, btnVdecRawTimeName, btnVdecRawCountName);
		bindVdecRawSelection(composite, vdecID, btnVdecRaw, btnVdecRawTimeName,
				btnVdecRawCountName);
		addDemuxEsMenu(composite, btnVdecRaw, btnVdecRawTimeName,
				btnVdecRawCountName);
		
		Button btnVdecYuv = new Button(group, SWT.TOGGLE);
		btnVdecYuv.setText("YUV"); //$NON-NLS-1$
		btnVdecYuv.setBounds(95, 32, 56, 22);
		btnVdecYuv.setImage(runImage);
		if (vpssID == null) {
			btnVdecYuv.setEnabled(false);
		}
		final String btnVdecYuvTimeName = "btnVdecYuvTimeName";
		final String btnVdecYuvCountName = "btnVdecYuvCountName";
		resetButtonData(btnVdecYuv, btnVdecYuvTimeName, btnVdecYuvCountName);
		bindVdecYuvSelection(composite, vdecID, btnVdecYuv, btnVdecYuvTimeName,
				btnVdecYuvCountName);
		addDemuxEsMenu(composite, btnVdecYuv, btnVdecYuvTimeName,
				btnVdecYuvCountName);
		
		
		Label lblVdec = new Label(group, SWT.NONE);
		lblVdec.setBounds(47, 18, 67, 44);
		lblVdec.setText(vdecID);
		lblVdec.setBackground(new Color(null, new RGB(88,164,214)));
		lblVdec.setAlignment(SWT.CENTER);
		
		Button btnVpssInYuv = new Button(group, SWT.TOGGLE);
		btnVpssInYuv.setText("YUV"); //$NON-NLS-1$
		btnVpssInYuv.setBounds(157, 32, 56, 22);
		btnVpssInYuv.setImage(runImage);
		if (vpssID == null) {
			btnVpssInYuv.setEnabled(false);
		}
		final String btnVpssInYuvCountName = "btnVpssInYuvCountName";
		resetCountData(btnVpssInYuv, btnVpssInYuvCountName);
		bindVpssInSelection(vpssID, btnVpssInYuv,
				btnVpssInYuvCountName);
		addLoopCountMenu(composite, btnVpssInYuv,
				btnVpssInYuvCountName);
		
		Button btnVpssOutYuv = new Button(group, SWT.TOGGLE);
		btnVpssOutYuv.setText("YUV"); //$NON-NLS-1$
		btnVpssOutYuv.setBounds(242, 32, 56, 22);
		btnVpssOutYuv.setImage(runImage);
		if (vpssID == null) {
			btnVpssOutYuv.setEnabled(false);
		}
		final String btnVpssOutYuvCountName = "btnVpssOutYuvCountName";
		resetCountData(btnVpssOutYuv, btnVpssOutYuvCountName);
		bindVpssOutSelection(composite, vpssID, portID, streamType,
				btnVpssOutYuv, btnVpssOutYuvCountName);
		addVpssOutMenu(composite, portID, streamType, btnVpssOutYuv,
				btnVpssOutYuvCountName);
		
		Label vpssLabel = new Label(group, SWT.NONE);
		vpssLabel.setBounds(190, 18, 67, 44);
		vpssLabel.setText(vpssID);
		vpssLabel.setBackground(new Color(null, new RGB(88,164,214)));
		vpssLabel.setAlignment(SWT.CENTER);
		
		Composite group_1 = new Composite(composite, SWT.BORDER);
		group_1.setBounds(485, 10, 238, 84);
		group_1.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 39, 10, 39);
				e.gc.drawLine(111, 39, 125, 39);
				DrawUtil.drawLine(e.gc, 224, 39, 238, 39);
			}
		});
		
		Button btnWindowYuv = new Button(group_1, SWT.TOGGLE);
		btnWindowYuv.setText("YUV"); //$NON-NLS-1$
		btnWindowYuv.setBounds(57, 32, 56, 22);
		btnWindowYuv.setImage(runImage);
		if (windowID == null || windowID.length == 0) {
			btnWindowYuv.setEnabled(false);
		}
		final String btnWindowYuvCountName = "btnWindowYuvCountName";
		resetCountData(btnWindowYuv, btnWindowYuvCountName);
		bindWindowYuvSelection(composite, windowID, streamType,
				btnWindowYuv, btnWindowYuvCountName);
		addWindowYuvMenu(composite, windowID, streamType, btnWindowYuv,
				btnWindowYuvCountName);
		
		Label lblWindows = new Label(group_1, SWT.NONE);
		lblWindows.setText("WINDOW"); //$NON-NLS-1$
		lblWindows.setBackground(new Color(null, new RGB(88,164,214)));
		lblWindows.setAlignment(SWT.CENTER);
		lblWindows.setBounds(10, 18, 67, 44);
		
		Button btnCast = new Button(group_1, SWT.TOGGLE);
		btnCast.setText("CAST"); //$NON-NLS-1$
		btnCast.setBounds(161, 32, 65, 22);
		btnCast.setImage(runImage);
		if (vpssID == null) {
			btnCast.setEnabled(false);
		}
		final String btnCastCountName = "btnCastCountName";
		resetCountData(btnCast, btnCastCountName);
		bindCastSelection(composite, btnCast, btnCastCountName);
		addLoopCountMenu(composite, btnCast, btnCastCountName);
		
		Label lblDisp = new Label(group_1, SWT.NONE);
		lblDisp.setText("DISP"); //$NON-NLS-1$
		lblDisp.setBackground(new Color(null, new RGB(88,164,214)));
		lblDisp.setAlignment(SWT.CENTER);
		lblDisp.setBounds(125, 18, 67, 44);
		
		Composite group_2 = new Composite(composite, SWT.BORDER);
		group_2.setBounds(333, 100, 283, 84);
		group_2.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				DrawUtil.drawLine(e.gc, 0, 38, 21, 38);
				DrawUtil.drawLine(e.gc, 125, 38, 161, 38);
				DrawUtil.drawLine(e.gc, 264, 38, 283, 38);
			}
		});
		
		Button btnTrackPcm = new Button(group_2, SWT.TOGGLE);
		btnTrackPcm.setText("PCM"); //$NON-NLS-1$
		btnTrackPcm.setBounds(82, 28, 58, 22);
		btnTrackPcm.setImage(runImage);
		if (soundID == null || soundID.length == 0) {
			btnTrackPcm.setEnabled(false);
		}
		final String btnTrackPcmTimeName = "btnTrackPcmTimeName";
		final String btnTrackPcmCountName = "btnTrackPcmCountName";
		resetButtonData(btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
		bindTrackPcmSelection(composite, trackAndSoundMap, streamType,
				btnTrackPcm, btnTrackPcmTimeName, btnTrackPcmCountName);
		addTrackPcmMenu(composite, trackAndSoundMap, streamType, btnTrackPcm,
				btnTrackPcmTimeName, btnTrackPcmCountName);
		
		Label lblTrack = new Label(group_2, SWT.NONE);
		lblTrack.setText("TRACK"); //$NON-NLS-1$
		lblTrack.setBackground(new Color(null, new RGB(88,164,214)));
		lblTrack.setAlignment(SWT.CENTER);
		lblTrack.setBounds(21, 18, 67, 44);
		
		Button btnSoundPcm = new Button(group_2, SWT.TOGGLE);
		btnSoundPcm.setText("PCM"); //$NON-NLS-1$
		btnSoundPcm.setBounds(210, 28, 58, 22);
		btnSoundPcm.setImage(runImage);
		if (soundID == null || soundID.length == 0) {
			btnSoundPcm.setEnabled(false);
		}
		final String btnSoundPcmTimeName = "btnSoundPcmTimeName";
		final String btnSoundPcmCountName = "btnSoundPcmCountName";
		resetButtonData(btnSoundPcm, btnSoundPcmTimeName, btnSoundPcmCountName);
		bindSoundPcmSelection(composite, soundID, streamType, btnSoundPcm,
				btnSoundPcmTimeName, btnSoundPcmCountName);
		addSoundPcmMenu(composite, soundID, streamType, btnSoundPcm,
				btnSoundPcmTimeName, btnSoundPcmCountName);
		Label lblAo = new Label(group_2, SWT.NONE);
		lblAo.setBounds(253, 56, 27, 17);
		lblAo.setText("AO"); //$NON-NLS-1$
		
		Label lblSound = new Label(group_2, SWT.NONE);
		lblSound.setText("SOUND"); //$NON-NLS-1$
		lblSound.setBackground(new Color(null, new RGB(88,164,214)));
		lblSound.setAlignment(SWT.CENTER);
		lblSound.setBounds(161, 18, 67, 44);
	}
	
	private void addSoundPcmMenu(final Composite composite,
			final String[] soundID, final String streamType,
			final Button btnSoundPcm, final String btnSoundPcmTimeName,
			final String btnSoundPcmCountName) {
		// The pop-up has three items: choose sound IDs, set a fixed record time and set a loop
		// count. Each item's check mark shows whether its value was nonzero when the menu was
		// built.
		btnSoundPcm.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(Event event) {
				// Snapshots taken when the menu is built. The item handlers below decide from
				// these, not from the data at the moment an item is clicked.
				final int btnSoundPcmTimeValue = (Integer) btnSoundPcm
						.getData(btnSoundPcmTimeName);
				final int btnSoundPcmCountValue = (Integer) btnSoundPcm
						.getData(btnSoundPcmCountName);
				Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
				MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
				setPortItem.setText(Messages.SettingTrackAndSound);
				// While the button is pressed, the ID item is disabled, so the sound IDs cannot be
				// chosen again during a running toggled recording.
				if (btnSoundPcm.getSelection()) {
					setPortItem.setEnabled(false);
				}
				setPortItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						SoundSelectDialog soundDialog = new SoundSelectDialog(
								composite.getShell(), soundID, "SOUND-PCM", //$NON-NLS-1$
								"sound", streamType); //$NON-NLS-1$
						int open = soundDialog.open();
						// Only OK replaces soundPcmIds; a cancelled dialog keeps the previous
						// choice.
						if (open == Window.OK) {
							soundPcmIds = DebugManager.INSTANCE
									.getSoundPcmIds();
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				
				final MenuItem loopTimeItem = new MenuItem(menu, SWT.CHECK);
				loopTimeItem.setText(Messages.FixedLengthRecords);
				if (btnSoundPcmTimeValue != 0) {
					loopTimeItem.setSelection(true);
				} else {
					loopTimeItem.setSelection(false);
				}
				loopTimeItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// The input dialog opens only when the snapshot is 0, so it always opens
						// with DEFAULT_RECORD_TIME, which is 1000.
						String initTime = null;
						if (btnSoundPcmTimeValue != 0) {
							initTime = String.valueOf(btnSoundPcmTimeValue);
						} else {
							initTime = DEFAULT_RECORD_TIME;
						}
						// A set time acts as a switch: clicking the checked item turns
						// fixed-length recording off by storing 0.
						if (btnSoundPcmTimeValue != 0) {
							loopTimeItem.setSelection(false);
							btnSoundPcm.setData(btnSoundPcmTimeName, 0);
						} else {
							// No validator is passed, so bad text is caught only after OK by
							// validateInput. In that case the value stays 0.
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingRecordTime,
									initTime,
									null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								// validateInput allows at most nine digits, so Integer.valueOf
								// cannot overflow here. Entering "1500" stores 1500, later slept
								// as 1500 ms.
								btnSoundPcm.setData(btnSoundPcmTimeName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								// Cancel stores 0, which is the value this branch started from.
								btnSoundPcm.setData(btnSoundPcmTimeName, 0);
							}
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				final MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
				loopCountItem.setText(Messages.LoopRecording);
				if (btnSoundPcmCountValue != 0) {
					loopCountItem.setSelection(true);
				} else {
					loopCountItem.setSelection(false);
				}
				loopCountItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						String initLoop = null;
						if (btnSoundPcmCountValue != 0) {
							initLoop = String.valueOf(btnSoundPcmCountValue);
						} else {
							initLoop = DEFAULT_LOOP_COUNT;
						}
						// The loop count works the same way: a checked item clears it, and an
						// unchecked one asks for a count, starting at DEFAULT_LOOP_COUNT, which is
						// 1.
						if (btnSoundPcmCountValue != 0) {
							loopCountItem.setSelection(false);
							btnSoundPcm.setData(btnSoundPcmCountName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingCycles,
									initLoop, null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btnSoundPcm.setData(btnSoundPcmCountName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btnSoundPcm.setData(btnSoundPcmCountName, 0);
							}
						}

					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				// The previous menu is disposed before the new one is set, so repeated
				// right-clicks do not pile up Menu objects on the shell.
				if (btnSoundPcm.getMenu() != null) {
					btnSoundPcm.getMenu().dispose();
				}
				btnSoundPcm.setMenu(menu);
			}
		});
	}
	
	private void bindSoundPcmSelection(Composite composite,
			final String[] soundID, final String streamType,
			final Button btnSoundPcm, final String btnSoundPcmTimeName,
			final String btnSoundPcmCountName) {
		btnSoundPcm.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Read afresh on every click, so menu changes apply to the next recording.
				final int btnSoundPcmTimeValue = (Integer) btnSoundPcm
						.getData(btnSoundPcmTimeName);
				final int btnSoundPcmCountValue = (Integer) btnSoundPcm
						.getData(btnSoundPcmCountName);
				// If no IDs have been chosen yet, the button shows as running while the dialog is
				// open. Cancelling resets the button and records nothing.
				if (soundPcmIds == null || soundPcmIds.size() == 0) {
					setButtonState(btnSoundPcm, true);
					SoundSelectDialog soundDialog = new SoundSelectDialog(
							composite.getShell(), soundID, "SOUND-PCM", //$NON-NLS-1$
							"sound", streamType); //$NON-NLS-1$
					int open = soundDialog.open();
					if (open != Window.OK) {
						setButtonState(btnSoundPcm, false);
						return;
					}
					soundPcmIds = DebugManager.INSTANCE.getSoundPcmIds();
				}
				// 判断是否有选取的组
				if (soundPcmIds.size() == 0) {
					applyButtonState(btnSoundPcm, false);
					return;
				}
				// A loop count selects looped mode: the Job runs that many start/stop cycles and
				// resets the button at the end. With count 3 and time 1000, three recordings of
				// about one second each are made, one after another.
				if (btnSoundPcmCountValue != 0) {
					setButtonState(btnSoundPcm, true);
					// The Job runs off the UI thread, so it touches the button only through
					// setButtonState, which uses syncExec. Direct widget calls from that thread
					// would throw an SWTException.
					Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < btnSoundPcmCountValue; i++) {
								if (btnSoundPcmTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleSoundPcmStream(
											soundPcmIds, true);
									// An interrupted sleep is printed, and the stop command is
									// still sent, so the cycle still ends with a stop.
									try {
										Thread.sleep(btnSoundPcmTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleSoundPcmStream(
											soundPcmIds, false);
								} else {
									// With no time set, each cycle is a start followed at once by
									// a stop.
									TelnetManager.instance.handleSoundPcmStream(
											soundPcmIds, true);
									TelnetManager.instance.handleSoundPcmStream(
											soundPcmIds, false);
								}

							}
							// Reached after the last cycle, and returns the button to its run
							// image.
							setButtonState(btnSoundPcm, false);
							return Status.OK_STATUS;
						}
					};
					// A non-system Job is shown in the progress UI.
					job.setSystem(false);
					job.schedule();
				} else {
					// Time only: the start is sent now on the UI thread, and a Job sleeps for the
					// time and then sends the stop.
					if (btnSoundPcmTimeValue != 0) {
						setButtonState(btnSoundPcm, true);
						TelnetManager.instance.handleSoundPcmStream(soundPcmIds, true);
						Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									Thread.sleep(btnSoundPcmTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleSoundPcmStream(soundPcmIds,
										false);
								setButtonState(btnSoundPcm, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// With neither value set, the button works as a plain toggle. SWT has
						// already flipped a toggle button's selection when the event arrives, so
						// getSelection gives the new state.
						boolean selection = btnSoundPcm.getSelection();
						if (selection) {
							applyButtonState(btnSoundPcm, true);
							TelnetManager.instance.handleSoundPcmStream(soundPcmIds, true);
						} else {
							TelnetManager.instance.handleSoundPcmStream(soundPcmIds, false);
							applyButtonState(btnSoundPcm, false);
						}
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void addTrackPcmMenu(final Composite composite,
			final String[] trackAndSoundMap, final String streamType,
			final Button btnTrackPcm, final String btnTrackPcmTimeName,
			final String btnTrackPcmCountName) {
		btnTrackPcm.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(Event event) {
				final int btnTrackPcmTimeValue = (Integer) btnTrackPcm
						.getData(btnTrackPcmTimeName);
				final int btnTrackPcmCountValue = (Integer) btnTrackPcm
						.getData(btnTrackPcmCountName);
				// Built like the SOUND PCM menu, except that its ID item opens TrackSelectDialog
				// with the track-to-sound map.
				Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
				MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
				setPortItem.setText(Messages.SettingTrack);
				if (btnTrackPcm.getSelection()) {
					setPortItem.setEnabled(false);
				}
				setPortItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						TrackSelectDialog trackDialog = new TrackSelectDialog(
								composite.getShell(), trackAndSoundMap,
								"TRACK-PCM"); //$NON-NLS-1$
						int open = trackDialog.open();
						// Only OK replaces soundIds with DebugManager.getSoundIds(); cancel keeps
						// the earlier tracks.
						if (open == Window.OK) {
							soundIds = DebugManager.INSTANCE.getSoundIds();
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				final MenuItem loopTimeItem = new MenuItem(menu, SWT.CHECK);
				loopTimeItem.setText(Messages.FixedLengthRecords);
				if (btnTrackPcmTimeValue != 0) {
					loopTimeItem.setSelection(true);
				} else {
					loopTimeItem.setSelection(false);
				}
				loopTimeItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						String initTime = null;
						if (btnTrackPcmTimeValue != 0) {
							initTime = String.valueOf(btnTrackPcmTimeValue);
						} else {
							initTime = DEFAULT_RECORD_TIME;
						}
						// Clicking the checked time item stores 0. Otherwise the dialog opens with
						// 1000, because this branch is reached only when the snapshot is 0.
						if (btnTrackPcmTimeValue != 0) {
							loopTimeItem.setSelection(false);
							btnTrackPcm.setData(btnTrackPcmTimeName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingRecordTime,
									initTime,
									null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btnTrackPcm.setData(btnTrackPcmTimeName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btnTrackPcm.setData(btnTrackPcmTimeName, 0);
							}
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				final MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
				loopCountItem.setText(Messages.LoopRecording);
				if (btnTrackPcmCountValue != 0) {
					loopCountItem.setSelection(true);
				} else {
					loopCountItem.setSelection(false);
				}
				loopCountItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						String initLoop = null;
						if (btnTrackPcmCountValue != 0) {
							initLoop = String.valueOf(btnTrackPcmCountValue);
						} else {
							initLoop = DEFAULT_LOOP_COUNT;
						}
						// Clicking the checked count item stores 0; otherwise the dialog opens
						// with 1.
						if (btnTrackPcmCountValue != 0) {
							loopCountItem.setSelection(false);
							btnTrackPcm.setData(btnTrackPcmCountName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingCycles,
									initLoop, null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btnTrackPcm.setData(btnTrackPcmCountName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btnTrackPcm.setData(btnTrackPcmCountName, 0);
							}
						}

					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				if (btnTrackPcm.getMenu() != null) {
					btnTrackPcm.getMenu().dispose();
				}
				btnTrackPcm.setMenu(menu);
			}
		});
	}
	
	private void bindTrackPcmSelection(Composite composite,
			final String[] trackAndSoundMap, final String streamType,
			final Button btnTrackPcm, final String btnTrackPcmTimeName,
			final String btnTrackPcmCountName) {
		btnTrackPcm.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same three modes as the SOUND PCM button, but over the track IDs in soundIds and
				// through handleTrackPcmStream.
				final int btnTrackPcmTimeValue = (Integer) btnTrackPcm
						.getData(btnTrackPcmTimeName);
				final int btnTrackPcmCountValue = (Integer) btnTrackPcm
						.getData(btnTrackPcmCountName);
				// The first use opens the track dialog; a cancelled dialog resets the button and
				// records nothing.
				if (soundIds == null || soundIds.size() == 0) {
					setButtonState(btnTrackPcm, true);
					TrackSelectDialog trackDialog = new TrackSelectDialog(
							composite.getShell(), trackAndSoundMap,
							"TRACK-PCM"); //$NON-NLS-1$
					int open = trackDialog.open();
					if (open != Window.OK) {
						setButtonState(btnTrackPcm, false);
						return;
					}
					soundIds = DebugManager.INSTANCE.getSoundIds();
				}
				if (soundIds.size() == 0) {
					setButtonState(btnTrackPcm, false);
					return;
				}
				// Looped mode: with count 2 and time 0, for example, the Job sends start, stop,
				// start, stop in quick succession.
				if (btnTrackPcmCountValue != 0) {
					setButtonState(btnTrackPcm, true);
					Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < btnTrackPcmCountValue; i++) {
								if (btnTrackPcmTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleTrackPcmStream(
											soundIds, true);
									try {
										Thread.sleep(btnTrackPcmTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleTrackPcmStream(
											soundIds, false);
								} else {
									TelnetManager.instance.handleTrackPcmStream(
											soundIds, true);
									TelnetManager.instance.handleTrackPcmStream(
											soundIds, false);
								}

							}
							setButtonState(btnTrackPcm, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// Timed mode: the start is sent from the UI thread, and the stop is sent from
					// the Job after the sleep.
					if (btnTrackPcmTimeValue != 0) {
						setButtonState(btnTrackPcm, true);
						TelnetManager.instance.handleTrackPcmStream(soundIds, true);
						Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									Thread.sleep(btnTrackPcmTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleTrackPcmStream(soundIds,
										false);
								setButtonState(btnTrackPcm, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: the new selection state picks start or stop.
						boolean selection = btnTrackPcm.getSelection();
						if (selection) {
							applyButtonState(btnTrackPcm, true);
							TelnetManager.instance.handleTrackPcmStream(soundIds, true);
						} else {
							TelnetManager.instance.handleTrackPcmStream(soundIds, false);
							applyButtonState(btnTrackPcm, false);
						}
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindCastSelection(final Composite composite,
			final Button btnCast, final String btnCastCountName) {
		btnCast.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// There is no Job here: the whole loop runs on the UI thread inside this handler.
				final int btnCastCountValue = (Integer) btnCast
						.getData(btnCastCountName);
				String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
				// With no save path, the button flashes on and off and a message asks for one;
				// nothing is sent.
				if(tsSavePath == null) {
					setButtonState(btnCast, true);
					MessageDialog.openInformation(composite.getShell(), Messages.Information,
							Messages.PleaseSetFilePath);
					setButtonState(btnCast, false);
					return;
				}
				// A count of N sends N cast commands back to back to the save path, while a count
				// of 0 sends one. setButtonState called on the UI thread runs at once, and its
				// update() shows the stop image before the calls.
				if (btnCastCountValue != 0) {
					setButtonState(btnCast, true);
					for (int i = 0; i < btnCastCountValue; i++) {						
						TelnetManager.instance.handleDispCastStream(tsSavePath);
					}
					setButtonState(btnCast, false);
				} else {
					setButtonState(btnCast, true);
					TelnetManager.instance.handleDispCastStream(tsSavePath);
					setButtonState(btnCast, false);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void addWindowYuvMenu(final Composite composite,
			final String[] windowID, final String streamType,
			final Button btnWindowYuv, final String btnWindowYuvCountName) {
		btnWindowYuv.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(Event event) {
				// This menu has two items only: choose window IDs and set a loop count. Unlike the
				// audio menus, the ID item stays enabled while the button is pressed.
				final int btnWindowYuvCountValue = (Integer) btnWindowYuv
						.getData(btnWindowYuvCountName);
				Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
				MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
				setPortItem.setText(Messages.SettingWindowID);
				setPortItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						WindowSelectDialog windowPortDialog = new WindowSelectDialog(
								composite.getShell(), windowID, "Window-YUV"); //$NON-NLS-1$
						int open = windowPortDialog.open();
						// Only OK replaces windowIds; cancel keeps the earlier selection.
						if (open == Window.OK) {
							windowIds = DebugManager.INSTANCE.getWindowIds();
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				final MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
				loopCountItem.setText(Messages.LoopRecording);
				if (btnWindowYuvCountValue != 0) {
					loopCountItem.setSelection(true);
				} else {
					loopCountItem.setSelection(false);
				}
				loopCountItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						String initLoop = null;
						if (btnWindowYuvCountValue != 0) {
							initLoop = String.valueOf(btnWindowYuvCountValue);
						} else {
							initLoop = DEFAULT_LOOP_COUNT;
						}
						// Clicking the checked item clears the count; otherwise the dialog opens
						// with 1.
						if (btnWindowYuvCountValue != 0) {
							loopCountItem.setSelection(false);
							btnWindowYuv.setData(btnWindowYuvCountName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingCycles,
									initLoop, null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btnWindowYuv.setData(btnWindowYuvCountName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btnWindowYuv.setData(btnWindowYuvCountName, 0);
							}
						}

					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				if (btnWindowYuv.getMenu() != null) {
					btnWindowYuv.getMenu().dispose();
				}
				btnWindowYuv.setMenu(menu);
			}
		});
	}
	
	private void bindWindowYuvSelection(Composite composite,
			final String[] windowID, final String streamType,
			final Button btnWindowYuv, final String btnWindowYuvCountName) {
		btnWindowYuv.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Runs on the UI thread like CAST: count N makes N calls and count 0 makes one
				// call, each sending windowIds with the save path read at that moment.
				final int btnWindowYuvCountValue = (Integer) btnWindowYuv
						.getData(btnWindowYuvCountName);
				// The first use opens the window dialog; cancel resets the button and records
				// nothing.
				if (windowIds == null || windowIds.size() == 0) {
					setButtonState(btnWindowYuv, true);
					WindowSelectDialog windowPortDialog = new WindowSelectDialog(
							composite.getShell(), windowID, "Window-YUV"); //$NON-NLS-1$
					int open = windowPortDialog.open();
					if (open != Window.OK) {
						setButtonState(btnWindowYuv, false);
						return;
					}
					windowIds = DebugManager.INSTANCE.getWindowIds();
				}
				// 判断是否有选取的组
				if (windowIds.size() == 0) {
					setButtonState(btnWindowYuv, false);
					return;
				}
				if (btnWindowYuvCountValue != 0) {
					setButtonState(btnWindowYuv, true);
					for (int i = 0; i < btnWindowYuvCountValue; i++) {						
						TelnetManager.instance.handleWindowYuvStream(windowIds,
								DebugManager.INSTANCE.getTsSavePath());
					}
					setButtonState(btnWindowYuv, false);
				} else {
					setButtonState(btnWindowYuv, true);
					TelnetManager.instance.handleWindowYuvStream(windowIds,
							DebugManager.INSTANCE.getTsSavePath());
					setButtonState(btnWindowYuv, false);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void addVpssOutMenu(final Composite composite,
			final String[] portID, final String streamType,
			final Button btnVpssOutYuv, final String btnVpssOutYuvCountName) {
		btnVpssOutYuv.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(Event event) {
				// Port selection and loop count, built the same way as the window menu.
				final int btnVpssOutYuvCountValue = (Integer) btnVpssOutYuv
						.getData(btnVpssOutYuvCountName);
				Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
				MenuItem setPortItem = new MenuItem(menu, SWT.CASCADE);
				setPortItem.setText(Messages.SettingPortID);
				setPortItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						VpssSelectDialog vppsPortDialog = new VpssSelectDialog(
								composite.getShell(), portID, "VPSS-YUV-output"); //$NON-NLS-1$
						int open = vppsPortDialog.open();
						// Only OK replaces portIds with DebugManager.getPortIds().
						if (open == Window.OK) {
							portIds = DebugManager.INSTANCE.getPortIds();
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				final MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
				loopCountItem.setText(Messages.LoopRecording);
				if (btnVpssOutYuvCountValue != 0) {
					loopCountItem.setSelection(true);
				} else {
					loopCountItem.setSelection(false);
				}
				loopCountItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						String initLoop = null;
						if (btnVpssOutYuvCountValue != 0) {
							initLoop = String.valueOf(btnVpssOutYuvCountValue);
						} else {
							initLoop = DEFAULT_LOOP_COUNT;
						}
						// Clicking the checked item clears the count; otherwise the dialog opens
						// with 1.
						if (btnVpssOutYuvCountValue != 0) {
							loopCountItem.setSelection(false);
							btnVpssOutYuv.setData(btnVpssOutYuvCountName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingCycles,
									initLoop, null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btnVpssOutYuv.setData(btnVpssOutYuvCountName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btnVpssOutYuv.setData(btnVpssOutYuvCountName, 0);
							}
						}

					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				if (btnVpssOutYuv.getMenu() != null) {
					btnVpssOutYuv.getMenu().dispose();
				}
				btnVpssOutYuv.setMenu(menu);
			}
		});
	}
	
	private void bindVpssOutSelection(Composite composite, final String vpssID,
			final String[] portID, final String streamType,
			final Button btnVpssOutYuv, final String btnVpssOutYuvCountName) {
		btnVpssOutYuv.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Runs on the UI thread: count 0 makes one handleVpssOutputYuvStream call, and
				// count N makes N calls.
				final int btnVpssOutYuvCountValue = (Integer) btnVpssOutYuv
						.getData(btnVpssOutYuvCountName);
				// With no ports cached, the port dialog must return OK and leave a non-empty list
				// before anything is sent.
				if (portIds == null || portIds.size() == 0) {
					setButtonState(btnVpssOutYuv, true);
					VpssSelectDialog vppsPortDialog = new VpssSelectDialog(
							composite.getShell(), portID, "VPSS-YUV-output"); //$NON-NLS-1$
					int open = vppsPortDialog.open();
					if (open != Window.OK) {
						setButtonState(btnVpssOutYuv, false);
						return;
					}
					portIds = DebugManager.INSTANCE.getPortIds();
				}
				// 判断是否有选取的组
				if (portIds.size() == 0) {
					setButtonState(btnVpssOutYuv, false);
					return;
				}
				if (btnVpssOutYuvCountValue != 0) {
					setButtonState(btnVpssOutYuv, true);
					for (int i = 0; i < btnVpssOutYuvCountValue; i++) {						
						TelnetManager.instance.handleVpssOutputYuvStream(vpssID,
								portIds);
					}
					setButtonState(btnVpssOutYuv, false);
				} else {
					setButtonState(btnVpssOutYuv, true);
					TelnetManager.instance.handleVpssOutputYuvStream(vpssID,
							portIds);
					setButtonState(btnVpssOutYuv, false);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindVpssInSelection(final String vpssID, final Button btnVpssInYuv,
			final String btnVpssInYuvCountName) {
		btnVpssInYuv.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// There is no dialog and no path check: only the vpss ID is sent, once or count
				// times, on the UI thread.
				final int btnVpssInYuvCountValue = (Integer) btnVpssInYuv
						.getData(btnVpssInYuvCountName);
				if (btnVpssInYuvCountValue != 0) {
					setButtonState(btnVpssInYuv, true);
					for (int i = 0; i < btnVpssInYuvCountValue; i++) {						
						TelnetManager.instance.handleVpssInputYuvStream(vpssID);
					}
					setButtonState(btnVpssInYuv, false);
				} else {
					setButtonState(btnVpssInYuv, true);
					TelnetManager.instance.handleVpssInputYuvStream(vpssID);
					setButtonState(btnVpssInYuv, false);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindVdecYuvSelection(final Composite composite, final String vdecID,
			final Button btnVdecYuv, final String btnVdecYuvTimeName,
			final String btnVdecYuvCountName) {
		btnVdecYuv.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// A save path is needed; without one the button flashes and a message is shown.
				final int btnVdecYuvTimeValue = (Integer) btnVdecYuv
						.getData(btnVdecYuvTimeName);
				final int btnVdecYuvCountValue = (Integer) btnVdecYuv
						.getData(btnVdecYuvCountName);
				String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
				if (tsSavePath == null) {
					setButtonState(btnVdecYuv, true);
					MessageDialog.openInformation(composite.getShell(), Messages.Information,
							Messages.PleaseSettingSavePath);
					setButtonState(btnVdecYuv, false);
					return;
				}
				// Looped mode in a Job. run reads the save path again from DebugManager rather
				// than using the one checked on the click.
				if (btnVdecYuvCountValue != 0) {
					setButtonState(btnVdecYuv, true);
					Job job = new Job("Record the vdec module yuv stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
							for (int i = 0; i < btnVdecYuvCountValue; i++) {
								if (btnVdecYuvTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleVdecYuvStream(
											tsSavePath, vdecID, true);
									try {
										Thread.sleep(btnVdecYuvTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleVdecYuvStream(
											tsSavePath, vdecID, false);
								} else {
									TelnetManager.instance.handleVdecYuvStream(
											tsSavePath, vdecID, true);
									TelnetManager.instance.handleVdecYuvStream(
											tsSavePath, vdecID, false);
								}

							}
							setButtonState(btnVdecYuv, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// Timed mode: the start uses the path read on the click, and the stop uses the
					// path read in the Job after the sleep.
					if (btnVdecYuvTimeValue != 0) {
						setButtonState(btnVdecYuv, true);
						TelnetManager.instance.handleVdecYuvStream(tsSavePath, vdecID,
								true);
						Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

							@Override
							protected IStatus run(IProgressMonitor monitor) {
								String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
								try {
									Thread.sleep(btnVdecYuvTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleVdecYuvStream(tsSavePath,
										vdecID, false);
								setButtonState(btnVdecYuv, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: start or stop follows the button's new selection, using the
						// path read on the click.
						boolean selection = btnVdecYuv.getSelection();
						if (selection) {
							applyButtonState(btnVdecYuv, true);
							TelnetManager.instance.handleVdecYuvStream(tsSavePath,
									vdecID, true);
						} else {
							TelnetManager.instance.handleVdecYuvStream(tsSavePath,
									vdecID, false);
							applyButtonState(btnVdecYuv, false);
						}
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindVdecRawSelection(Composite composite, final String vdecID,
			final Button btnVdecRaw, final String btnVdecRawTimeName,
			final String btnVdecRawCountName) {
		btnVdecRaw.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				final int btnVdecRawTimeValue = (Integer) btnVdecRaw
						.getData(btnVdecRawTimeName);
				final int btnVdecRawCountValue = (Integer) btnVdecRaw
						.getData(btnVdecRawCountName);
				// Unlike VDEC YUV, a missing path shows the message and then just unchecks the
				// button; the image is left unchanged and the shell is refreshed.
				String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
				if (tsSavePath == null) {
					MessageDialog.openInformation(composite.getShell(), Messages.Information,
							Messages.PleaseSetFilePath);
					btnVdecRaw.setSelection(false);
					composite.getShell().update();
					return;
				}
				// Looped mode: each cycle records raw vdec output, started and stopped with the
				// path read inside the Job.
				if (btnVdecRawCountValue != 0) {
					setButtonState(btnVdecRaw, true);
					Job job = new Job("Record the vdec module raw stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
							for (int i = 0; i < btnVdecRawCountValue; i++) {
								if (btnVdecRawTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleVdecRawStream(
											tsSavePath, vdecID, true);
									try {
										Thread.sleep(btnVdecRawTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleVdecRawStream(
											tsSavePath, vdecID, false);
								} else {
									TelnetManager.instance.handleVdecRawStream(
											tsSavePath, vdecID, true);
									TelnetManager.instance.handleVdecRawStream(
											tsSavePath, vdecID, false);
								}

							}
							setButtonState(btnVdecRaw, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// Timed mode: the start is sent now, and the Job sleeps for the record time
					// before the stop.
					if (btnVdecRawTimeValue != 0) {
						setButtonState(btnVdecRaw, true);
						TelnetManager.instance.handleVdecRawStream(tsSavePath, vdecID,
								true);
						Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

							@Override
							protected IStatus run(IProgressMonitor monitor) {
								String tsSavePath = DebugManager.INSTANCE.getTsSavePath();
								try {
									Thread.sleep(btnVdecRawTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleVdecRawStream(tsSavePath,
										vdecID, false);
								setButtonState(btnVdecRaw, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: the new selection picks start or stop.
						boolean selection = btnVdecRaw.getSelection();
						if (selection) {
							applyButtonState(btnVdecRaw, true);
							TelnetManager.instance.handleVdecRawStream(tsSavePath,
									vdecID, true);
						} else {
							TelnetManager.instance.handleVdecRawStream(tsSavePath,
									vdecID, false);
							applyButtonState(btnVdecRaw, false);
						}
					}
				}

			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindAdecPcmSelection(final String adecID,
			final Button btnAdecPcm, final String btnAdecPcmTimeName,
			final String btnAdecPcmCountName) {
		btnAdecPcm.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same three modes over handleAdecPcmStream with the adec ID; there is no
				// save-path check.
				final int btnAdecPcmTimeValue = (Integer) btnAdecPcm
						.getData(btnAdecPcmTimeName);
				final int btnAdecPcmCountValue = (Integer) btnAdecPcm
						.getData(btnAdecPcmCountName);
				// Looped mode: count cycles of start, an optional sleep, then stop.
				if (btnAdecPcmCountValue != 0) {
					setButtonState(btnAdecPcm, true);
					Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < btnAdecPcmCountValue; i++) {
								if (btnAdecPcmTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleAdecPcmStream(
											adecID, true);
									try {
										Thread.sleep(btnAdecPcmTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleAdecPcmStream(
											adecID, false);
								} else {
									TelnetManager.instance.handleAdecPcmStream(
											adecID, true);
									TelnetManager.instance.handleAdecPcmStream(
											adecID, false);
								}

							}
							setButtonState(btnAdecPcm, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// Timed mode: the start is sent on the UI thread and the stop after the Job's
					// sleep.
					if (btnAdecPcmTimeValue != 0) {
						setButtonState(btnAdecPcm, true);
						TelnetManager.instance.handleAdecPcmStream(adecID, true);
						Job job = new Job("Record the adec module PCM stream") { //$NON-NLS-1$

							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									Thread.sleep(btnAdecPcmTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleAdecPcmStream(adecID,
										false);
								setButtonState(btnAdecPcm, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: the new selection picks start or stop.
						boolean selection = btnAdecPcm.getSelection();
						if (selection) {
							applyButtonState(btnAdecPcm, true);
							TelnetManager.instance.handleAdecPcmStream(adecID, true);
						} else {
							TelnetManager.instance.handleAdecPcmStream(adecID, false);
							applyButtonState(btnAdecPcm, false);
						}
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindFileSelection(final String hiAvplay, final Button btnFile,
			final String btnFileTimeName, final String btnFileCountName) {
		btnFile.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same three modes over handleHiplayFileStream with the hiplayer name.
				final int btnFileTimeValue = (Integer) btnFile
						.getData(btnFileTimeName);
				final int btnFileCountValue = (Integer) btnFile
						.getData(btnFileCountName);
				// Looped mode, run in a Job.
				if (btnFileCountValue != 0) {
					setButtonState(btnFile, true);
					Job job = new Job("Record the hiplay module file stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < btnFileCountValue; i++) {
								if (btnFileTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleHiplayFileStream(
											hiAvplay, true);
									try {
										Thread.sleep(btnFileTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleHiplayFileStream(
											hiAvplay, false);
								} else {
									TelnetManager.instance.handleHiplayFileStream(
											hiAvplay, true);
									TelnetManager.instance.handleHiplayFileStream(
											hiAvplay, false);
								}
								
							}
							setButtonState(btnFile, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					if (btnFileTimeValue != 0) {
						setButtonState(btnFile, true);
						TelnetManager.instance.handleHiplayFileStream(hiAvplay, true);
						Job job = new Job("Record the demux module adec ES stream") { //$NON-NLS-1$
							
							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									// beginTask uses the record time as its total work units, so a
									// one-second recording reports a total of 1000.
									monitor.beginTask("Record the hiplay module file stream", //$NON-NLS-1$
											btnFileTimeValue);
									Thread.sleep(btnFileTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleHiplayFileStream(hiAvplay,
										false);
								setButtonState(btnFile, false);
								return Status.OK_STATUS;
							}
						};
						// This property asks the progress service not to open an error dialog at
						// once if the Job fails.
						job.setProperty(IProgressConstants.NO_IMMEDIATE_ERROR_PROMPT_PROPERTY, true);
						job.setSystem(false);
						job.schedule();
						
					} else {
						// Toggle mode: the new selection picks start or stop.
						boolean selection = btnFile.getSelection();
						if (selection) {
							applyButtonState(btnFile, true);
							TelnetManager.instance.handleHiplayFileStream(hiAvplay, true);
						} else {
							TelnetManager.instance.handleHiplayFileStream(hiAvplay, false);
							applyButtonState(btnFile, false);
						}
					}
				}
				
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	private void bindAdecEsSelection(final String adecID,
			final Button btnAdecEs, final String btnAdecEsTimeName,
			final String btnAdecEsCountName) {
		btnAdecEs.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same three modes over handleAdecEsStream with the adec ID.
				final int btnAdecEsTimeValue = (Integer) btnAdecEs
						.getData(btnAdecEsTimeName);
				final int btnAdecEsCountValue = (Integer) btnAdecEs
						.getData(btnAdecEsCountName);
				// ES流
				if (btnAdecEsCountValue != 0) {
					setButtonState(btnAdecEs, true);
					Job job = new Job("Record the demux module es stream") { //$NON-NLS-1$

						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < btnAdecEsCountValue; i++) {
								if (btnAdecEsTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleAdecEsStream(
											adecID, true);
									try {
										Thread.sleep(btnAdecEsTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleAdecEsStream(
											adecID, false);
								} else {
									TelnetManager.instance.handleAdecEsStream(
											adecID, true);
									TelnetManager.instance.handleAdecEsStream(
											adecID, false);
								}
								
							}
							setButtonState(btnAdecEs, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// ES流
					if (btnAdecEsTimeValue != 0) {
						setButtonState(btnAdecEs, true);
						TelnetManager.instance.handleAdecEsStream(adecID, true);
						Job job = new Job("Record the demux module adec ES stream") { //$NON-NLS-1$
							
							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									// Progress jumps from 0 to the full total only after the
									// sleep: a time of 2000 reports 2000 units in one step.
									monitor.beginTask("Record the demux module adec ES stream", //$NON-NLS-1$
											btnAdecEsTimeValue);
									Thread.sleep(btnAdecEsTimeValue);
									monitor.worked(btnAdecEsTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleAdecEsStream(adecID,
										false);
								setButtonState(btnAdecEs, false);
								return Status.OK_STATUS;
							}
						};
						job.setProperty(IProgressConstants.NO_IMMEDIATE_ERROR_PROMPT_PROPERTY, true);
						job.setSystem(false);
						job.schedule();
						
					} else {
						// Toggle mode: the new selection picks start or stop.
						boolean selection = btnAdecEs.getSelection();
						if (selection) {
							applyButtonState(btnAdecEs, true);
							TelnetManager.instance.handleAdecEsStream(adecID, true);
						} else {
							TelnetManager.instance.handleAdecEsStream(adecID, false);
							applyButtonState(btnAdecEs, false);
						}
					}
				}
				
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void bindOutTsSelection(Composite composite, final String demux,
			final String btnOutTsTimeName, final String btnOutTsCountName) {
		outputTsButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				final int btnOutputTsTimeValue = (Integer) outputTsButton
						.getData(btnOutTsTimeName);
				final int btnOutputTsCountValue = (Integer) outputTsButton
						.getData(btnOutTsCountName);
				// 输入TS与输出TS不能同时录制
				if (inputTsButton.getSelection()) {
					setButtonState(outputTsButton, true);
					MessageDialog.openInformation(composite.getShell(), Messages.Information,
							Messages.InTSCanNotSameTime);
					setButtonState(outputTsButton, false);
					return;
				}
				// Looped mode over handleDemuxBelowStream with the demux name.
				if (btnOutputTsCountValue != 0) {
					setButtonState(outputTsButton, true);
					Job job = new Job("Record the demux module output TS stream") { //$NON-NLS-1$
						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < btnOutputTsCountValue; i++) {
								if (btnOutputTsTimeValue != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleDemuxBelowStream(demux, true);
									try {
										Thread.sleep(btnOutputTsTimeValue);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleDemuxBelowStream(demux, false);
								} else {
									TelnetManager.instance.handleDemuxBelowStream(demux, true);
									TelnetManager.instance.handleDemuxBelowStream(demux, false);
								}
							}
							setButtonState(outputTsButton, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// Timed mode: the start is sent now, and the stop follows the Job's sleep.
					if (btnOutputTsTimeValue != 0) {
						setButtonState(outputTsButton, true);
						TelnetManager.instance.handleDemuxBelowStream(demux, true);
						Job job = new Job("Record the demux module output TS stream") { //$NON-NLS-1$
							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									Thread.sleep(btnOutputTsTimeValue);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleDemuxBelowStream(demux,
										false);
								setButtonState(outputTsButton, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: the new selection picks start or stop.
						boolean selection = outputTsButton.getSelection();
						if (selection) {
							applyButtonState(outputTsButton, true);
							TelnetManager.instance.handleDemuxBelowStream(demux, true);
						} else {
							TelnetManager.instance.handleDemuxBelowStream(demux, false);
							applyButtonState(outputTsButton, false);
						}
					}
					
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	/**
	 * Static, so it is shared by every instance of this class, and each TS build overwrites it.
	 */
	private static Button outputTsButton;

	private void bindInTsSelection(Composite composite, final String demux,
			final String btnInputTsTimeName, final String btnInputTsCountName) {
		inputTsButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				final int btnInputTsRecordTime = (Integer) inputTsButton
						.getData(btnInputTsTimeName);
				final int btnInputTsLoopCount = (Integer) inputTsButton
						.getData(btnInputTsCountName);
				// 输入TS与输出TS不能同时录制
				if (outputTsButton.getSelection()) {
					// The same check in the other direction: a pressed output TS button blocks
					// input TS and undoes this click's toggle.
					setButtonState(inputTsButton, true);
					MessageDialog.openInformation(composite.getShell(), Messages.Information,
							Messages.OutTSCanNotSameTime);
					setButtonState(inputTsButton, false);
					return;
				}
				if (btnInputTsLoopCount != 0) {
					setButtonState(inputTsButton, true);
					Job job = new Job("Record the demux module input TS stream") { //$NON-NLS-1$
						@Override
						protected IStatus run(IProgressMonitor monitor) {
							// Each cycle sends a start, then either an immediate stop when the
							// time is 0, or a sleep followed by a stop.
							for (int i = 0; i < btnInputTsLoopCount; i++) {
								TelnetManager.instance.handleDemuxStream(demux, true);
								if (btnInputTsRecordTime == 0) {
									TelnetManager.instance.handleDemuxStream(demux,
											false);
								} else {
									// 有参数，非连续模式
									try {
										Thread.sleep(btnInputTsRecordTime);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleDemuxStream(demux,
											false);
								}
							}
							setButtonState(inputTsButton, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					if (btnInputTsRecordTime != 0) {
						setButtonState(inputTsButton, true);
						TelnetManager.instance.handleDemuxStream(demux, true);
						Job job = new Job("Record the demux module input TS stream") { //$NON-NLS-1$
							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									// An interruption is ignored here without printing. The stop
									// is still sent, and monitor.done() ends the progress.
									Thread.sleep(btnInputTsRecordTime);
								} catch (InterruptedException e1) {
								}
								TelnetManager.instance.handleDemuxStream(demux, false);
								setButtonState(inputTsButton, false);
								monitor.done();
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: the new selection picks start or stop of the demux input
						// stream.
						boolean selection = inputTsButton.getSelection();
						if (selection) {
							applyButtonState(inputTsButton,true);
							TelnetManager.instance.handleDemuxStream(demux, true);
						} else {
							TelnetManager.instance.handleDemuxStream(demux, false);
							applyButtonState(inputTsButton,false);
						}
					}
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	/**
	 * Static like outputTsButton, and overwritten by each TS build.
	 */
	private static Button inputTsButton;

	private void bindDemuxEsSelection(Button btn,
			final String recordTimeName, final String loopCountName) {
		// btn is captured by the anonymous classes below, so it must stay effectively final.
		btn.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				final int recordTime = (Integer) btn.getData(recordTimeName);
				final int loopCount = (Integer) btn.getData(loopCountName);
				// Looped mode, run in a Job, over handleDemuxEsStream.
				if (loopCount != 0) {
					setButtonState(btn, true);
					Job job = new Job("Record the demux module ES stream") { //$NON-NLS-1$
						@Override
						protected IStatus run(IProgressMonitor monitor) {
							for (int i = 0; i < loopCount; i++) {
								if (recordTime != 0) {
									// 有参数，非连续模式
									TelnetManager.instance.handleDemuxEsStream(true);
									try {
										Thread.sleep(recordTime);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									TelnetManager.instance.handleDemuxEsStream(false);
								} else {
									TelnetManager.instance.handleDemuxEsStream(true);
									TelnetManager.instance.handleDemuxEsStream(false);
								}
							}
							setButtonState(btn, false);
							return Status.OK_STATUS;
						}
					};
					job.setSystem(false);
					job.schedule();
				} else {
					// ES流
					if (recordTime != 0) {
						setButtonState(btn, true);
						TelnetManager.instance.handleDemuxEsStream(true);
						Job job = new Job("Record the demux module ES stream") { //$NON-NLS-1$
							@Override
							protected IStatus run(IProgressMonitor monitor) {
								try {
									Thread.sleep(recordTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								TelnetManager.instance.handleDemuxEsStream(false);
								setButtonState(btn, false);
								return Status.OK_STATUS;
							}
						};
						job.setSystem(false);
						job.schedule();
					} else {
						// Toggle mode: the new selection picks start or stop.
						boolean selection = btn.getSelection();
						if (selection) {
							applyButtonState(btn,true);
							TelnetManager.instance.handleDemuxEsStream(true);
						} else {
							TelnetManager.instance.handleDemuxEsStream(false);
							applyButtonState(btn,false);
						}
					}
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Builds a new pop-up menu on every right-click, in place of the one before, because
	 * MenuDetect fires before the menu is shown. The check marks therefore reflect the button data
	 * at that moment. Clicking a checked item clears its value to 0; clicking an unchecked one asks
	 * for a number.
	 */
	private void addDemuxEsMenu(Composite composite, final Button btn,
			final String recordTimeName, final String LoopCountName) {
		btn.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(Event event) {
				// Both values are read once per right-click, so a change made through one item
				// only shows in the other item's check mark after the next right-click.
				final int recordTime = (Integer) btn.getData(recordTimeName);
				final int LoopCount = (Integer) btn.getData(LoopCountName);
				Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
				final MenuItem loopTimeItem = new MenuItem(menu, SWT.CHECK);
				loopTimeItem.setText(Messages.FixedLengthRecords);
				if (recordTime != 0) {
					loopTimeItem.setSelection(true);
				} else {
					loopTimeItem.setSelection(false);
				}
				loopTimeItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						String initTime = null;
						if (recordTime != 0) {
							initTime = String.valueOf(recordTime);
						} else {
							initTime = DEFAULT_RECORD_TIME;
						}
						if (recordTime != 0) {
							loopTimeItem.setSelection(false);
							btn.setData(recordTimeName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingRecordTime,
									initTime,
									null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btn.setData(recordTimeName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btn.setData(recordTimeName, 0);
							}
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
					
				});
				final MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
				loopCountItem.setText(Messages.LoopRecording);
				if (LoopCount != 0) {
					loopCountItem.setSelection(true);
				} else {
					loopCountItem.setSelection(false);
				}
				loopCountItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// Check states set in this handler matter only until the menu closes. The
						// next right-click rebuilds the menu from the button data, so only the
						// stored value counts.
						loopCountItem.setSelection(true);
						String initLoop = null;
						if (LoopCount != 0) {
							initLoop = String.valueOf(LoopCount);
						} else {
							initLoop = DEFAULT_LOOP_COUNT;
						}
						// Clearing stores 0 under the count key only; the record time is left as
						// it was.
						if (LoopCount != 0) {
							loopTimeItem.setSelection(false);
							btn.setData(LoopCountName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingCycles,
									initLoop, null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								// An invalid count leaves the stored count at 0, its value before
								// the dialog.
								if (!bool) {
									return;
								}
								btn.setData(LoopCountName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btn.setData(LoopCountName, 0);
							}
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				if (btn.getMenu() != null) {
					btn.getMenu().dispose();
				}
				btn.setMenu(menu);
			}
		});
	}

	private void addLoopCountMenu(Composite composite, final Button btn,
			final String LoopCountName) {
		// Count-only variant for buttons with no record time, such as VPSS input and CAST. It
		// follows the same switch rule as the other count items.
		btn.addListener(SWT.MenuDetect, new Listener() {

			public void handleEvent(Event event) {
				final int LoopCount = (Integer) btn.getData(LoopCountName);
				Menu menu = new Menu(composite.getShell(), SWT.POP_UP);
				final MenuItem loopCountItem = new MenuItem(menu, SWT.CHECK);
				loopCountItem.setText(Messages.LoopRecording);
				if (LoopCount != 0) {
					loopCountItem.setSelection(true);
				} else {
					loopCountItem.setSelection(false);
				}
				loopCountItem.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						loopCountItem.setSelection(true);
						String initLoop = null;
						if (LoopCount != 0) {
							initLoop = String.valueOf(LoopCount);
						} else {
							initLoop = DEFAULT_LOOP_COUNT;
						}
						// Clicking the checked item clears the count; otherwise the dialog opens
						// with 1.
						if (LoopCount != 0) {
							loopCountItem.setSelection(false);
							btn.setData(LoopCountName, 0);
						} else {
							InputDialog inputDialog = new InputDialog(
									composite.getShell(), Messages.Information,
									Messages.SettingCycles,
									initLoop, null);
							int open = inputDialog.open();
							String inputValue = null;
							if (open == Window.OK) {
								inputValue = inputDialog.getValue();
								boolean bool = validateInput(inputValue);
								if (!bool) {
									return;
								}
								btn.setData(LoopCountName,
										Integer.valueOf(inputValue));
							} else if (open == Window.CANCEL) {
								btn.setData(LoopCountName, 0);
							}
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
				if (btn.getMenu() != null) {
					btn.getMenu().dispose();
				}
				btn.setMenu(menu);
			}
		});
	}

	/**
	 * Returns the last combo index chosen by the user, or 0 before any selection.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Accepts only a non-empty string of at most nine digits 0-9, so that the caller's
	 * Integer.valueOf fits an int. "0" passes and stores 0, which means off. Null or
	 * empty input shows CycleNotEmpty, even from the record-time dialog.
	 */
	private boolean validateInput(String inputValue) {
		// Null is tested first, so the later calls on inputValue cannot throw.
		if (null != inputValue && !inputValue.equals("") && inputValue.length() != 0){ //$NON-NLS-1$
			// Any non-digit fails, so "12a", "-5" and " 5" are all rejected with
			// PleaseEnterNumbers.
			if (!digitsPattern.matcher(inputValue).matches()) {
				MessageDialog
				.openInformation(Display.getDefault()
						.getActiveShell(), Messages.Information,
						Messages.PleaseEnterNumbers);
				return false;
			}
			// String.valueOf(Integer.MAX_VALUE) has ten characters, so a ten-digit entry such as
			// "1000000000" is refused even though it would fit, while "999999999" passes.
			if (inputValue.length() >= String.valueOf(Integer.MAX_VALUE).length()) {
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
						Messages.PleaseEnterIntNumbers);
				return false;
			}
		} else {
			// The messages here use Display.getDefault().getActiveShell() rather than this panel's
			// shell.
			MessageDialog
			.openInformation(Display.getDefault()
					.getActiveShell(), Messages.Information,
					Messages.CycleNotEmpty);
			return false;
		}
		return true;
	}

	/**
	 * Loaded once when the class is initialised and shared by every instance; shown on a button
	 * while its stream is recording.
	 */
	private static Image stopImage = Activator.loadImage("icons/video_stop.png");	 //$NON-NLS-1$
	/**
	 * The idle image, set on each diagram button when it is created and whenever recording stops.
	 */
	private static Image runImage = Activator.loadImage("icons/video_run.ico");	 //$NON-NLS-1$
	/**
	 * Initial text of every loop-count dialog.
	 */
	private static final String DEFAULT_LOOP_COUNT = "1"; //$NON-NLS-1$
	/**
	 * Initial text of every record-time dialog. The stored value becomes a Thread.sleep argument,
	 * so it means 1000 ms.
	 */
	private static final String DEFAULT_RECORD_TIME = "1000"; //$NON-NLS-1$

	private void setButtonState(final Button btn, final boolean selectState) {
		// syncExec lets Jobs on worker threads change the button. The calling thread blocks until
		// the UI thread has run it, and when called on the UI thread it runs at once.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				if (selectState) {
					btn.setSelection(true);
					btn.setImage(stopImage);
					// update() paints pending damage now instead of waiting for the event loop, so
					// the new image shows even while the UI thread stays busy, as in the CAST
					// loop.
					streamDrawComposite.update();
					btn.redraw();
					btn.update();
				} else {
					btn.setSelection(false);
					btn.setImage(runImage);
					streamDrawComposite.update();
					btn.redraw();
					btn.update();
				}
			}
		});
	}

	// 处理btn两种状态下的点击事件
	private void applyButtonState(Button btn, boolean selectState) {
		// Calls widgets directly, so only the UI thread may use it; the toggle branches of the
		// handlers call it from the Selection event.
		if (selectState) {
			btn.setSelection(true);
			btn.setImage(stopImage);
			btn.update();
		} else {
			btn.setSelection(false);
			btn.setImage(runImage);
			btn.update();
		}
	}

	private void resetButtonData(Button btn, String btnTimeName,
			String btnCountName) {
		// 0 means off for both values. The keys are stored per button, so the same key name on
		// different buttons does not clash.
		btn.setData(btnTimeName, 0);
		btn.setData(btnCountName, 0);
	}
	
	private void resetCountData(Button btn,
			String btnCountName) {
		// For buttons that keep only a count.
		btn.setData(btnCountName, 0);
	}
	
	public String getSelectedPath() {
		return selectedPath;
	}

	/**
	 * The only way this class's selectedPath gets set; the Browse handler reads it after the
	 * dialog closes.
	 */
	public void setSelectedPath(String path) {
		this.selectedPath = path;
	}

	/**
	 * Gives callers the combo widget itself.
	 */
	public Combo getAvplayCombo() {
		return avplayCombo;
	}

	/**
	 * Returns the placeholder array itself, the same object the combo is filled from.
	 */
	public static String[] getNoAvplayItems() {
		return noAvplayItems;
	}
	
	/**
	 * The single placeholder item, shown when DebugManager reports no avplay names.
	 */
	private static final String[] noAvplayItems = {"No Avplay"}; //$NON-NLS-1$
}
