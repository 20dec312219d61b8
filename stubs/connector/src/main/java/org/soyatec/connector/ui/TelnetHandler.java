/*
 * Stand-in for the real connector's own window: the "Telnet" menu's Connect telnet... (asks
 * host:port) and Disconnect telnet. The address offered first comes from the system property
 * connector.telnet.address, which the start script points at the board stand-in.
 */
package org.soyatec.connector.ui;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.api.telnet.TelnetSettings;
import org.soyatec.connector.manager.ConnectionManager;

public class TelnetHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		Shell shell = HandlerUtil.getActiveShell(event);
		IConnection<?> active = ConnectionManager.INSTANCE.getActiveConnection();
		if (event.getCommand().getId().endsWith(".disconnect")) {
			if (active != null) {
				ConnectionManager.INSTANCE.disconnect(active);
			}
			return null;
		}
		if (active != null && active.isConnected()) {
			MessageDialog.openInformation(shell, "Telnet", "Already connected to " + active.getSettings().getHost());
			return null;
		}
		InputDialog dialog = new InputDialog(shell, "Connect telnet", "host:port",
				System.getProperty("connector.telnet.address", ""), null);
		if (dialog.open() != Window.OK) {
			return null;
		}
		try {
			TelnetConnection connection = new TelnetConnection(TelnetSettings.parse(dialog.getValue()));
			connection.connect();
			ConnectionManager.INSTANCE.connected(connection);
		} catch (Exception e) {
			MessageDialog.openError(shell, "Connect telnet", String.valueOf(e.getMessage()));
		}
		return null;
	}
}
