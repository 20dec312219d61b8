/*
 * Stand-in for the real connector's IConnectorSetting: where a connection goes.
 */
package org.soyatec.connector.manager;

public interface IConnectorSetting {

	String getHost();
}
