/*
 * Stand-in for the real connector's ConnectionManager: holds the active connection and tells the
 * registered listeners when a connection opens or closes.
 */
package org.soyatec.connector.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.soyatec.connector.api.IConnection;

public class ConnectionManager {

	public static final ConnectionManager INSTANCE = new ConnectionManager();

	private final List<IManagerChangedListener2> listeners = new CopyOnWriteArrayList<IManagerChangedListener2>();

	private volatile IConnection<?> activeConnection;

	private ConnectionManager() {
	}

	public IConnection<?> getActiveConnection() {
		return activeConnection;
	}

	public void addManagerChangedListener(IManagerChangedListener2 listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeManagerChangedListener(IManagerChangedListener2 listener) {
		listeners.remove(listener);
	}

	/** Makes an open connection the active one, then calls connected on every listener. */
	public void connected(IConnection<?> connection) {
		activeConnection = connection;
		for (IManagerChangedListener2 listener : listeners) {
			listener.activeConnectionChanged();
			listener.connected(connection);
		}
	}

	/** Calls unconnectioning, closes the connection, then calls unconnectioned. */
	public void disconnect(IConnection<?> connection) {
		for (IManagerChangedListener2 listener : listeners) {
			listener.unconnectioning(connection);
		}
		connection.close();
		if (activeConnection == connection) {
			activeConnection = null;
		}
		for (IManagerChangedListener2 listener : listeners) {
			listener.unconnectioned(connection);
			listener.activeConnectionChanged();
		}
	}
}
