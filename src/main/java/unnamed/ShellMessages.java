/*
 * Opens a blocking information dialog with the shared Information title over the shell.
 */
package unnamed;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a message to the user over the given shell.
 */
public class ShellMessages {

	public static void showMessage(Shell shell, String message) {
		MessageDialog.openInformation(shell, Messages.Information, message);
	}
}
