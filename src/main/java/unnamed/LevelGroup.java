/*
 * Builds its contents only when given a module table; with a null table it stays an empty
 * composite whose areas and buttons are null until createContents runs. createContents can run
 * again with a new table, and the one ModuleButtons instance is emptied and refilled, so a held
 * reference from getModuleSelector stays current. Listeners on the check buttons, added through
 * ModuleButtons.addSelectionListener, reach only the buttons present when it is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The module settings: a level area with the "all modules" and "selected modules" choice, and a
 * module area with one check button per module (its data is the module id as a decimal string).
 * Built from the module table that msp_debug sends; with no table it shows nothing.
 */
public class LevelGroup extends Composite {

	private Composite levelArea;
	private Composite moduleArea;
	private Button allModulesButton;
	private Button selectedModulesButton;
	/**
	 * Created once and reused across rebuilds, so getButtonPanel and getModuleSelector always
	 * return this same object.
	 */
	private final ModuleButtons moduleButtons = new ModuleButtons();

	public LevelGroup(Composite parent, String title, int columns, String[][] modules) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		setLayout(layout);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// A null table leaves levelArea and moduleArea null, so a null moduleArea means no table
		// has been built yet.
		if (modules != null) {
			createContents(parent, title, columns, modules);
		}
	}

	/**
	 * Builds into this composite; the parent argument is not used for placement. Each row of the
	 * table is {module name, module id}.
	 */
	public void createContents(Composite parent, String title, int columns, String[][] modules) {
		Group group = WidgetFactory.createGroup(this, title, 1);
		levelArea = WidgetFactory.createGridComposite(group, 2);
		allModulesButton = WidgetFactory.createRadioButton(levelArea, Messages.LevelSettingGroup_0, null, null);
		selectedModulesButton = WidgetFactory.createRadioButton(levelArea, Messages.LevelSettingGroup_1, null, null);
		moduleArea = WidgetFactory.createGridComposite(group, columns);
		// Drops the references to the previous table's buttons, so the list holds only this
		// table's buttons, in table order.
		moduleButtons.buttons.clear();
		for (String[] module : modules) {
			// module[0] becomes the label and module[1] the button data; getCheckedIds later
			// parses that data as a decimal int, so a non-numeric id makes it throw
			// NumberFormatException.
			moduleButtons.buttons.add(WidgetFactory.createCheckButtonWithListener(moduleArea, module[0], module[1], null));
		}
	}

	/**
	 * The listener hears a click on "all modules" or "selected modules" that chooses it.
	 */
	public void addModuleListener(final SelectionListener listener) {
		// Both radio buttons must exist, so this needs createContents to have run first.
		for (final Button button : new Button[] { allModulesButton, selectedModulesButton }) {
			button.addListener(SWT.Selection, e -> {
				// SWT radio buttons fire Selection on both the button turned off and the one
				// turned on; checking getSelection passes on only the newly chosen one.
				if (button.getSelection()) {
					// The untyped event is wrapped in a SelectionEvent, as the typed listener
					// expects.
					listener.widgetSelected(new org.eclipse.swt.events.SelectionEvent(e));
				}
			});
		}
	}

	public ModuleButtons getButtonPanel() {
		return moduleButtons;
	}

	public ModuleButtons getModuleSelector() {
		return moduleButtons;
	}

	public Button getAllModulesButton() {
		return allModulesButton;
	}

	public Button getSelectedModulesButton() {
		return selectedModulesButton;
	}

	public Composite getLevelArea() {
		return levelArea;
	}

	public Composite getModuleArea() {
		return moduleArea;
	}

	/**
	 * The module check buttons, in table order.
	 */
	public static class ModuleButtons {

		/**
		 * Order matches the module table, which getSelectedIndexes relies on.
		 */
		private final List<Button> buttons = new ArrayList<Button>();

		public void addSelectionListener(SelectionListener listener) {
			for (Button button : buttons) {
				button.addSelectionListener(listener);
			}
		}

		public void clearSelection() {
			for (Button button : buttons) {
				button.setSelection(false);
			}
		}

		public ArrayList<Button> getSelectedButtons() {
			ArrayList<Button> selected = new ArrayList<Button>();
			for (Button button : buttons) {
				if (button.getSelection()) {
					selected.add(button);
				}
			}
			return selected;
		}

		/**
		 * Gives positions in the table, not module ids: for a table ADEC, VDEC with only VDEC
		 * ticked this gives [1].
		 */
		public List<Integer> getSelectedIndexes() {
			List<Integer> indexes = new ArrayList<Integer>();
			for (int i = 0; i < buttons.size(); i++) {
				if (buttons.get(i).getSelection()) {
					indexes.add(i);
				}
			}
			return indexes;
		}

		/** Ids of the checked modules; empty before any module list arrived. */
		public List<Integer> getCheckedIds() {
			List<Integer> ids = new ArrayList<Integer>();
			for (Button button : getSelectedButtons()) {
				// Data "4352" gives 4352; with no buttons, or none ticked, the list is empty.
				ids.add(Integer.valueOf((String) button.getData()));
			}
			return ids;
		}

		public void setCheckedIds(List<Integer> ids) {
			for (Button button : buttons) {
				// Ticks exactly the buttons whose id is in the list and unticks the rest; ids that
				// have no button are ignored.
				button.setSelection(ids.contains(Integer.valueOf((String) button.getData())));
			}
		}
	}
}
