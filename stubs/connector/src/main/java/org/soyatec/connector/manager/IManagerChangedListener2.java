/*
 * Stand-in for the real connector's IManagerChangedListener2: the six notifications the debugger
 * plug-in's TelnetManager overrides.
 */
package org.soyatec.connector.manager;

import org.soyatec.connector.api.IConnection;

public interface IManagerChangedListener2 {

	void connectionSettingAdded(IConnectorSetting connectionSettings);

	void connectionSettingRemoved(IConnectorSetting connectionSettings);

	void connected(IConnection<?> connection);

	void unconnectioning(IConnection<?> connection);

	void unconnectioned(IConnection<?> connection);

	void activeConnectionChanged();
}
