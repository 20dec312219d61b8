/*
 * Shows a directory tree of a remote system, loaded through TelnetManager, and passes the chosen
 * folder's path to a RecordStreamComposite. createContents builds a scrolled tree viewer whose
 * input is the directory list shared through the debug view. If that list is null, createContents
 * loads it first. Expanding a node asks TelnetManager to fill in the children that are still
 * empty, then refreshes the tree on the display thread and enables the refresh button. Selecting a
 * node sends its trimmed path to the composite, and the refresh button re-reads the shared list as
 * the tree input.
 */
package unnamed;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.core.TelnetManager;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DirectoryBrowserDialog extends Dialog
{

	private TreeViewer directoryViewer;
	/**
	 * Created disabled and enabled by the expansion runnables; it is assigned after the tree
	 * listeners are registered, and those runnables read it only when they later run on the
	 * display thread.
	 */
	private Button refreshButton;
	/**
	 * Receives the path of each newly selected directory node.
	 */
	private RecordStreamComposite recordStreamComposite;

	public DirectoryBrowserDialog(Shell parentShell, RecordStreamComposite recordStreamComposite)
	{
		super(parentShell);
		this.recordStreamComposite = recordStreamComposite;
	}

	@Override
	protected Control createContents(Composite parent)
	{
		parent.getShell().setText(Messages.BrowseFolder);
		parent.setSize(300, 480);

		parent.setLayoutData(new GridData(GridData.FILL_BOTH));
		parent.setLayout(new GridLayout(1, false));
		ScrolledComposite panel = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		panel.setExpandHorizontal(true);
		panel.setExpandVertical(true);
		// With both expand flags set, scroll bars appear only when the area shrinks below 250 by
		// 290 pixels.
		panel.setMinWidth(250);
		panel.setMinHeight(290);
		panel.setLayout(new GridLayout(1, false));

		Composite treeComposite = new Composite(panel, SWT.BORDER);
		treeComposite.setLayout(new FillLayout());
		panel.setContent(treeComposite);

		directoryViewer = new TreeViewer(treeComposite, SWT.NONE);
		directoryViewer.setContentProvider(new AvplayTreeProvider());
		directoryViewer.setLabelProvider(new DirectoryLabelProvider());

		List<FileNode> systemDirectoryListInit = TelnetManager.instance.getDebugView().getSystemDirectoryListInit();
		if (systemDirectoryListInit == null)
		{
			// load the directory list if it has not been loaded yet
			TelnetManager.initSystemDirectory();
		}
		directoryViewer.setInput(TelnetManager.instance.getDebugView().getSystemDirectoryListInit());
		directoryViewer.addTreeListener(new ITreeViewerListener()
		{

			@Override
			public void treeExpanded(TreeExpansionEvent event)
			{
				final FileNode obj = (FileNode) event.getElement();
				if (!(obj instanceof FileNode))
				{
					return;
				}
				List<FileNode> systemDirectoryList = obj.getChildren();
				List<FileNode> systemDirectoryListInit = TelnetManager.instance.getDebugView().getSystemDirectoryListInit();
				FileNode systemDirectory = null;
				// This branch runs when the root "/" is expanded before it has children. Entry 0
				// of the shared list is filled by updateSystemInfo and stored back. The input is
				// then reset with auto-expand 3, so the new levels open at once.
				if (systemDirectoryList.size() == 0 && obj.getName().equalsIgnoreCase("/"))
				{
					systemDirectory = systemDirectoryListInit.get(0);
					TelnetManager.instance.updateSystemInfo(systemDirectory);
					TelnetManager.instance.getDebugView().setSystemDirectoryListInit(systemDirectoryListInit);
					// Viewer and button changes are posted to the display thread and run after
					// this listener returns.
					Display.getDefault().asyncExec(new Runnable()
					{
						@Override
						public void run()
						{
							directoryViewer.setInput(systemDirectoryListInit);
							directoryViewer.setAutoExpandLevel(3);
							directoryViewer.getTree().update();
							if (!refreshButton.isEnabled())
							{
								refreshButton.setEnabled(true);
							}
						}
					});
					for (int i = 0; i < systemDirectoryList.size(); i++)
					{
						systemDirectory = systemDirectoryList.get(i);
						List<FileNode> list = systemDirectoryListInit;
						if (systemDirectory.getChildren() == null || systemDirectory.getChildren().size() == 0)
						{
							TelnetManager.instance.updateSystemInfo(systemDirectory);
						}
						TelnetManager.instance.getDebugView().setSystemDirectoryListInit(list);
					}
					Display.getDefault().asyncExec(new Runnable()
					{
						@Override
						public void run()
						{
							directoryViewer.getTree().update();
							if (!refreshButton.isEnabled())
							{
								refreshButton.setEnabled(true);
							}
						}
					});
				}
				else
				{
					// This branch loads one level ahead. Each child whose children list is null or
					// empty is fetched, and children that already have entries are skipped. For
					// example, expanding /usr with an empty bin and a filled lib fetches only bin.
					for (int i = 0; i < systemDirectoryList.size(); i++)
					{
						systemDirectory = systemDirectoryList.get(i);
						List<FileNode> list = systemDirectoryListInit;
						if (systemDirectory.getChildren() == null || systemDirectory.getChildren().size() == 0)
						{
							TelnetManager.instance.updateSystemInfo(systemDirectory);
						}
						// Writes the shared list reference back to the debug view after each child
						// is handled.
						TelnetManager.instance.getDebugView().setSystemDirectoryListInit(list);
					}
					Display.getDefault().asyncExec(new Runnable()
					{
						@Override
						public void run()
						{
							directoryViewer.getTree().update();
							if (!refreshButton.isEnabled())
							{
								refreshButton.setEnabled(true);
							}
						}
					});
				}
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event)
			{
			}
		});
		directoryViewer.addPostSelectionChangedListener(new ISelectionChangedListener()
		{

			@Override
			public void selectionChanged(SelectionChangedEvent event)
			{
				StructuredSelection selection = (StructuredSelection) event.getSelection();
				Object obj = selection.getFirstElement();
				if (!(obj instanceof FileNode))
				{
					return;
				}
				FileNode systemDirectory = (FileNode) obj;
				String path = systemDirectory.getPath();
				// The first character is removed from every path except the root, so "/home"
				// becomes "home" and "/" stays "/".
				if (!path.equals("/"))
				{
					path = path.substring(1);
				}
				recordStreamComposite.setSelectedPath(path);
			}
		});
		// refresh button
		refreshButton = new Button(parent, SWT.NONE);
		refreshButton.setToolTipText("Refresh");
		// The button sits at the top right of the one-column grid, with a fixed hint of 25 by 22
		// pixels.
		GridData refreshBtnGD = new GridData(GridData.END, GridData.BEGINNING, true, false);
		refreshBtnGD.widthHint = 25;
		refreshBtnGD.heightHint = 22;
		refreshButton.setLayoutData(refreshBtnGD);
		refreshButton.setEnabled(false);
		refreshButton.setImage(Activator.loadImage("icons/refresh.png"));
		refreshButton.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Selection events arrive on the display thread, so syncExec runs the runnable
				// before returning.
				Display.getDefault().syncExec(new Runnable()
				{
					@Override
					public void run()
					{
						directoryViewer.setInput(TelnetManager.instance.getDebugView().getSystemDirectoryListInit());
						directoryViewer.setAutoExpandLevel(2);
						directoryViewer.getTree().update();
					}
				});
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		// The parent's dialog area and button bar are added below the tree and the refresh button.
		return super.createContents(parent);
	}
}
