package unnamed;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Util to create an input dialog with a text limit.
 */
public class LimitedInputDialog extends InputDialog {

	private int textLimit;

	/**
	 * Constructor.
	 * 
	 * @see InputDialog(Shell dialogTitle, String dialogMessage, String
	 *      initialValue, IInputValidator validator)
	 * @param textLimit
	 *            INTEGER: The number of symbols to limit the entry editor.
	 */
	public LimitedInputDialog(Shell parentShell, String dialogTitle,
			String dialogMessage, String initialValue,
			IInputValidator validator, int textLimit) {
		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
		this.textLimit = textLimit;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// By this point the base dialog has built its text field, since the dialog area is created
		// before the button bar. A limit of zero or less leaves the field unlimited.
		if (this.textLimit > 0 && super.getText() != null) {
			super.getText().setTextLimit(this.textLimit);
		}
		super.createButtonsForButtonBar(parent);
	}
}
