package unnamed;

import java.util.StringTokenizer;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Factory methods for creating commonly used SWT widgets with grid layout data.
 */
public class WidgetFactory
{
	/**
	 * set background and foreground colors from the parent composite.
	 * 
	 * @param ctrl
	 * @return
	 */
	public static Control inheritColors(Control ctrl)
	{
		// The parent must not be null. Colors are copied once at call time, so later color changes
		// on the parent are not followed.
		Composite pareent = ctrl.getParent();
		ctrl.setBackground(pareent.getBackground());
		ctrl.setForeground(pareent.getForeground());
		return ctrl;
	}

	/**
	 * Providing a composite with pre-defined layout.
	 * 
	 * @param parent
	 * @param numColumns
	 */
	public static Composite createGridComposite(Composite parent, int numColumns)
	{
		return createGridCompositeWithLayout(parent, numColumns, GridData.FILL_HORIZONTAL);
	}

	/**
	 * Providing a composite with pre-defined layout.
	 * 
	 * @param parent
	 *            to parent.
	 * @param numColumns
	 *            columns.
	 * @param layoutStyle
	 *            layout style.
	 * 
	 * @return composite
	 */
	public static Composite createGridCompositeWithLayout(Composite parent, int numColumns, int layoutStyle)
	{
		Composite c = new Composite(parent, SWT.NULL);
		c.setFont(parent.getFont());
		// The second argument makes every column as wide as the widest one.
		GridLayout layout = new GridLayout(numColumns, true);
		c.setLayout(layout);
		GridData data = new GridData(layoutStyle);
		c.setLayoutData(data);
		return c;
	}

	public static Composite createSeparator(Composite p, Color c, int preferedHeight)
	{
		Composite separator = createGridComposite(p, 1);
		// This is the FILL_HORIZONTAL GridData set by createGridCompositeWithLayout, so the cast
		// holds and the hint changes that same object.
		GridData gd = (GridData) separator.getLayoutData();
		// A value of -1 selects the default 2-pixel height. Any other value, including 0, is used
		// as given. The background color fills the composite and draws the line.
		gd.heightHint = (-1 == preferedHeight) ? 2 : preferedHeight;
		separator.setLayoutData(gd);
		separator.setBackground(c);

		return separator;
	}

	/**
	 * Use for creating a label with summarization.
	 * 
	 * @param diagFont
	 * @param parent
	 * @param note
	 * @param messageLabel
	 * 
	 * @return a grouping composite
	 */
	public static Composite createMessageSection(Font diagFont, Composite parent, String note, String messageLabel)
	{
		// Creating composite
		Composite groupComp = new Composite(parent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		// Zero margins keep the note and message flush with the edges of the section.
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		groupComp.setLayout(gridLayout);
		GridData gridData1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		groupComp.setLayoutData(gridData1);
		groupComp.setFont(diagFont);
		// Creating label
		final Label noteLbl = new Label(groupComp, SWT.BEGINNING);
		noteLbl.setText(note);
		// The note starts in the bold default font and keeps it until the banner font entry
		// changes.
		noteLbl.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
		GridData gridData2 = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		noteLbl.setLayoutData(gridData2);
		// Only a change to the banner font entry swaps the note's font. Changes to other registry
		// entries are ignored.
		IPropertyChangeListener heightListner = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event)
			{
				if (JFaceResources.BANNER_FONT.equals(event.getProperty()))
				{
					noteLbl.setFont(JFaceResources.getFont(JFaceResources.BANNER_FONT));
				}
			}
		};
		// The font registry is shared and outlives this label. The dispose listener below
		// unregisters the listener so the registry stops calling into a disposed label.
		JFaceResources.getFontRegistry().addListener(heightListner);
		noteLbl.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e)
			{
				JFaceResources.getFontRegistry().removeListener(heightListner);
			}
		});

		// Creating label
		Label messageLbl = new Label(groupComp, SWT.WRAP);
		messageLbl.setText(messageLabel);
		messageLbl.setFont(diagFont);

		return groupComp;
	}

	/**
	 * Horizontal separator spanning the given number of columns.
	 * 
	 * @param p
	 *            the parent composite.
	 * 
	 * @param nCols
	 *            the number of columns to span.
	 * 
	 * @return the label.
	 */
	public static Label createHorizontalSeparator(Composite p, int nCols)
	{
		Label l = new Label(p, SWT.SEPARATOR | SWT.HORIZONTAL);

		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		// nCols should equal the parent's column count for the line to cover the whole row.
		layoutData.horizontalSpan = nCols;
		l.setLayoutData(layoutData);
		return l;
	}

	/**
	 * An invisible Label, zero width, height. use to fill grid.
	 * 
	 * @param p
	 *            the parent composite.
	 * 
	 * @return the label.
	 */
	public static Control createHiddenLabel(Composite p)
	{
		return createHiddenLabelWithSpan(p, 1);
	}

	public static Control createHiddenLabelWithSpan(Composite p, int span)
	{
		Label l = new Label(p, SWT.LEFT);
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.BEGINNING;
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalSpan = span;
		gd.horizontalIndent = 0;
		// Zero size hints keep the label from taking up space while it still fills span cells of
		// the grid.
		gd.widthHint = 0;
		gd.heightHint = 0;
		l.setLayoutData(gd);
		return l;
	}

	/**
	 * create a label with @code align.
	 * 
	 * @param comp
	 * @param text
	 * @param alignment
	 * @return
	 */
	public static Label createLabel(Composite comp, String text, int widthHit, int heightHint, int alignment)
	{
		Label label = new Label(comp, alignment);
		label.setFont(comp.getFont());
		label.setText(text);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// SWT.DEFAULT for either hint lets the layout use the label's computed size.
		gridData.horizontalSpan = 1;
		gridData.widthHint = widthHit;
		gridData.heightHint = heightHint;
		label.setLayoutData(gridData);
		return label;
	}

	/**
	 * Horizontal grabbing label.
	 * 
	 * @param comp
	 * @param text
	 * @return
	 */
	public static Label createTextLabel(Composite comp, String text)
	{
		return createLabel(comp, text, SWT.DEFAULT, SWT.DEFAULT, SWT.LEFT);
	}

	/**
	 * Horizontal grabbing label.
	 * 
	 * @param comp
	 * @param text
	 * @return
	 */
	public static Label createBoldLabel(Composite comp, String text)
	{
		Label label = createTextLabel(comp, text);
		FontData[] fonts = label.getFont().getFontData();
		// Only the first FontData entry is made bold and used. Display.getCurrent() is non-null
		// only on the UI thread.
		fonts[0].setStyle(SWT.BOLD);
		Font fontBold = new Font(Display.getCurrent(), fonts[0]);
		label.setFont(fontBold);
		label.addDisposeListener(e -> fontBold.dispose());
		return label;
	}

	/**
	 * sized grabbing label.
	 * 
	 * @param comp
	 * @param text
	 * @param widthHit
	 * @param heightHint
	 * @return
	 */
	public static Label createSizedLabel(Composite comp, String text, int widthHit, int heightHint)
	{
		return createLabel(comp, text, widthHit, heightHint, SWT.LEFT | SWT.WRAP);
	}

	/**
	 * Constructor for a Button.
	 * 
	 * @param group
	 *            the composite parent.
	 * 
	 * @param label
	 *            the label of the Button.
	 * 
	 * @return the created Button.
	 */
	public static Button createCheckButton(Composite group, String label)
	{
		Button button = new Button(group, SWT.LEFT | SWT.CHECK);
		button.setFont(group.getFont());
		button.setText(label);
		GridData data = new GridData();
		button.setLayoutData(data);

		// inherit the parent's colors
		button.setBackground(group.getBackground());
		button.setForeground(group.getForeground());

		return button;
	}

	/**
	 * Constructor for a Button.
	 * 
	 * @param group
	 *            the composite parent.
	 * 
	 * @param label
	 *            the label of the Button.
	 * 
	 * @param style
	 *            additional style bits.
	 * 
	 * @return the created Button.
	 */
	public static Button createStyledCheckButton(Composite group, String label, int style)
	{
		Button button = new Button(group, SWT.CHECK | style);
		button.setFont(group.getFont());
		button.setText(label);
		GridData data = new GridData();
		button.setLayoutData(data);

		// inherit the parent's colors
		button.setBackground(group.getBackground());
		button.setForeground(group.getForeground());

		return button;
	}

	/**
	 * Constructor for a Button.
	 * 
	 * @param group
	 *            the composite parent.
	 * 
	 * @param label
	 *            the label of the Button.
	 * 
	 * @param value
	 *            the data stored on the button, the label if null.
	 * 
	 * @param listener
	 *            the listener.
	 * 
	 * @return the created Button.
	 */
	public static Button createRadioButton(Composite group, String label, String value, SelectionListener listener)
	{
		Button button = new Button(group, SWT.LEFT | SWT.RADIO);
		button.setFont(group.getFont());
		button.setText(label);
		// If value is null, the label text becomes the button's data.
		button.setData((null == value) ? label : value);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.BEGINNING;
		button.setLayoutData(data);

		if (listener != null)
		{
			button.addSelectionListener(listener);
		}

		return button;
	}

	/**
	 * Constructor for a PushButton.
	 * 
	 * @param group
	 *            the composite parent.
	 * 
	 * @param label
	 *            the label of the Button.
	 * 
	 * @return the created Button.
	 */
	public static Button createPushButton(Composite group, String label)
	{
		Button button = new Button(group, SWT.PUSH);
		button.setFont(group.getFont());
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);

		return button;
	}

	/**
	 * Create a bordered single-line Text component.
	 * 
	 * @param group
	 *            the parent composite.
	 * 
	 * @return the Text component.
	 */
	public static Text createTextField(Composite group)
	{
		return createStyledTextField(group, SWT.BORDER | SWT.SINGLE);
	}

	/**
	 * Create a Text component with the specified style.
	 * 
	 * @param group
	 *            the parent composite.
	 * 
	 * @param style
	 *            the style of the Text.
	 * 
	 * @return the Text component.
	 */
	public static Text createStyledTextField(Composite group, int style)
	{
		Text text = new Text(group, style);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);

		return text;
	}

	/**
	 * Construct a group with the specified label.
	 * 
	 * @param parent
	 *            the parent component.
	 * 
	 * @param label
	 *            the label of the group.
	 * 
	 * @return the created Group.
	 */
	public static Group createGroup(Composite parent, String label, int nColumns)
	{
		Group group = new Group(parent, SWT.NULL);

		group.setFont(parent.getFont());
		group.setText(label);
		GridLayout layout = new GridLayout();
		layout.numColumns = nColumns;
		group.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(data);

		return group;
	}

	/**
	 * Constructor for a List.
	 * 
	 * @param parent
	 *            the composite parent.
	 * 
	 * @param strdata
	 *            the items.
	 * 
	 * @param selData
	 *            the current selected item.
	 * 
	 * @return the created List.
	 */
	public static List createList(Composite parent, String strdata, String selData)
	{
		List list = new List(parent, SWT.SINGLE);
		list.setFont(parent.getFont());
		GridData data = new GridData();
		list.setLayoutData(data);

		// strdata must not be null. StringTokenizer drops empty tokens and keeps spaces, so "a,,b"
		// gives two items and "a, b" gives "a" and " b".
		StringTokenizer st = new StringTokenizer(strdata, ",");
		while (st.hasMoreTokens())
		{
			list.add(st.nextToken());
		}

		// A null selection picks the first item, if there is one. An empty string goes to
		// selectListItem, where it falls back to index 0 unless an empty item exists.
		if (null == selData)
		{
			if (list.getItemCount() > 0)
			{
				list.select(0);
			}
		}
		else
		{
			selectListItem(list, selData);
		}

		return list;
	}

	public static void selectListItem(List list, String selData)
	{
		// An unknown value falls back to the first item.
		int n_sel = list.indexOf(selData);
		if (n_sel < 0)
		{
			n_sel = 0;
		}

		list.select(n_sel);
	}

	/**
	 * create a simple list viewer.
	 * 
	 * @param parent
	 * @param opt_list
	 * @param width
	 * @param height
	 * @return
	 */
	public static TableViewer createListViewer(Composite parent, String opt_list[], int width, int height, int style)
	{
		// style is combined with SWT.BORDER. Width and height are preferred sizes in pixels under
		// FILL_BOTH.
		TableViewer listViewer = new TableViewer(parent, SWT.BORDER | style);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = width;
		data.heightHint = height;
		listViewer.getTable().setLayoutData(data);

		if (null != opt_list)
			listViewer.add(opt_list);

		return listViewer;
	}

	/**
	 * Table List Viewer.
	 * 
	 * @param parent
	 * @param width
	 * @param height
	 * @param style
	 * @param columns
	 * @param colWidths
	 * 
	 * @return
	 */
	public static TableViewer createTableViewer(Composite parent, int width, int height, int style, String[] columns, int[] colWidths)
	{
		// Passing null adds no items, so the table starts empty.
		TableViewer listViewer = createListViewer(parent, null, width, height, style);
		Table table = listViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableLayout tableLayout = new TableLayout();

		// colWidths needs at least as many entries as columns. Weights are relative: {1, 3} gives
		// the first column a quarter of the width.
		for (int i = 0; i < columns.length; i++)
		{
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(columns[i]);
			tableLayout.addColumnData(new ColumnWeightData(colWidths[i], true));
		}

		table.setLayout(tableLayout);

		return listViewer;
	}

	/**
	 * Pushes the value of the active cell editor into the viewer's cell modifier for the first
	 * selected row. A null viewer does nothing.
	 */
	public static void commitCellEditor(TableViewer viewer)
	{
		if (null == viewer)
			return;
		CellEditor[] es = viewer.getCellEditors();
		TableItem[] items = viewer.getTable().getSelection();
		if (items.length == 0)
		{
			return;
		}

		// Only the first activated editor is handled. An invalid value is discarded by cancelling
		// the edit.
		for (int i = 0; i < es.length; i++)
		{
			CellEditor e = es[i];
			if (e.isActivated())
			{
				if (e.isValueValid())
				{
					Object[] properties = viewer.getColumnProperties();
					Object value = e.getValue();
					// The value and properties are read before editing is cancelled. properties[i]
					// is the column property for editor i.
					viewer.cancelEditing();
					viewer.getCellModifier().modify(items[0], (String) properties[i], value);
					return;
				}
				viewer.cancelEditing();
				return;
			}
		}
	}

	/**
	 * creat a check box list viewer.
	 * 
	 * @param parent
	 * @param opt_list
	 * @param width
	 * @param height
	 * @param style
	 *            the GridData style.
	 * @return
	 */
	public static CheckboxTableViewer createCheckboxListViewer(Composite parent, String opt_list[], int width, int height, int style)
	{
		Table table = new Table(parent, SWT.CHECK | SWT.BORDER);
		table.setFont(parent.getFont());
		CheckboxTableViewer listViewer = new CheckboxTableViewer(table);
		// Here style is the GridData style. The table style is always SWT.CHECK | SWT.BORDER.
		GridData data = new GridData(style);
		data.widthHint = width;
		data.heightHint = height;
		listViewer.getTable().setLayoutData(data);

		if (null != opt_list)
			listViewer.add(opt_list);

		return listViewer;
	}

	/**
	 * creat a check box table viewer.
	 * 
	 * @param parent
	 * @param width
	 * @param height
	 * @param style
	 * @param columns
	 * @param colWidths
	 * @return
	 */
	public static CheckboxTableViewer createCheckboxTableViewer(Composite parent, int width, int height, int style, String columns[],
			int[] colWidths)
	{
		CheckboxTableViewer listViewer = createCheckboxListViewer(parent, null, width, height, style);
		Table table = listViewer.getTable();
		table.setFont(parent.getFont());
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);

		// Column 0 is created before the loop, which starts at 1. columns and colWidths need at
		// least one entry.
		TableColumn column = new TableColumn(table, SWT.NONE);
		column.setText(columns[0]);
		// Unlike createTableViewer, these weights are not resizable.
		tableLayout.addColumnData(new ColumnWeightData(colWidths[0], false));

		for (int i = 1; i < columns.length; i++)
		{
			column = new TableColumn(table, SWT.NONE);
			column.setText(columns[i]);
			tableLayout.addColumnData(new ColumnWeightData(colWidths[i], false));
		}

		return listViewer;
	}

	/**
	 * Constructor for a CCombo.
	 * 
	 * @param parent
	 *            the composite parent.
	 * 
	 * @param strdata
	 *            the items.
	 * 
	 * @param selData
	 *            the current selected item.
	 * 
	 * @return the created CCombo.
	 */
	public static CCombo createCCombo(Composite parent, String strdata, String selData)
	{
		return createStyledCCombo(parent, strdata, selData, SWT.BORDER | SWT.READ_ONLY);
	}

	/**
	 * Constructor for a CCombo.
	 * 
	 * @param parent
	 *            the composite parent.
	 * 
	 * @param strdata
	 *            the items.
	 * 
	 * @param selData
	 *            the current selected item.
	 * 
	 * @param style
	 *            combo style.
	 * 
	 * @return the created CCombo.
	 */
	public static CCombo createStyledCCombo(Composite parent, String strdata, String selData, int style)
	{
		CCombo combo = new CCombo(parent, style);
		combo.setFont(parent.getFont());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);

		StringTokenizer st = new StringTokenizer(strdata, ",");
		while (st.hasMoreTokens())
		{
			combo.add(st.nextToken());
		}

		// A null or empty selection picks the first item, if there is one.
		if (selData == null || selData.length() == 0)
		{
			if (combo.getItemCount() > 0)
			{
				combo.select(0);
			}
		}
		else
		{
			selectCComboItem(combo, selData);
		}

		return combo;
	}

	public static CCombo createCComboFromArray(Composite parent, String[] strdata, String selData)
	{
		return createStyledCComboFromArray(parent, strdata, selData, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
	}

	public static CCombo createStyledCComboFromArray(Composite parent, String[] strdata, String selData, int style)
	{
		CCombo combo = new CCombo(parent, style);
		combo.setFont(parent.getFont());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);

		for (int i = 0; i < strdata.length; i++)
		{
			combo.add(strdata[i]);
		}

		if (null == selData)
		{
			// A null selection picks index 0. Any other value goes through selectCComboItem, which
			// also falls back to 0.
			combo.select(0);
		}
		else
		{
			selectCComboItem(combo, selData);
		}

		return combo;
	}

	public static void selectCComboItem(CCombo combo, String selData)
	{
		// An unknown value falls back to the first item.
		int n_sel = combo.indexOf(selData);
		if (n_sel < 0)
		{
			n_sel = 0;
		}

		combo.select(n_sel);
	}

	/**
	 * Constructor for a Combo.
	 * 
	 * @param parent
	 *            the composite parent.
	 * 
	 * @param strdata
	 *            the items.
	 * 
	 * @param selData
	 *            the current selected item.
	 * 
	 * @return the created Combo.
	 */
	public static Combo createCombo(Composite parent, String strdata, String selData)
	{
		return createStyledCombo(parent, strdata, selData, SWT.BORDER | SWT.READ_ONLY);
	}

	/**
	 * Constructor for a Combo.
	 * 
	 * @param parent
	 *            the composite parent.
	 * 
	 * @param strdata
	 *            the items.
	 * 
	 * @param selData
	 *            the current selected item.
	 * 
	 * @param style
	 *            combo style.
	 * 
	 * @return the created Combo.
	 */
	public static Combo createStyledCombo(Composite parent, String strdata, String selData, int style)
	{
		Combo combo = new Combo(parent, style);
		combo.setFont(parent.getFont());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);

		StringTokenizer st = new StringTokenizer(strdata, ",");
		while (st.hasMoreTokens())
		{
			combo.add(st.nextToken());
		}

		if (selData == null || selData.length() == 0)
		{
			if (combo.getItemCount() > 0)
			{
				combo.select(0);
			}
		}
		else
		{
			selectComboItem(combo, selData);
		}

		return combo;
	}

	public static Combo createComboFromArray(Composite parent, String[] strdata, String selData)
	{
		return createStyledComboFromArray(parent, strdata, selData, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
	}

	public static Combo createStyledComboFromArray(Composite parent, String[] strdata, String selData, int style)
	{
		Combo combo = new Combo(parent, style);
		combo.setFont(parent.getFont());
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);

		for (int i = 0; i < strdata.length; i++)
		{
			combo.add(strdata[i]);
		}

		if (null == selData)
		{
			combo.select(0);
		}
		else
		{
			selectComboItem(combo, selData);
		}

		return combo;
	}

	public static void selectComboItem(Combo combo, String selData)
	{
		int n_sel = combo.indexOf(selData);
		if (n_sel < 0)
		{
			// editable combos show the unknown value as text
			if ((combo.getStyle() & SWT.READ_ONLY) == 0)
			{
				combo.setText(selData);
				return;
			}

			n_sel = 0;
		}

		combo.select(n_sel);
	}

	/**
	 * Creates a new dialog shell owned by the active workbench window's shell.
	 * 
	 * @return the new shell.
	 */
	public static Shell getActiveShell()
	{
		// Every call creates a new shell that the caller owns. This needs an active workbench
		// window, so it must run on the UI thread.
		Shell parent = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		return new Shell(parent, SWT.DIALOG_TRIM);
	}

	/**
	 * create a Vertical separator.
	 * 
	 * @param parent
	 * @param nSpan
	 * @return
	 */
	public static Composite createVerticalSpacer(Composite parent, int nSpan, int height)
	{
		// -1 gives a 5-pixel spacer. The parent's background makes it blank space rather than a
		// visible line.
		Composite space = createSeparator(parent, parent.getBackground(), (-1 != height) ? height : 5);

		GridData gd = (GridData) space.getLayoutData();
		gd.horizontalSpan = nSpan;
		return space;
	}

	/**
	 * simple message box, please note this message box will not pop up a window.
	 * 
	 * @param title
	 * @param message
	 */
	public static MessageBox createMessageBox(String title, String message, int style)
	{
		// SWT.APPLICATION_MODAL is always added. The box is parented to the active workbench
		// window's shell, and the caller must call open() to show it.
		MessageBox box = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				style | SWT.APPLICATION_MODAL);
		box.setText(title);
		box.setMessage(message);

		return box;
	}

	/**
	 * simple message box, please note this message box will not pop up a window.
	 * 
	 * @param title
	 * @param message
	 */
	public static MessageBox createInfoBox(String title, String message)
	{
		return createMessageBox(title, message, SWT.ICON_INFORMATION | SWT.OK);
	}

	public static MessageBox createWarningBox(String title, String message)
	{
		return createMessageBox(title, message, SWT.ICON_WARNING | SWT.OK);
	}

	public static MessageBox createErrorBox(String title, String message)
	{
		return createMessageBox(title, message, SWT.ICON_ERROR | SWT.OK | SWT.CANCEL);
	}

	/**
	 * Constructor for a Button.
	 * 
	 * @param group
	 *            the composite parent.
	 * 
	 * @param label
	 *            the label of the Button.
	 * 
	 * @param value
	 *            the data stored on the button, the label if null.
	 * 
	 * @param listener
	 *            the listener.
	 * 
	 * @return the created Button.
	 */
	public static Button createCheckButtonWithListener(Composite group, String label, String value, SelectionListener listener)
	{
		Button button = new Button(group, SWT.LEFT | SWT.CHECK);
		button.setFont(group.getFont());
		button.setText(label);
		button.setData((null == value) ? label : value);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.BEGINNING;
		button.setLayoutData(data);

		if (listener != null)
		{
			button.addSelectionListener(listener);
		}

		return button;
	}
}
