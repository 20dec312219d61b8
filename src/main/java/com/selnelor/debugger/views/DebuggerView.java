/*
 * Builds an Eclipse view with three tabs: a debug log table fed by the shared debug client, a tree
 * of proc entries whose files are read with telnet `cat` commands, and a record-stream panel. Run,
 * stop, clear and setting buttons are placed over the tab header row, and the tab selection
 * listener shows or hides them. State is shared through the `DebugManager.INSTANCE` and
 * `TelnetManager` singletons: the debug client, the list of checked proc files, the cat controller
 * and the refresh cycle. `createPartControl` builds the tabs first, then registers listeners
 * through `init()`, then creates the debug buttons, and `dispose` removes the same listeners.
 * Closing the view is refused while the debug client is connected.
 */
package com.selnelor.debugger.views;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.core.ActionStateManager;
import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.core.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

import unnamed.CatController;
import unnamed.CatStateListener;
import unnamed.CatSendTask;
import unnamed.ColumnSorter;
import unnamed.Constants;
import unnamed.DebugClient;
import unnamed.DebugInfoContentProvider;
import unnamed.DebugInfoLabelProvider;
import unnamed.DebugInfoManager;
import unnamed.DebugMessage;
import unnamed.DebugManager;
import unnamed.DebugManager.LogLevel;
import unnamed.DebuggerConstants;
import unnamed.DebuggerHelper;
import unnamed.FileNode;
import unnamed.IpGroup;
import unnamed.LevelFlag;
import unnamed.LevelGroup;
import unnamed.LimitedInputDialog;
import unnamed.LogEntry;
import unnamed.Messages;
import unnamed.MessageBuffer;
import unnamed.ModuleInfo;
import unnamed.PreferenceStore;
import unnamed.ProcInfoTreeProvider;
import unnamed.ProcTreeLabelProvider;
import unnamed.RecordStreamComposite;
import unnamed.RefreshGroup;
import unnamed.SaveableView;
import unnamed.SearchSettingGroup;
import unnamed.ShellMessages;
import unnamed.StreamSettingGroup;
import unnamed.TreeNode;

/**
 * 
 * 调试主视图
 * */
public class DebuggerView extends ViewPart implements ISaveablePart2, SaveableView {

	public static final String ID = "com.selnelor.debugger.views.DebuggerView";

	public static final String ID_PERFERENCE = DebuggerView.class.getName(); // 调试信息 属性Id

	/**
	 * Static, so it is shared by every instance of this view. It counts how many times the log
	 * table has reached `DebugInfoManager.MAX_CACHE_SIZE` rows, and the tip label multiplies the
	 * cache size by it.
	 */
	private static int Index = 0;

	/**
	 * Pixel sizes for the hand-placed tab-header buttons: 80 is the right margin, 30 is the pitch
	 * between buttons, 25 by 22 is the button size and 0 is the top edge.
	 */
	public static final int LEN_80 = 80;
	public static final int LEN_70 = 70;
	public static final int LEN_30 = 30;
	public static final int LEN_25 = 25;
	public static final int LEN_22 = 22;
	public static final int LEN_0 = 0;

	private SashForm containerDebugTab; // 调试信息中的 分隔容器
	private SashForm containerProcTab;
	private TabItem debugInfoItem; // 调试信息对应的Tab项
	private TabItem procInfoItem;// proc对应的Tab项
	private TabItem recordStreamInfoItem;// 录流对应的Tab项
	private TableViewer viewer;

	private Composite rightPanel;

	// ProcInfoTab
	private Composite catInfoComposite;
	private RecordStreamComposite recordStreamComposite;
	private IpGroup ipGroup;
	private RefreshGroup refreshGroup;
	private StreamSettingGroup cstStreamSettingGroup; // 录流设置的配置信息
	private SearchSettingGroup searchSettingGroup;
	private LevelGroup levelGroup;
	private Label tipLabel;

	private DebugClient debugStarter; // 调试客户端
	private ActionStateManager actionStateManager; // 有效状态控制
	private String file;

	private TabFolder tabFolder;
	private CheckboxTreeViewer procViewer;
	private Text catInfotext;

	/**
	 * Set from outside through `setInitlist`; the refresh-tree button puts it back as the proc
	 * tree input, which discards any children loaded by expanding folders.
	 */
	private List<TreeNode> initList; // 存储初始化的tree list
	private List<FileNode> systemDirectoryListInit; // 存储系统初始化的字典列表
	private String tsFile;
	private CatController catStart;

	private Button btnDebugRun;
	private Button btnDebugStop;
	private Button btnDebugClear;
	private Button btnProcRun; // 运行
	private Button btnProcStop; // 停止
	private Button btnProcClear;
	private Button btnProcRefresh;

	private Button btnRefreshProcTree;
	/**
	 * Accepts only strings made entirely of ASCII digits, and also matches the empty string, so
	 * `CheckInputLoopCount` rejects empty input before it uses this pattern.
	 */
	private Pattern patten = Pattern.compile("^[0-9]*$");

	/**
	 * The last refresh cycle that passed validation; it is also pushed to `DebugManager`, which is
	 * where the dialog reads its starting value.
	 */
	private int cycle;

	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	/**
	 * this is a callback method that will be called by Eclipse.
	 * 
	 * @param parent
	 */
	public void createPartControl(Composite parent) {

		// Buttons sit on the tab folder at absolute positions measured from the right edge, so
		// every resize of the view moves them to keep that right-hand offset.
		parent.addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
				int Width_parent = parent.getBounds().width;

				// 调试信息页面中的3个按钮的布局
				if (btnDebugRun != null && btnDebugStop != null && btnDebugClear != null) {

					// Buttons are laid out right to left from the view width, 25 wide on a 30
					// pitch, leaving a 5 pixel gap. With a width of 1000, Run sits at x=860, Stop
					// at 890 and Clear at 920.
					btnDebugRun.setBounds(Width_parent - LEN_80 - 2 * LEN_30, LEN_0, LEN_25, LEN_22);
					btnDebugStop.setBounds(Width_parent - LEN_80 - 1 * LEN_30, LEN_0, LEN_25, LEN_22);
					btnDebugClear.setBounds(Width_parent - LEN_80, LEN_0, LEN_25, LEN_22);
				}

				// procinfo信息页面中的5个按钮的布局
				if (btnProcRun != null && btnProcStop != null && btnProcClear != null && btnProcRefresh != null) {

					// Same right-to-left scheme over five slots: with a width of 1000, Run is at
					// 800, Stop at 830, Clear at 860, cycle setting at 890 and tree refresh at
					// 920.
					btnProcRun.setBounds(Width_parent - LEN_80 - 4 * LEN_30, LEN_0, LEN_25, LEN_22);
					btnProcStop.setBounds(Width_parent - LEN_80 - 3 * LEN_30, LEN_0, LEN_25, LEN_22);
					btnProcClear.setBounds(Width_parent - LEN_80 - 2 * LEN_30, LEN_0, LEN_25, LEN_22);
					btnProcRefresh.setBounds(Width_parent - LEN_80 - 1 * LEN_30, LEN_0, LEN_25, LEN_22);
					btnRefreshProcTree.setBounds(Width_parent - LEN_80, LEN_0, LEN_25, LEN_22);
				}
			}

			@Override
			public void controlMoved(ControlEvent e) {

			}
		});

		tabFolder = new TabFolder(parent, SWT.NONE);

		// Both button sets share the header row and overlap in x, so only the set belonging to the
		// selected tab may be visible at a time.
		tabFolder.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				int currentIndex = tabFolder.getSelectionIndex();

				// Tab 0 is the debug page, tab 1 is the proc page, and any other index is the
				// record stream page. The debug buttons are built in createPartControl, the proc
				// buttons when their tab is first selected.
				if (currentIndex == 0) {

				btnDebugRun.setVisible(true);
				btnDebugStop.setVisible(true);
				btnDebugClear.setVisible(true);

				// 没有流程树时，切换到调试页面时进行隐藏
				if (btnProcRun != null && btnProcStop != null && btnProcClear != null && btnProcRefresh != null) {

					btnProcRun.setVisible(false);
					btnProcStop.setVisible(false);
					btnProcClear.setVisible(false);
					btnProcRefresh.setVisible(false);
					btnRefreshProcTree.setVisible(false);
				}
				
				}else if(currentIndex == 1) {
					
					// Only `btnProcRun` is tested because `CreateProcActionButton` creates all
					// five proc buttons together; after the first call the later selections only
					// toggle visibility.
					if (btnProcRun == null) {
						CreateProcActionButton(parent);
					}
					btnProcRun.setVisible(true);
					btnProcStop.setVisible(true);
					btnProcClear.setVisible(true);
					btnProcRefresh.setVisible(true);
					btnRefreshProcTree.setVisible(true);

					// 没有调试信息时，切换到流程树页面时进行隐藏
					if (btnDebugRun != null && btnDebugStop != null && btnDebugClear != null) {
						btnDebugRun.setVisible(false);
						btnDebugStop.setVisible(false);
						btnDebugClear.setVisible(false);
					}
					
				}else {
					
						// 没有流程树时，切换到其它页面时进行隐藏
						if (btnProcRun != null && btnProcStop != null && btnProcClear != null && btnProcRefresh != null) {

							btnProcRun.setVisible(false);
							btnProcStop.setVisible(false);
							btnProcClear.setVisible(false);
							btnProcRefresh.setVisible(false);
							btnRefreshProcTree.setVisible(false);
						}
						
						// 没有调试信息时，切换到其它页面时进行隐藏
						if (btnDebugRun != null && btnDebugStop != null && btnDebugClear != null) {
							btnDebugRun.setVisible(false);
							btnDebugStop.setVisible(false);
							btnDebugClear.setVisible(false);
						}
						
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		debugInfoItem = new TabItem(tabFolder, SWT.NONE);
		debugInfoItem.setText(Messages.DebugInfoTab);
		// Empties the shared debug entry store before any tab is built, so a reopened view starts
		// with an empty log table.
		DebugManager.INSTANCE.getConfig().clearAndGetInfos();
		createDebugInfoTab();

		procInfoItem = new TabItem(tabFolder, SWT.NONE);
		procInfoItem.setText(Messages.ProcInfoTab);
		createProcInfoTab();

		recordStreamInfoItem = new TabItem(tabFolder, SWT.NONE);
		recordStreamInfoItem.setText(Messages.RecordStreamTab);
		createRecordStream();

		// Registers this view as a listener on the debug entry store and registers the dirty-state
		// listener for cat on/off; `dispose` undoes both registrations.
		init();

		// The debug tab is selected first, so its buttons show as soon as the view opens.
		CreateDebugActionButton(parent);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.selnelor.debugger.hidebugger_context");
	}

	/**
	 * 创建录流的 UI控件
	 */
	private void createRecordStream() {
		// The scrolled wrapper shows scrollbars once the tab is smaller than 600 by 450 pixels;
		// below that size the record stream panel keeps its minimum instead of shrinking.
		ScrolledComposite SC = new ScrolledComposite(tabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		recordStreamInfoItem.setControl(SC);
		Composite root = new Composite(SC, SWT.NONE);
		GridData gd_parent = new GridData(SWT.FILL, SWT.FILL, true, true);
		root.setLayoutData(gd_parent);
		root.setLayout(new GridLayout(1, false));
		SC.setContent(root);
		recordStreamComposite = new RecordStreamComposite(root, SWT.NONE);
		recordStreamComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		recordStreamComposite.setLayout(new GridLayout(1, false));
		SC.setExpandHorizontal(true);
		SC.setExpandVertical(true);
		SC.setMinWidth(600);
		SC.setMinHeight(450);
	}

	/**
	 * 创建调试信息 tab
	 */
	private void createDebugInfoTab() {

		// The outer scroller is given a minimum of 600 by 500 at the end of this method. The sash
		// form inside it holds a scrolled settings panel on the left and the log table on the
		// right.
		ScrolledComposite SC = new ScrolledComposite(tabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		debugInfoItem.setControl(SC);

		containerDebugTab = new SashForm(SC, SWT.HORIZONTAL);
		containerDebugTab.setLayout(new FillLayout());
		SC.setContent(containerDebugTab);

		// 添加左侧容器-滚动UI组件
		ScrolledComposite panel = new ScrolledComposite(containerDebugTab, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		panel.setMinWidth(300);
		panel.setMinHeight(400);
		panel.setLayout(new GridLayout(1, false));

		// 左侧面板
		rightPanel = new Composite(panel, SWT.NONE);
		GridData gd_parent;
		gd_parent = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true);
		rightPanel.setLayoutData(gd_parent);
		rightPanel.setLayout(new GridLayout(1, false));
		panel.setContent(rightPanel);

		ScrolledComposite tableViewerScrolled = new ScrolledComposite(containerDebugTab,
				SWT.H_SCROLL | SWT.BORDER);
		tableViewerScrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tableViewerScrolled.setExpandHorizontal(true);
		tableViewerScrolled.setExpandVertical(true);
		tableViewerScrolled.setMinWidth(350);
		tableViewerScrolled.setMinHeight(400);
		tableViewerScrolled.setLayout(new GridLayout(1, false));

		Composite viewerComposite = new Composite(tableViewerScrolled, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		tableViewerScrolled.setContent(viewerComposite);

		viewer = new TableViewer(viewerComposite, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(new DebugInfoContentProvider());
		viewer.setLabelProvider(new DebugInfoLabelProvider());

		// The table input is the live list returned by `getInfos()`, so `refresh()` only has to
		// call `viewer.refresh()` to pick up entries that the debug client adds.
		DebugManager.INSTANCE.getConfig().clearAndGetInfos();
		viewer.setInput(DebugManager.INSTANCE.getConfig().getInfos());
		Table table = viewer.getTable();
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// The initial column weights are 5 and 95; `layoutColumnData` replaces them with 20 and 80
		// each time the sash container is resized.
		tLayout.addColumnData(new ColumnWeightData(5));

		TableColumn timeColumn = new TableColumn(table, SWT.NONE);
		timeColumn.setText(DebuggerConstants.ColumnTitles.TIME);
		timeColumn.setMoveable(true);
		timeColumn.setResizable(true);

		tLayout.addColumnData(new ColumnWeightData(95));

		TableColumn inforColumn = new TableColumn(table, SWT.NONE);
		inforColumn.setText(DebuggerConstants.ColumnTitles.INFO);
		inforColumn.setMoveable(true);
		inforColumn.setResizable(true);

		table.setHeaderVisible(true);

		// 添加左侧面板组件
		ipGroup = new IpGroup(rightPanel, Messages.DebuggerView_1, this);

		levelGroup = new LevelGroup(rightPanel, null, 2, null);

		searchSettingGroup = new SearchSettingGroup(rightPanel, SWT.NONE, viewer, this);

		searchSettingGroup.setVisible(false);

		tipLabel = new Label(rightPanel, SWT.NONE);
		tipLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, true));

		// The saved IP, port and level are read from the plugin preferences, falling back to
		// localhost, the default server port and level 0. `Integer.parseInt` below throws
		// NumberFormatException if a stored port or level is not numeric.
		String ip = PreferenceStore.getString(Activator.PLUGIN_ID, DebuggerConstants.IP_KEY, Constants.LOCALHOST);
		String port = PreferenceStore.getString(Activator.PLUGIN_ID, DebuggerConstants.PORT_KEY,
				String.valueOf(Constants.SERVER_PORT));
		String level = PreferenceStore.getString(Activator.PLUGIN_ID, DebuggerConstants.LEVEL_KEY, "0");

		containerDebugTab.addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
				if (viewer != null)
					layoutColumnData();
			}

			@Override
			public void controlMoved(ControlEvent e) {

			}
		});

		// The client is the singleton held by `DebugManager`, so its connection state outlives
		// this view. Registering the view lets the client call back into it.
		debugStarter = DebugManager.INSTANCE.debugClient;
		debugStarter.setServerIp(ip);
		debugStarter.setPort(Integer.parseInt(port));
		debugStarter.setLevel(Integer.parseInt(level));
		debugStarter.setDebugView(this);

		actionStateManager = new ActionStateManager(this);

		SC.setExpandHorizontal(true);
		SC.setExpandVertical(true);
		SC.setMinWidth(600);
		SC.setMinHeight(500);

		// A weight of 1 against 3 gives the settings panel a quarter of the width and the log
		// table three quarters.
		containerDebugTab.setWeights(new int[] { 1, 3 });

		containerDebugTab.setSashWidth(4); // 拖动条的宽度
	}

	/**
	 * 创建进程信息 tab
	 */
	private void createProcInfoTab() {
		ScrolledComposite SC = new ScrolledComposite(tabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		procInfoItem.setControl(SC);
		SashForm forms = new SashForm(SC, SWT.HORIZONTAL);
		forms.setLayout(new FillLayout());
		SC.setContent(forms);

		// 添加左侧容器-滚动UI组件
		ScrolledComposite panel = new ScrolledComposite(forms, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);

		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		panel.setMinWidth(250);
		panel.setMinHeight(450);
		panel.setLayout(new GridLayout(1, false));

		Composite procInfoPanel = new Composite(panel, SWT.NONE);
		procInfoPanel.setLayout(new FillLayout());
		panel.setContent(procInfoPanel);

		ProcInfoTreeProvider procTabContentProvider = new ProcInfoTreeProvider();
		ProcTreeLabelProvider procTabLabelProvider = new ProcTreeLabelProvider();

		procViewer = new CheckboxTreeViewer(procInfoPanel, SWT.NONE);
		procViewer.setContentProvider(procTabContentProvider);
		procViewer.setLabelProvider(procTabLabelProvider);

		// The tree starts from the list supplied by `Test.getList()`; folder children are filled
		// in later by `updateProcInfo` when a folder is expanded.
		procViewer.setInput(Test.getList());

		ScrolledComposite catInfotextSC = new ScrolledComposite(forms,
				SWT.H_SCROLL | SWT.BORDER);
		catInfotextSC.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		catInfotextSC.setExpandHorizontal(true);
		catInfotextSC.setExpandVertical(true);
		catInfotextSC.setMinWidth(350);
		catInfotextSC.setMinHeight(500);
		catInfotextSC.setLayout(new GridLayout(1, false));

		catInfoComposite = new Composite(catInfotextSC, SWT.NONE);
		catInfoComposite.setLayout(new FillLayout());

		catInfotext = new Text(catInfoComposite, SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI
				| SWT.FULL_SELECTION);

		// 从缓冲区读取cat信息
		String procCatInfo = TelnetManager.getProcCatInfoManager().getFirstBuffer().toString();

		if (procCatInfo.equalsIgnoreCase("[]")) {
			catInfotext.setText("");
		} else {
			catInfotext.setText(procCatInfo);
		}

		catInfotextSC.setContent(catInfoComposite);

		// A weight of 1 against 4 gives the tree a fifth of the width and the cat output text four
		// fifths.
		forms.setWeights(new int[] { 1, 4 });

		forms.setSashWidth(5); // 拖动条的宽度

		SC.setExpandHorizontal(true);
		SC.setExpandVertical(true);
		SC.setMinWidth(600);
		SC.setMinHeight(500);

		procViewer.addCheckStateListener(new ICheckStateListener() {

			public void checkStateChanged(CheckStateChangedEvent event) {

				// Checking or unchecking a node sets the same state on its whole subtree in the
				// viewer, then `cycFind` adds or removes the file nodes beneath it in the shared
				// proc list that the cat task reads.
				if (event.getChecked()) {
					CheckboxTreeViewer viewer = (CheckboxTreeViewer) event.getSource();
					viewer.setSubtreeChecked(event.getElement(), true);

					TreeNode procInfo;

					Object obj = event.getElement();
					if (!(obj instanceof TreeNode)) {
						return;
					}
					procInfo = (TreeNode) obj;

					cycFind(procInfo, "add");

				} else {
					CheckboxTreeViewer viewer = (CheckboxTreeViewer) event.getSource();
					viewer.setSubtreeChecked(event.getElement(), false);

					TreeNode procInfo;
					Object obj = event.getElement();
					if (!(obj instanceof TreeNode)) {
						return;
					}
					procInfo = (TreeNode) obj;

					cycFind(procInfo, "remove");

				}

			}
		});

		procViewer.addTreeListener(new ITreeViewerListener() {

			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				final TreeNode procInfo;

				Object obj = event.getElement();
				if (!(obj instanceof TreeNode)) {
					return;
				}
				procInfo = (TreeNode) obj;

				// Folders are loaded on demand over telnet when expanded, except a node named
				// "proc" (any case), whose children are not fetched again here.
				if (!(procInfo.getName().equalsIgnoreCase("proc"))) {
					if (procInfo.getType() == TreeNode.TYPE_FOLDER) {

						TelnetManager.instance.updateProcInfo(procInfo);
					}
				}

				procViewer.getTree().update();
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				final TreeNode procInfo;

				Object obj = event.getElement();
				if (!(obj instanceof TreeNode)) {
					return;
				}
				procInfo = (TreeNode) obj;

				if (procInfo.getType() == TreeNode.TYPE_FOLDER) {
					if (!(procInfo.getName().equalsIgnoreCase("proc"))) {

						procViewer.getTree().update();
					}
				}
			}
		});

		// Lets `TelnetManager` reach this view, for example to write cat output into `catInfotext`
		// and to use the proc tree.
		TelnetManager.instance.setDebugView(this);
	}

	/** 对外的接口，开放用来初始化 */
	public void init() {
		DebugManager.INSTANCE.getConfig().addListener(this);
		DebugManager.INSTANCE.addCatListener(dirtyStateListener);
	}

	/**
	 * Tells the workbench when the debug session starts or ends, so that it asks isDirty, and
	 * through promptToSaveOnClose refuses to close the view while the session runs.
	 */
	private final CatStateListener dirtyStateListener = new CatStateListener() {
		// One shared runnable; it is posted with `asyncExec` because cat state changes can be
		// reported from a non-UI thread, and the property change must be fired on the display
		// thread.
		private final Runnable fireDirty = () -> firePropertyChange(PROP_DIRTY);

		public void onCatOn() {
			Display.getDefault().asyncExec(fireDirty);
		}

		public void onCatOff() {
			Display.getDefault().asyncExec(fireDirty);
		}
	};

	/**
	 * 给模块级别选择加上监听
	 * 
	 * @param vec
	 */
	public void bindLevelGroupListener(final Vector<ModuleInfo> vec) {

		// "All modules" clears the individual module checkboxes and opens every module in `vec`;
		// "Selected modules" opens only the modules whose buttons are checked. Each call to this
		// method adds another pair of listeners.
		levelGroup.addModuleListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e1) {
				if (e1.widget == levelGroup.getAllModulesButton()) {

					// 如果选了全部模块则把下面的模块清空即可
					levelGroup.getButtonPanel().clearSelection();

					debugStarter.openModules(vec);

				} else if (e1.widget == levelGroup.getSelectedModulesButton()) {
					// 遍历模块的选择情况
					ArrayList<Button> selectButtonLists = levelGroup.getButtonPanel().getSelectedButtons();

					debugStarter.openSelectedModules(vec, selectButtonLists);
				}
			}

		});

		levelGroup.getButtonPanel().addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e1) {

				// Each level button carries its level number as a string in `getData()`. Checking
				// it sends that number as the on value with 0 as off, and unchecking sends 0 as on
				// with the number as off; nothing is sent while the client is disconnected.
				int m_iOnValue = 0;
				int m_iOffValue = 0;

				Button btn = (Button) e1.widget;
				int level = Integer.valueOf((String) btn.getData());
				if (btn.getSelection()) {
					m_iOnValue = level;
				} else {
					m_iOffValue = level;
				}

				if (debugStarter.isConnected()) {
					debugStarter.sendOpenClose(m_iOnValue, m_iOffValue);
				}
			}

		});
	}

	/**
	 * Turns the selected level indexes into a bit mask: selected indexes 0 and 2 give 1 | 4 = 5.
	 * Only indexes below the number of `LevelFlag` values are counted, and an empty selection
	 * gives 0.
	 */
	public int computeSelectedLevels() {
		List<Integer> list = levelGroup.getButtonPanel().getSelectedIndexes();
		int num = LevelFlag.values().length;
		int iLevelValue = 0;
		for (int i = 0; i < num; i++) {
			if (list.contains(Integer.valueOf(i))) {
				iLevelValue = iLevelValue | (1 << i);
			}
		}
		return iLevelValue;
	}

	/**
	 * 数据变化时，由底层逻辑触发此方法，刷新界面
	 */
	public void refresh() {

		// `syncExec` blocks the calling thread until the table has been refreshed and coloured on
		// the UI thread, so callers on other threads can rely on the update having been applied
		// when this returns.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {

				// 主列表刷新显示
				viewer.refresh();

				final Table table = viewer.getTable();
				TableItem[] items = table.getItems();

				if (items.length == 0)
					return;
				else if (items.length == DebugInfoManager.MAX_CACHE_SIZE) {
					Index++;
					tipLabel.setText(NLS.bind(Messages.TipDebugInfoSaveTo, DebugInfoManager.MAX_CACHE_SIZE * Index));

					ShellMessages.showMessage(getViewSite().getShell(), Messages.TipDebugDialog);

				}

				// 找最新加入的消息对象
				TableItem item = items[items.length - 1];
				Object data = item.getData();
				if (!(data instanceof LogEntry))
					return;

				LogEntry dbInfo = (LogEntry) data;
				String str = dbInfo.toString();

				// The checks run from most to least severe on the entry's string form, so text
				// containing both `ERROR` and `WARN` is coloured red. Text with none of the four
				// level names keeps the default colour.
				if (str.contains(LogLevel.FATAL.name())) {
					item.setForeground(new Color(null, DebugManager.DARK_RED));
				} else if (str.contains(LogLevel.ERROR.name())) {
					item.setForeground(new Color(null, DebugManager.RED));
				} else if (str.contains(LogLevel.WARN.name())) {
					item.setForeground(new Color(null, DebugManager.ORANGE));
				} else if (str.contains(LogLevel.DBG.name())) {
					item.setForeground(new Color(null, DebugManager.CYAN));
				}

				// 只要确保自动定位到最后一行
				table.setSelection(item);
			}

		});

	}

	/** 对外的接口，开放用来反初始化 */
	public void dispose() {
		DebugManager.INSTANCE.getConfig().removeListener(this);
		DebugManager.INSTANCE.removeCatListener(dirtyStateListener);
		super.dispose();
	}

	/**
	 * Redraw is suspended while a fresh `TableLayout` with weights 20 and 80 is installed, which
	 * avoids flicker during resizes.
	 */
	public void layoutColumnData() {

		viewer.getTable().setRedraw(false);
		TableLayout tLayout = new TableLayout();
		viewer.getTable().setLayout(tLayout);
		tLayout.addColumnData(new ColumnWeightData(20));
		tLayout.addColumnData(new ColumnWeightData(80));

		viewer.getTable().setRedraw(true);
	}

	// internal class declaration
	public class ColumnListener extends SelectionAdapter {

		/**
		 * Expects the viewer's sorter to be a `ColumnSorter` and sorts by the column's title text.
		 * Clicking the current sort column again flips between up and down, while a different
		 * column always starts with `SWT.DOWN`.
		 */
		public void widgetSelected(SelectionEvent e) {
			TableColumn column = (TableColumn) e.widget;
			ColumnSorter dvs = (ColumnSorter) viewer.getSorter();
			dvs.setSortColumn(column.getText());

			// determine new sort order
			int dir = viewer.getTable().getSortDirection();
			if (viewer.getTable().getSortColumn() == column) {
				dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
			} else {
				dir = SWT.DOWN;
			}

			viewer.getTable().setSortDirection(dir);
			viewer.getTable().setSortColumn(column);
			viewer.refresh();
		}
	}

	// 获取焦点，进行按钮的初始化（根据状态控制）
	public void setFocus() {
		// Brings the actions' enabled state back in line with the current connection state each
		// time the view gains focus, before focus is passed to the log table.
		actionStateManager.init();
		viewer.getControl().setFocus();
	}

	public void saveState(IMemento memento) {
		super.saveState(memento);
	}

	/**
	 * This is only reached after the workbench has found the view dirty, that is with the client
	 * connected. It always answers `CANCEL` after telling the user to stop first, so the view
	 * stays open until Stop is pressed.
	 */
	public int promptToSaveOnClose() {
		// 如果是运行状态，则提示，否则允许直接关闭
		MessageDialog.openInformation(getSite().getShell(), Messages.Constants_5, Messages.Please_Stop_Before_Close);
		return ISaveablePart2.CANCEL;
	}

	// 对外开放，以调用cat命令
	public void sendCatCommand(TreeNode procInfo) {

		String path = procInfo.getPath();

		// The telnet reply is collected by `handleGetCatInfo`, which is given a `DebugMessage`
		// named after the node so the output can be labelled.
		TelnetManager.executeCommand("cat " + path);

		DebugMessage procCatInfo = new DebugMessage();
		procCatInfo.setModuleName(procInfo.getName());

		TelnetManager.instance.handleGetCatInfo(procCatInfo, this);

		// Moves the caret to the text limit so the text box scrolls to the end of the output; it
		// is queued on the UI thread because this method runs on the cat sender thread.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				catInfotext.setSelection(catInfotext.getTextLimit());
			}

		});

	}

	// 递归调用cat命令（类型 0 为文件，1 为目录）
	public void recursiveSendCatCommand(TreeNode procInfo) {

		// Walks the tree depth first and sends `cat` for each file. `isCatOn()` is checked after
		// each file and before entering each folder, so a stop ends the current level; each
		// enclosing level checks again at its next child.
		if (procInfo.getChildren() == null || procInfo.getChildren().size() == 0) {
			return;
		} else {
			TreeNode childProcInfo = null;

			for (int i = 0; i < procInfo.getChildren().size(); i++) {

				childProcInfo = procInfo.getChildren().get(i);

				if (childProcInfo.getType() == TreeNode.TYPE_FILE) {
					sendCatCommand(childProcInfo);
					if (!DebugManager.INSTANCE.isCatOn()) {
						return;
					}
				} else if (childProcInfo.getType() == TreeNode.TYPE_FOLDER) {
					if (!DebugManager.INSTANCE.isCatOn()) {
						return;
					} else {
						recursiveSendCatCommand(childProcInfo);
					}
				}
			}
		}
	}

	private void CreateDebugActionButton(Composite parent) {
		int Width_parent = parent.getBounds().width;

		// The buttons are children of the tab folder, not of a tab page, so they stay in the
		// header row whichever page is shown. Their x position uses the same offsets as the resize
		// listener.
		btnDebugRun = new Button(tabFolder, SWT.PUSH);
		btnDebugRun.setBounds(Width_parent - LEN_80 - 2 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnDebugRun.setImage(Activator.loadImage("icons/run_obj.gif"));
		btnDebugRun.setToolTipText(Messages.Run);

		if (debugStarter != null && debugStarter.isConnected()) {
			btnDebugRun.setEnabled(false);
		}

		btnDebugRun.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				runDebug();
			}

			private void runDebug() {
				// 先判断是否已经连接
				if (!debugStarter.isConnected()) {

					IConnection<?> activeConnection = ConnectionManager.INSTANCE
							.getActiveConnection();
					if (activeConnection == null) {
						MessageDialog.openWarning(getViewSite().getShell(), Messages.Information,
								Messages.Please_open_telnet);
						return;
					}
					if (!(activeConnection instanceof TelnetConnection)) {
						MessageDialog.openWarning(getViewSite().getShell(), Messages.Information,
								Messages.Please_open_telnet);
						return;
					}
					viewer.refresh();
					String host = ((TelnetConnection) activeConnection).getSettings().getHost();
					debugStarter.setServerIp(host);
					debugStarter.startDebug();
					if (debugStarter.isConnected()) {

						btnDebugRun.setEnabled(false);

						if (!btnDebugStop.getEnabled()) {
							btnDebugStop.setEnabled(true);
						}

					} else {
						btnDebugRun.setSelection(false);
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		btnDebugStop = new Button(tabFolder, SWT.PUSH);
		btnDebugStop.setEnabled(false);

		btnDebugStop.setBounds(Width_parent - LEN_80 - 1 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnDebugStop.setImage(Activator.loadImage("icons/stop.gif"));
		btnDebugStop.setToolTipText(Messages.Stop);

		if (debugStarter != null && debugStarter.isConnected()) {

			btnDebugStop.setEnabled(true);

		}

		btnDebugStop.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e1) {

				// The IP group is updated through `DebuggerHelper` before the disconnect, and only
				// then are the buttons swapped and the open-file action enabled.
				if (debugStarter.isConnected()) {
					// 更新IpGroup
					DebuggerHelper.updateIpGroup(DebuggerView.this);
					// 断开连接
					debugStarter.disconnect();
					btnDebugStop.setEnabled(false);

					if (!btnDebugRun.getEnabled()) {
						btnDebugRun.setEnabled(true);
					}
					updateActionState();

				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		btnDebugClear = new Button(tabFolder, SWT.PUSH);

		// `LEN_0 * LEN_30` is 0, so Clear sits at width minus 80, matching the resize listener.
		btnDebugClear.setBounds(Width_parent - LEN_80 - LEN_0 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnDebugClear.setImage(Activator.loadImage("icons/delete.gif"));
		btnDebugClear.setToolTipText(Messages.Clear);

		btnDebugClear.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Clearing empties the shared store that is the table's input; the refresh then
				// shows an empty table.
				DebugInfoManager debugInfoManager = DebugManager.INSTANCE.getConfig();
				debugInfoManager.clearAndGetInfos();

				viewer.refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

	}

	// 激活打开文件动作
	public void updateActionState() {
		IAction action = getActionStateManager().findActionById(
				"com.selnelor.debugger.actions.OpenFileAction");
		if (action != null) {
		
				action.setEnabled(true);
			
		}
	}

	private void CreateProcActionButton(Composite parent) {
		int Width_parent = parent.getBounds().width;

		btnProcRun = new Button(tabFolder, SWT.PUSH);
		btnProcRun.setBounds(Width_parent - LEN_80 - 4 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnProcRun.setImage(Activator.loadImage("icons/run_obj.gif"));
		btnProcRun.setToolTipText(Messages.Run);

		// The initial enabled states mirror whether a cat run is already in progress when the proc
		// tab is first opened.
		if (DebugManager.INSTANCE.isCatOn()) {
			btnProcRun.setEnabled(false);
		}

		btnProcRun.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Enable When Telnet is on
				IConnection<?> activeConnection = ConnectionManager.INSTANCE
						.getActiveConnection();
				if (activeConnection == null) {
					MessageDialog.openWarning(getViewSite().getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}
				if (!(activeConnection instanceof TelnetConnection)) {
					MessageDialog.openWarning(getViewSite().getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}

				// The controller is started before the sender thread, so `isCatOn()` is already
				// true when `recursiveSendCatCommand` first checks it. Draining the buffer first
				// drops output from an earlier run.
				CatController catStart = DebugManager.INSTANCE.catController;
				catStart.start();

				if (catInfotext.getText() != null) {
					TelnetManager.procCatInfoManager.drainFirstBuffer();
				}

				// 单线程调用cat
				new Thread(new CatSendTask(DebuggerView.this)).start();

				btnProcRun.setEnabled(false);

				if (!btnProcStop.getEnabled()) {
					btnProcStop.setEnabled(true);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
		btnProcStop = new Button(tabFolder, SWT.PUSH);
		btnProcStop.setEnabled(false);

		btnProcStop.setBounds(Width_parent - LEN_80 - 3 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnProcStop.setImage(Activator.loadImage("icons/stop.gif"));
		btnProcStop.setToolTipText(Messages.Stop);

		if (DebugManager.INSTANCE.isCatOn()) {
			btnProcStop.setEnabled(true);
		}

		btnProcStop.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				CatController catStart = DebugManager.INSTANCE.catController;
				catStart.stop();
				btnProcStop.setEnabled(false);

				if (!btnProcRun.getEnabled()) {
					btnProcRun.setEnabled(true);
				}
				updateActionState();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		btnProcClear = new Button(tabFolder, SWT.PUSH);
		btnProcClear.setBounds(Width_parent - LEN_80 - 2 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnProcClear.setImage(Activator.loadImage("icons/delete.gif"));
		btnProcClear.setToolTipText(Messages.Clear);

		btnProcClear.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Clearing drains the cat buffer and then shows what remains, using the same
				// `"[]"` check as at start-up.
				MessageBuffer procCatInfoManager = TelnetManager.getProcCatInfoManager();
				procCatInfoManager.drainFirstBuffer();

				String procCatInfo = TelnetManager.getProcCatInfoManager().getFirstBuffer().toString();

				if (procCatInfo.equalsIgnoreCase("[]")) {
					catInfotext.setText("");
				} else {
					catInfotext.setText(procCatInfo);
				}

				viewer.refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		btnProcRefresh = new Button(tabFolder, SWT.PUSH);
		btnProcRefresh.setBounds(Width_parent - LEN_80 - 1 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnProcRefresh.setImage(Activator.loadImage("icons/setting.gif"));
		btnProcRefresh.setToolTipText(Messages.SetRefreshCycle);

		btnProcRefresh.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Enable When Telnet is on
				IConnection<?> activeConnection = ConnectionManager.INSTANCE
						.getActiveConnection();
				if (activeConnection == null) {
					MessageDialog.openWarning(getViewSite().getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}
				if (!(activeConnection instanceof TelnetConnection)) {
					MessageDialog.openWarning(getViewSite().getShell(), Messages.Information,
							Messages.Please_open_telnet);
					return;
				}

				// The dialog is pre-filled with the current cycle, which is "0" when none has been
				// set.
				String initCycle = null;
				if (DebugManager.INSTANCE.getCycle() != 0) {

					initCycle = String.valueOf(DebugManager.INSTANCE.getCycle());

				} else {
					initCycle = "0";
				}

				LimitedInputDialog inputDialog = new LimitedInputDialog(Display.getDefault().getActiveShell(),
						Messages.SetGrabCycle, Messages.EnterGrabRecord, initCycle, null, 8);

				if (inputDialog != null) {
					int open = inputDialog.open();
					String inputValue = null;
					if (open == Window.OK) {

						inputValue = inputDialog.getValue();

						// A rejected value has already been reported to the user by
						// `CheckInputLoopCount`, so the handler just returns and leaves the stored
						// cycle unchanged.
						boolean bool = CheckInputLoopCount(inputValue);

						if (!bool) {
							return;
						}

						cycle = Integer.valueOf(inputValue);

						DebugManager.INSTANCE.setCycle(cycle);

						btnProcRefresh.setSelection(false);
					} else if (open == Window.CANCEL) {

						btnProcRefresh.setSelection(false);
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		btnRefreshProcTree = new Button(tabFolder, SWT.PUSH);
		btnRefreshProcTree.setBounds(Width_parent - LEN_80 - LEN_0 * LEN_30, LEN_0, LEN_25, LEN_22);
		btnRefreshProcTree.setToolTipText(Messages.RefreshProcTree);
		btnRefreshProcTree.setImage(Activator.loadImage("icons/refresh.png"));

		final GridData refreshProcBtnGD = new GridData(SWT.BEGINNING);

		refreshProcBtnGD.widthHint = 20;
		refreshProcBtnGD.heightHint = 20;

		btnRefreshProcTree.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				if (procViewer != null) {

					// Resetting puts the tree back to `initList`, clears the checked file list,
					// stops any cat run and returns the buttons to the idle state, the same as
					// pressing Stop.
					procViewer.setInput(initList);
					procViewer.getTree().update();

					DebugManager.INSTANCE.getProcInfoList().clear();

					CatController catStart = DebugManager.INSTANCE.catController;
					catStart.stop();
					btnProcStop.setEnabled(false);

					if (!btnProcRun.getEnabled()) {
						btnProcRun.setEnabled(true);
					}
					updateActionState();
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
	}

	/**
	 * Rejects null or empty input, anything other than digits, and anything with 10 or more
	 * characters, because `Integer.MAX_VALUE` has 10 digits. The largest accepted value is
	 * therefore 999999999, which `Integer.valueOf` parses without overflow; leading zeros are
	 * accepted.
	 */
	private boolean CheckInputLoopCount(String value) {

		if (value == null || value.equals("") || value.length() == 0) {

			MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
					Messages.CycleNotEmpty);
			return false;
		}

		else if (!patten.matcher(value).matches()) {

			MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
					Messages.PleaseEnterNumbers);

			return false;
		}

		else if (value.length() >= String.valueOf(Integer.MAX_VALUE).length()) {
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Information,
					Messages.PleaseEnterIntNumbers);

			return false;
		}

		return true;

	}

	// 勾选时，将节点加入proc信息列表
	private void addProcInfo(TreeNode procInfo) {
		// Duplicates are judged by `TreeNode` equality here, while removal matches by path, so any
		// entry sharing the path of an unchecked node is removed.
		if (!DebugManager.INSTANCE.getProcInfoList().contains(procInfo)) {

			DebugManager.INSTANCE.getProcInfoList().add(procInfo);

		}
	}

	// 取消勾选时，从proc信息列表中移除路径相同的节点
	private void removeProcInfo(TreeNode curProcInfo) {

		List<TreeNode> procInfoList = DebugManager.INSTANCE.getProcInfoList();
		// The iterator's `remove` is used so entries can be deleted during the loop without a
		// ConcurrentModificationException; every entry whose path matches is removed, not just the
		// first.
		for (Iterator<TreeNode> it = procInfoList.iterator(); it.hasNext();) {
			String path = it.next().getPath();

			if (path.equals(curProcInfo.getPath())) {
				it.remove();
			}
		}
	}

	// 查找子节点（类型 0 为文件，1 为目录）
	private void cycFind(final TreeNode procInfo, String action) {

		// A node with children passes its direct file children to add or remove and hands its
		// folders to `cycFindChild`. A childless node is handled itself, but only if it is a file.
		// Action names are compared ignoring case, and any other name changes nothing.
		List<TreeNode> procInfoList = procInfo.getChildren();

		if (procInfoList.size() != 0) {

			for (int i = 0; i < procInfoList.size(); i++) {

				TreeNode node = procInfoList.get(i);
				if (node.getType() == TreeNode.TYPE_FILE) {

					if (action.equalsIgnoreCase("remove")) {
						removeProcInfo(node);

					} else if (action.equalsIgnoreCase("add")) {
						addProcInfo(node);
					}

				} else if (node.getType() == TreeNode.TYPE_FOLDER) {

					cycFindChild(node, action);
				}
			}

		} else {
			if (procInfo.getType() == TreeNode.TYPE_FILE) {

				if (action.equalsIgnoreCase("remove")) {
					removeProcInfo(procInfo);

				} else if (action.equalsIgnoreCase("add")) {
					addProcInfo(procInfo);
				}
			}
		}
	}

	/**
	 * Recursive part of `cycFind`. It returns at once on null or empty children, so empty folders
	 * are skipped.
	 */
	private void cycFindChild(TreeNode procInfo, String action) {

		if (procInfo.getChildren() == null || procInfo.getChildren().size() == 0) {
			return;
		} else {
			TreeNode childProcInfo = null;

			for (int i = 0; i < procInfo.getChildren().size(); i++) {

				childProcInfo = procInfo.getChildren().get(i);

				if (childProcInfo.getType() == TreeNode.TYPE_FILE) {

					if (action.equalsIgnoreCase("remove")) {
						removeProcInfo(childProcInfo);

					} else if (action.equalsIgnoreCase("add")) {
						addProcInfo(childProcInfo);
					}

				} else if (childProcInfo.getType() == TreeNode.TYPE_FOLDER) {

					cycFindChild(childProcInfo, action);
				}
			}
		}
	}

	public CheckboxTreeViewer getProcViewer() {
		return procViewer;
	}

	public Text getCatInfotext() {
		return catInfotext;
	}

	public List<TreeNode> getInitlist() {
		return initList;
	}

	public void setInitlist(List<TreeNode> initlist) {
		this.initList = initlist;
	}

	public TabFolder getTabFolder() {
		return tabFolder;
	}

	public String getTsFile() {
		return tsFile;
	}

	public void setTsFile(String tsFile) {
		this.tsFile = tsFile;
	}

	public CatController getCatStart() {
		return catStart;
	}

	public List<FileNode> getSystemDirectoryListInit() {
		return systemDirectoryListInit;
	}

	public void setSystemDirectoryListInit(List<FileNode> systemDirectoryListInit) {
		this.systemDirectoryListInit = systemDirectoryListInit;
	}

	public DebugClient getDebugStarter() {
		return debugStarter;
	}

	public ActionStateManager getActionStateManager() {
		return actionStateManager;
	}

	public IpGroup getIpGroup() {
		return ipGroup;
	}

	public LevelGroup getLevelGroup() {
		return levelGroup;
	}

	public RefreshGroup getRefreshGroup() {
		return refreshGroup;
	}

	public SashForm getContainerDebugTab() {
		return containerDebugTab;
	}

	public SashForm getContainerProcTab() {
		return containerProcTab;
	}

	public TableViewer getViewer() {
		return viewer;
	}

	public Composite getRightPanel() {
		return rightPanel;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public StreamSettingGroup getCstStreamSettingGroup() {
		return cstStreamSettingGroup;
	}

	public SearchSettingGroup getSearchSettingGroup() {
		return searchSettingGroup;
	}

	public void setLevelGroup(LevelGroup levelGroup) {
		this.levelGroup = levelGroup;
	}

	public Label getTipLabel() {
		return tipLabel;
	}

	public void setTipLabel(Label tipLabel) {
		this.tipLabel = tipLabel;
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {

	}

	/**
	 * The view counts as dirty exactly while the shared debug client is connected; the listener
	 * above fires `PROP_DIRTY` so the workbench checks again.
	 */
	public boolean isDirty() {
		return DebugManager.INSTANCE.debugClient.isConnected();
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public boolean isSaveOnCloseNeeded() {
		// 当处于运行状态时应弹出提示对话框 Yes/No
		return DebugManager.INSTANCE.debugClient.isConnected();
	}

	public void setSearchSettingGroup(SearchSettingGroup searchSettingGroup) {
		this.searchSettingGroup = searchSettingGroup;
	}

	public Button getBtnDebugStop() {
		return btnDebugStop;
	}

	public Button getBtnDebugRun() {
		return btnDebugRun;
	}

	public Button getBtnProcRun() {
		return btnProcRun;
	}

	public Button getBtnProcStop() {
		return btnProcStop;
	}

	public RecordStreamComposite getRecordStreamComposite() {
		return recordStreamComposite;
	}
}
