package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A simple group of radios where the user selects one out of many.
 * The group is built around a table of options, one option per row, in which the
 * first column represents the label for the option while the second is the option
 * value.
 */
public class RadioGroup extends Composite {

	private String[][] options;
	private int columns;
	
	/**
	 * The user selected value of this list of radios.
	 */
	protected String selectedValue = null;
	
	/**
	 * Primary selection listener for all the options.
	 */
	private SelectionListener selectionListener;
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	private Composite container = null;
	protected Button[] radioButtons;

	/**
	 * Creates a new group of radios with the given column count and the given
	 * options.
	 * @param parent  The parent to hold this component
	 * @param labelText Label to display for the group
	 * @param columns	Number of columns
	 * @param labelAndValues A String table of the radio labels and values. The
	 *        table is {n, 2} where n is the number of entries. Column 1 are labels
	 *        for the radios. Column 2 are values for those radios.
	 */
	public RadioGroup(Composite parent, String labelText, int columns, String[][] labelAndValues) {
		super(parent, SWT.NONE);

		// Fails unless options is non-null and every row holds exactly a label and a value.
		Assert.isTrue(validateOptions(labelAndValues));

		this.options = labelAndValues;
		this.columns = columns;
		this.createRadios(parent, labelText);
	}
	
	@Override
	public void setEnabled(boolean enabled){
		// Only the radios change state; the composite's own enabled flag is left as is.
		for(Button radioButton : radioButtons) {
			radioButton.setEnabled(enabled);
		}
	}

	private boolean validateOptions(String[][] options) {
		if (options == null) {
			return false;
		}
		for (String[] array : options) {
			if (array == null || array.length != 2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fires the selection action.
	 * @param event
	 */
	protected void fireSelection(SelectionEvent event) {
		// Listeners run in the order they were added.
		for(SelectionListener s : selectionListeners){
			s.widgetSelected(event);
		}
	}

	/**
	 * Creates the actual UI widgets.
	 * @param parent
	 * @param labelText Label of the group of radios
	 */
	protected void createRadios(Composite parent, String labelText) {
		GridLayout gl = new GridLayout();
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		gl.marginWidth = 0;
		gl.horizontalSpacing = 0;
		this.setLayout(gl);
		
		if (labelText != null) {
			// With a label the radios go into a group of columns; without one they sit directly
			// here in the single-column layout.
			this.container = WidgetFactory.createGroup(this, labelText, this.columns);
		} else {
			this.container = this;
		}

		radioButtons = new Button[this.options.length];
		this.selectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				selectedValue = (String) event.widget.getData();
				fireSelection(event);
			}
		};

		for (int i = 0; i < this.options.length; i++) {
			radioButtons[i] = WidgetFactory.createRadioButton(
					this.container,
					this.options[i][0],
					this.options[i][1],
					selectionListener
				);
		}

		// Clean up when this group is disposed
		this.container.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent event) {
				// Once the container is disposed, setSelectedValue and getSelectedIndex return
				// early on the null array.
				radioButtons = null;
			}
		});
	}

	public void setIndent(int indent) {
		if (this.container == null) {
			return;
		}

		if (indent < 0) {
			indent = 0;
		}
		for (int i = 0; i < this.radioButtons.length; i++) {
			((GridData) (this.radioButtons[i].getLayoutData())).horizontalIndent = indent;
		}
	}

	/**
	 * A null or unmatched value selects the first radio and replaces selectedValue with its data;
	 * with no radios the value is kept as given.
	 */
	public void setSelectedValue(String value) {
		this.selectedValue = value;
		if (this.radioButtons == null) {
			return;
		}

		if (this.selectedValue != null) {
			boolean found = false;
			for (Button radio : this.radioButtons) {
				boolean selection = false;
				if (radio.getData().equals(this.selectedValue)) {
					selection = true;
					found = true;
				}
				radio.setSelection(selection);
			}

			if (found) {
				return;
			}
		}

		if (this.radioButtons.length > 0) {
			for (Button radio : this.radioButtons) {
				radio.setSelection(false);
			}
			this.radioButtons[0].setSelection(true);
			this.selectedValue = (String) this.radioButtons[0].getData();
		}
	}

	/**
	 * Out-of-range indices are ignored and listeners are not notified. If the target is already
	 * selected, the method returns on reaching it, leaving selectedValue as is.
	 */
	public void selectIndex(int index) {
		if (index < 0 || index >= this.radioButtons.length) {
			return;
		}

		for (int i = 0; i < this.radioButtons.length; i++) {
			Button b = this.radioButtons[i];
			boolean selected = b.getSelection();
			if (i == index) {
				if (!selected) {
					continue;
				}
				return;
			}
			if (selected) {
				b.setSelection(false);
			}
		}

		Button b = this.radioButtons[index];
		this.selectedValue = (String) b.getData();
		b.setSelection(true);
	}

	public String getSelectedValue() {
		return this.selectedValue;
	}

	/**
	 * Gives -1 when disposed, when nothing is selected, or when the value matches no radio.
	 */
	public int getSelectedIndex() {
		if (this.radioButtons == null) {
			return -1;
		}

		if (this.selectedValue != null) {
			for (int i = 0; i < this.radioButtons.length; i++) {
				if (this.radioButtons[i].getData().equals(this.selectedValue)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	public void addSelectionListener(SelectionListener s) {
		// A listener already added is not added twice.
		if(this.selectionListeners.contains(s)) {
			return;
		}
		this.selectionListeners.add(s);
	}
}
