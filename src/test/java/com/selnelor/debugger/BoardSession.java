/*
 * Each instance starts its own board and connection and then builds the view, so a test gets a
 * fresh setup and must close it. The order in the constructor matters: the connection is active
 * and feeding TelnetManager before the view is built, and the UDP port reaches the debug client
 * only after the view exists. The static helpers drive SWT from the test thread, clicking by
 * firing Selection and waiting by pumping events. close undoes the setup in reverse, ending the
 * debug session and the capture before the connection and widgets go.
 */
package com.selnelor.debugger;

import com.selnelor.debugger.core.TelnetManager;
import com.selnelor.debugger.views.DebuggerView;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewSite;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.api.telnet.TelnetSettings;
import org.soyatec.connector.manager.ConnectionManager;

import board.Board;
import unnamed.DebugManager;

/**
 * The board stand-in on free ports, a telnet connection to it made active the way the connector's
 * Connect does and joined to TelnetManager the way TelnetManager.connected joins it, and the
 * debugger view built on a shell, with a site that gives the shell to its messages.
 */
public class BoardSession implements AutoCloseable {

	/**
	 * Public so tests reach the board's console and the view's widgets directly.
	 */
	public final Board board;
	public final TelnetConnection connection;
	public final Shell shell;
	public final DebuggerView view;

	public BoardSession() throws Exception {
		int udpPort;
		// Binding port 0 lets the system pick a free UDP port; the socket closes right away so the
		// board can bind it.
		try (DatagramSocket probe = new DatagramSocket(0)) {
			udpPort = probe.getLocalPort();
		}
		// The board's root directory comes from the board.root system property; the telnet port is
		// read back from the board below rather than chosen here.
		board = new Board(0, udpPort, Paths.get(System.getProperty("board.root")));
		connection = new TelnetConnection(new TelnetSettings("127.0.0.1", board.getTelnetPort(), null));
		connection.connect();
		// Makes this connection the active one, which clickWithoutTelnet swaps out to test the
		// telnet check.
		ConnectionManager.INSTANCE.connected(connection);
		// Telnet output goes into TelnetManager's receive stream, so replies to its commands reach
		// it.
		connection.addOutputStream(TelnetManager.instance.currentReceivedOut);
		connection.setAutoReceive(true);

		shell = new Shell(Display.getDefault());
		shell.setSize(1200, 800);
		shell.setLayout(new FillLayout());
		Composite parent = new Composite(shell, SWT.NONE);
		view = new DebuggerView();
		// A proxy site whose getShell returns this shell, so message dialogs open over it.
		view.init(standIn(IViewSite.class));
		try {
			view.createPartControl(parent);
		} catch (IllegalStateException noWorkbench) {
			// the last step, the help context, needs a running workbench; the view is built by then
		}
		shell.open();
		// Set only after the view exists, since the debug client comes from the view.
		view.getDebugStarter().setPort(udpPort);
	}

	/**
	 * The interface with methods that do nothing and give false, null or such a stand-in, but
	 * getShell, which gives the session's shell.
	 */
	private <T> T standIn(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> method.getName().equals("getShell") ? shell
						: method.getReturnType() == boolean.class ? false
						: method.getReturnType().isInterface() ? standIn(method.getReturnType()) : null));
	}

	/**
	 * Clicks the button while a connection other than telnet is the active one, and closes the
	 * message that the click opens; tells whether that message asked to open telnet.
	 */
	public boolean clickWithoutTelnet(Button button) {
		// A one-element array, so the async lambda can write the result.
		boolean[] asked = new boolean[1];
		// Queued before the click: the dialog's event loop runs it while the dialog blocks, and it
		// reads the message and closes the dialog so the click returns.
		Display.getDefault().asyncExec(() -> {
			for (Shell message : shell.getShells()) {
				asked[0] |= find(message, unnamed.Messages.Please_open_telnet) != null;
				message.close();
			}
		});
		ConnectionManager.INSTANCE.connected(standIn(IConnection.class));
		try {
			click(button, true);
		} finally {
			ConnectionManager.INSTANCE.connected(connection);
		}
		return asked[0];
	}

	/** Pumps the UI events until the condition holds; fails after ten seconds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// When no event is waiting, it sleeps briefly instead of spinning.
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** Waits until the board printed the line for the n-th time. */
	public void waitForConsole(String line, int n) {
		// Counts equal lines, so n of 2 waits for the same text to be printed a second time.
		waitUntil(line, () -> board.getConsole().stream().filter(line::equals).count() >= n);
	}

	/** Waits until the board printed the line. */
	public void waitForConsole(String line) {
		waitForConsole(line, 1);
	}

	/** Clicks a button as the user does: its selection changes, then it fires Selection. */
	public static void click(Button button, boolean selection) {
		// Selection is set first because handlers read getSelection.
		button.setSelection(selection);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The first button among the tab folder's own buttons with this tool tip. */
	public static Button findButtonByToolTip(Composite parent, String toolTip) {
		// Only direct, visible children are searched, so a tab's buttons hidden while another tab
		// is shown are skipped.
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && child.isVisible() && toolTip.equals(child.getToolTipText())) {
				return (Button) child;
			}
		}
		return null;
	}

	/** The first button below the control with this text. */
	public static Button findButton(Control control, String text) {
		return (Button) find(control, text);
	}

	/** The first button or label below the control with this text. */
	public static Control find(Control control, String text) {
		// Depth-first in child order; the first match wins.
		if ((control instanceof Button && text.equals(((Button) control).getText()))
				|| (control instanceof Label && text.equals(((Label) control).getText()))) {
			return control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public void close() throws Exception {
		// Only a live session is disconnected, and the board's console line confirms that it ended
		// before the rest is torn down.
		if (DebugManager.INSTANCE.debugClient.isConnected()) {
			DebugManager.INSTANCE.debugClient.disconnect();
			waitForConsole("msp_debug: disconnect");
		}
		DebugManager.INSTANCE.catController.stop();
		// lets a capture pass or a refresh still on its way reach the view before it goes
		long end = System.currentTimeMillis() + 300;
		// Pumps events for 300 ms instead of sleeping, so queued asyncExec updates run now.
		waitUntil("the pending UI updates", () -> System.currentTimeMillis() > end);
		// The connection goes before the widgets, and the board goes last, once nothing uses it.
		ConnectionManager.INSTANCE.disconnect(connection);
		view.dispose();
		shell.dispose();
		board.close();
	}
}
