/*
 * Composite that edits an IPv4-style address as four text fields separated by dot labels, keeping
 * their numbers in the octets array. Each field's Verify filter rewrites every edit into a number
 * from 0 to 255. Its Modify listener copies that number into octets and, when it changes, raises
 * Modify on the composite itself. A '.' key press jumps to the next field. setAddressText works
 * the other way, parsing a string into octets and then pushing the values into the fields.
 */
package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class IpAddressInput extends Composite {

	/**
	 * The four fields in address order; they also form the tab list that the '.' key handler
	 * indexes into.
	 */
	private Text firstOctet;
	private Text secondOctet;
	private Text thirdOctet;
	private Text fourthOctet;

	/**
	 * Verify listener that cancels every edit and writes its own result instead. That result is
	 * the post-edit text cut to three characters, with empty read as 0 and anything over 255
	 * clamped. For example, "25" plus a typed "6" gives "256", which becomes "255", and "007"
	 * becomes "7".
	 */
	static class OctetFilter implements Listener {
		private OctetFilter() {
		}

		/**
		 * Set while the filter writes its own result, so the Verify event raised by that write
		 * passes unfiltered; each field has its own instance.
		 */
		private boolean updating = false;

		public void handleEvent(Event e) {
			if (this.updating) {
				return;
			}
			// The user's edit is always cancelled, so a rejected character, such as a typed '.',
			// simply leaves the text unchanged.
			e.doit = false;
			String insert = e.text;
			char newChars[] = insert.toCharArray();
			// Checks at most the first three inserted characters, from the third back to the
			// first; a deletion inserts nothing, so the loop is skipped.
			for (int i = Math.min(2, newChars.length - 1); i >= 0; i--) {
				if ('0' > newChars[i] || newChars[i] > '9') {
					return;
				}
			}
			Text widget = (Text) e.widget;
			StringBuilder newText = new StringBuilder(widget.getText());
			// start == end is a plain insertion at the caret; otherwise the inserted text replaces
			// the selected range.
			if (e.start == e.end) {
				newText.insert(e.start, newChars);
			} else {
				newText.replace(e.start, e.end, insert);
			}
			String value = newText.toString();
			if (value.length() > 3) {
				value = value.substring(0, 3);
			} else if (value.isEmpty()) {
				value = "0";
			}
			int intVal = Integer.parseInt(value);
			this.updating = true;
			if (intVal > 255) {
				value = "255";
			} else {
				value = Integer.toString(intVal);
			}
			// Replacing the whole text with the normalized value keeps leading zeros and values
			// over 255 out of the field.
			widget.selectAll();
			widget.insert(value);
			this.updating = false;
		}
	}

	/**
	 * Number held by each field, index 0 to 3 in address order; all zero until set.
	 */
	private int[] octets = new int[4];
	/**
	 * Background of the first dot label as created, captured before it is painted white;
	 * setEnabled(false) restores it.
	 */
	private Color originalBackground;

	public IpAddressInput(Composite parent, int style) {
		super(parent, style | SWT.BORDER);

		createOctetFields(this);
		this.setBackground(getEnabledBackground());

		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, false);
		setLayoutData(layoutData);

		GridLayout layout = new GridLayout();
		// Seven columns put the four fields and three dot labels on one row.
		layout.numColumns = 7;
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginWidth = 0;
		// Goes through installLayout because the public setLayout is overridden to ignore calls.
		installLayout(layout);

		// Tab traversal visits only the four fields and skips the dot labels.
		setTabList(new Control[] { firstOctet, secondOctet, thirdOctet,
				fourthOctet });
	}

	private void installLayout(Layout layout) {
		super.setLayout(layout);
	}

	/**
	 * If setText raises Modify, the field's handler finds the value already stored and sends no
	 * notification.
	 */
	private void updateFieldTexts() {
		if (firstOctet != null && !firstOctet.isDisposed()) {
			firstOctet.setText(Integer.toString(octets[0]));
		}
		if (secondOctet != null && !secondOctet.isDisposed()) {
			secondOctet.setText(Integer.toString(octets[1]));
		}
		if (thirdOctet != null && !thirdOctet.isDisposed()) {
			thirdOctet.setText(Integer.toString(octets[2]));
		}
		if (fourthOctet != null && !fourthOctet.isDisposed()) {
			fourthOctet.setText(Integer.toString(octets[3]));
		}
	}

	private void createOctetFields(Composite parent) {
		firstOctet = createOctetField(parent, 0);
		firstOctet.setLayoutData(createFieldLayoutData());
		createSeparator(parent);
		secondOctet = createOctetField(parent, 1);
		secondOctet.setLayoutData(createFieldLayoutData());
		createSeparator(parent);
		thirdOctet = createOctetField(parent, 2);
		thirdOctet.setLayoutData(createFieldLayoutData());
		createSeparator(parent);
		fourthOctet = createOctetField(parent, 3);
		fourthOctet.setLayoutData(createFieldLayoutData());
		updateFieldTexts();
	}

	private Label createSeparator(Composite parent) {
		Label label = new Label(parent, 0);
		if (this.originalBackground == null) {
			this.originalBackground = label.getBackground();
		}
		label.setBackground(getEnabledBackground());
		label.setText(".");
		return label;
	}

	private GridData createFieldLayoutData() {
		// Each field gets its own GridData, since SWT layout data must not be shared between
		// controls.
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.minimumWidth = 25;
		return layoutData;
	}

	private Text createOctetField(Composite parent, final int index) {
		Text text = new Text(parent, SWT.CENTER);
		text.setData(index);
		text.setTextLimit(3);
		text.addListener(SWT.Verify, new OctetFilter());
		text.addListener(SWT.FocusIn, new Listener() {
			public void handleEvent(Event event) {
				text.selectAll();
			}
		});
		// An empty field counts as 0; only a real change of octets[index] notifies the composite's
		// listeners.
		text.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				Text widget = (Text) event.widget;
				String text = widget.getText();
				if (text.equals("")) {
					text = "0";
				}
				int newValue = Integer.parseInt(text);
				if (newValue != octets[index]) {
					octets[index] = newValue;
					notifyModified();
				}
			}
		});
		// '.' on either keyboard moves the focus to the next octet field
		text.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event event) {
				// index < 3 stops the last field from moving on; for fields 0 to 2, tab list entry
				// index + 1 is the next field.
				if ((event.keyCode == '.' || event.keyCode == SWT.KEYPAD_DECIMAL) && index < 3) {
					getTabList()[(index % 4) + 1].setFocus();
				}
			}
		});
		return text;
	}

	/**
	 * Fires on the composite, not on a field, with the dotted address as the event text.
	 */
	private void notifyModified() {
		Event event = new Event();
		event.widget = this;
		event.text = getAddressText();
		notifyListeners(SWT.Modify, event);
	}

	/**
	 * Return the currently entered octets for the IP address.
	 */
	public int[] getOctets() {
		// Returns the live array, so writes to it change the value without updating the fields.
		return octets;
	}

	/**
	 * Returns a complete <code>String</code> representation of the IP address
	 * currently entered.
	 */
	public String getAddressText() {
		return new StringBuilder(String.valueOf(octets[0])).append(".")
				.append(octets[1]).append(".").append(octets[2]).append(".")
				.append(octets[3]).toString();
	}

	/**
	 * Sets the layout which is associated with the receiver to be the argument
	 * which may be null.
	 * <p>
	 * Note : No Layout can be set on this Control because it already manages
	 * the size and position of its children.
	 * </p>
	 */
	@Override
	public void setLayout(Layout layout) {
	}

	protected Color getEnabledBackground() {
		return getDisplay().getSystemColor(SWT.COLOR_WHITE);
	}

	/**
	 * Set the complete address text of this input IP address control and
	 * immediately syncs the octet fields in the user interface.
	 * 
	 * @param addressStr
	 *            the IP address in canonical String art.
	 */
	public void setAddressText(String addressStr) {
		if (addressStr != null) {
			// Only the first four dot-separated parts are used, and an unparsable part keeps its
			// old value. For example, "a.2.3" keeps octets[0] and octets[3] and sets octets[1] to
			// 2 and octets[2] to 3.
			String[] splits = addressStr.split("\\.", 0);
			int i;
			for (i = 0; i < splits.length && i <= 3; i++) {
				try {
					octets[i] = Integer.parseInt(splits[i].trim());
				} catch (NumberFormatException ignore) {
				}
			}
		} else {
			// A null address resets all four values to 0.
			for (int i = 0; i < octets.length; i++) {
				octets[i] = 0;
			}
		}

		updateFieldTexts();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Control[] children = getChildren();
		for (Control control : children) {
			control.setEnabled(enabled);
			// Only the dot labels swap backgrounds; the fields are just enabled or disabled.
			if (control instanceof Label) {
				if (enabled) {
					control.setBackground(getEnabledBackground());					
				} else {
					control.setBackground(originalBackground);					
				}
			}
		}

		if (enabled) {
			this.setBackground(getEnabledBackground());
		} else {
			this.setBackground(originalBackground);
		}
	}
}
