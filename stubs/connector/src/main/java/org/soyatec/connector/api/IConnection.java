/*
 * Stand-in for the real connector's IConnection: only the members the debugger plug-in calls.
 */
package org.soyatec.connector.api;

import java.io.IOException;

import org.soyatec.connector.manager.IConnectorSetting;

public interface IConnection<S extends IConnectorSetting> {

	S getSettings();

	boolean isConnected();

	void setAutoReceive(boolean autoReceive);

	void send(String text) throws IOException;

	void close();
}
