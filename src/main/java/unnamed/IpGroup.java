/*
 * Builds a group with an address input, a port field and one radio option per LogLevel, then fills
 * them from the stored preferences as its last constructor step. The fields are not bound to the
 * store: typing changes nothing stored until updateState runs. The level is stored as the index of
 * its LogLevel, not its name.
 */
package unnamed;

import com.selnelor.debugger.Activator;
import com.selnelor.debugger.views.DebuggerView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

import unnamed.DebugManager.LogLevel;

/**
 * The debug server settings: address, port and log level. updateState keeps them in the plug-in's
 * preferences, where DebuggerView reads them when it opens; restoreState puts them back.
 */
public class IpGroup extends Composite {

	private IpAddressInput ipInput;
	private Text portText;
	/**
	 * Radio options whose values are the level indexes as strings, so the stored level and the
	 * selected value share one form.
	 */
	private RadioGroup levelGroup;

	public IpGroup(Composite parent, String title, DebuggerView view) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		setLayout(layout);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Group group = WidgetFactory.createGroup(this, title, 2);
		WidgetFactory.createTextLabel(group, Messages.IPSettingGroup_0);
		ipInput = new IpAddressInput(group, SWT.NONE);
		WidgetFactory.createTextLabel(group, Messages.DebuggerView_3);
		portText = WidgetFactory.createTextField(group);
		DebugManager.bindDigitsOnly(portText);

		LogLevel[] levels = LogLevel.values();
		String[][] options = new String[levels.length][2];
		// Option i carries the level name as its label and i as its value, so the third level of
		// LogLevel.values() is stored as "2".
		for (int i = 0; i < levels.length; i++) {
			options[i][0] = levels[i].name();
			options[i][1] = String.valueOf(i);
		}
		levelGroup = new RadioGroup(group, Messages.DebuggerView_4, levels.length, options);
		GridData levelGD = new GridData(GridData.FILL_HORIZONTAL);
		levelGD.horizontalSpan = 2;
		levelGroup.setLayoutData(levelGD);

		// Runs after every widget exists, since restoreState writes into all three.
		restoreState();
	}

	/**
	 * Index of the chosen LogLevel, which DebugClient.applyLogLevel puts from bit 16 up.
	 */
	public int getLogLevelIndex() {
		// Any negative index is clamped to 0, so the first level stands in when the group reports
		// no selection.
		return Math.max(levelGroup.getSelectedIndex(), 0);
	}

	/**
	 * Stores address, port and level in the plug-in's preferences.
	 */
	public void updateState() {
		// Each putString flushes on its own, so this makes three writes to the backing store;
		// without a running platform none are kept.
		PreferenceStore.putString(Activator.PLUGIN_ID, DebuggerConstants.IP_KEY, ipInput.getAddressText());
		PreferenceStore.putString(Activator.PLUGIN_ID, DebuggerConstants.PORT_KEY, portText.getText());
		PreferenceStore.putString(Activator.PLUGIN_ID, DebuggerConstants.LEVEL_KEY,
				String.valueOf(getLogLevelIndex()));
	}

	/**
	 * Puts the stored address, port and level back into the fields.
	 */
	public void restoreState() {
		// The defaults apply when nothing is stored yet or no platform runs: localhost, the
		// standard server port and level "0".
		ipInput.setAddressText(PreferenceStore.getString(Activator.PLUGIN_ID, DebuggerConstants.IP_KEY,
				Constants.LOCALHOST));
		portText.setText(PreferenceStore.getString(Activator.PLUGIN_ID, DebuggerConstants.PORT_KEY,
				String.valueOf(Constants.SERVER_PORT)));
		// The stored string is matched against the option values built above, so it must be an
		// index such as "2", not a level name.
		levelGroup.setSelectedValue(PreferenceStore.getString(Activator.PLUGIN_ID, DebuggerConstants.LEVEL_KEY, "0"));
	}
}
