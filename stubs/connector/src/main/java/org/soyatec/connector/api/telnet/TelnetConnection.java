/*
 * Stand-in for the real connector's TelnetConnection, over Apache commons-net's TelnetClient.
 * While auto-receive is on, a reader thread copies every received byte to each added output
 * stream; send writes to the board.
 */
package org.soyatec.connector.api.telnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.net.telnet.TelnetClient;
import org.soyatec.connector.api.IConnection;

public class TelnetConnection implements IConnection<TelnetSettings> {

	private final TelnetSettings settings;
	private final TelnetClient client = new TelnetClient();
	private final List<OutputStream> outputStreams = new CopyOnWriteArrayList<OutputStream>();
	private volatile boolean autoReceive;
	private final CountDownLatch greeted = new CountDownLatch(1);

	public TelnetConnection(TelnetSettings settings) {
		this.settings = settings;
	}

	/**
	 * Connects and waits up to two seconds for the board's greeting, which is read before anyone
	 * listens, as a terminal shows it before the first command.
	 */
	public void connect() throws IOException {
		client.connect(settings.getHost(), settings.getPort());
		Thread reader = new Thread(this::readLoop, "telnet reader " + settings.getHost());
		reader.setDaemon(true);
		reader.start();
		try {
			greeted.await(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void readLoop() {
		try {
			InputStream in = client.getInputStream();
			int b;
			while ((b = in.read()) != -1) {
				if (greeted.getCount() > 0) {
					// the greeting is dropped; connect returns once all of it has arrived
					if (in.available() == 0) {
						greeted.countDown();
					}
				} else if (autoReceive) {
					for (OutputStream out : outputStreams) {
						out.write(b);
					}
				}
			}
		} catch (IOException e) {
			// the connection was closed
		}
	}

	public TelnetSettings getSettings() {
		return settings;
	}

	public void addOutputStream(OutputStream out) {
		if (!outputStreams.contains(out)) {
			outputStreams.add(out);
		}
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public void setAutoReceive(boolean autoReceive) {
		this.autoReceive = autoReceive;
	}

	public void send(String text) throws IOException {
		OutputStream out = client.getOutputStream();
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	public void close() {
		try {
			client.disconnect();
		} catch (IOException e) {
			// already closed
		}
	}
}
