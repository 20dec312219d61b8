/*
 * Stand-in for the real connector's telnet settings: host, port and the shell prompt (null means
 * the debugger waits for '#').
 */
package org.soyatec.connector.api.telnet;

import org.soyatec.connector.manager.IConnectorSetting;

public class TelnetSettings implements IConnectorSetting {

	private final String host;
	private final int port;
	private final String commandPrompt;

	public TelnetSettings(String host, int port, String commandPrompt) {
		this.host = host;
		this.port = port;
		this.commandPrompt = commandPrompt;
	}

	/** Reads "host:port". */
	public static TelnetSettings parse(String address) {
		int colon = address.lastIndexOf(':');
		if (colon < 1) {
			throw new IllegalArgumentException("host:port expected: " + address);
		}
		return new TelnetSettings(address.substring(0, colon).trim(),
				Integer.parseInt(address.substring(colon + 1).trim()), null);
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getCommandPrompt() {
		return commandPrompt;
	}
}
