/*
 * Stand-in for the board's msp_debug program: a UDP server on 127.0.0.1 that reads the
 * debugger's commands (two unsigned 32-bit fields, as the debugger's DebugCmd writes them),
 * answers the handshake and the module list request, prints module on/off commands, and sends
 * log lines to the connected debugger.
 */
package board;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javolution.io.Struct;

public class MspDebug implements AutoCloseable {

	public static final int DEFAULT_PORT = 10020;

	public static final int CMD_HANDSHAKE = 0x55aa;
	public static final int CMD_OPEN = 0x55bb;
	public static final int CMD_CLOSE = 0x55cc;
	public static final int CMD_DISCONNECT = 0x55ee;
	public static final int CMD_HEARTBEAT = 0x55ff;
	public static final int CMD_SET_CAT = 0x66aa;

	/** The 8 header bytes of a module list reply; the debugger looks for the characters "\u00bbf". */
	static final byte[] MODULE_LIST_HEADER = { (byte) 0xbb, 'f', 0, 0, 0, 0, 0, 0 };

	/** One command datagram. */
	static class Command extends Struct {
		final Unsigned32 code = new Unsigned32();
		final Unsigned32 para = new Unsigned32();
	}

	private final Board board;
	private final String modules;
	private final DatagramSocket socket;
	private volatile SocketAddress client;

	MspDebug(Board board, int port, String modules) throws IOException {
		this.board = board;
		this.modules = modules;
		this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread thread = new Thread(this::serve, "msp_debug");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve() {
		byte[] buffer = new byte[64];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(packet);
				Command cmd = new Command();
				cmd.setByteBuffer(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()), 0);
				handle((int) cmd.code.get(), (int) cmd.para.get(), packet.getSocketAddress());
			} catch (IOException e) {
				return;
			}
		}
	}

	private void handle(int code, int para, SocketAddress from) throws IOException {
		switch (code) {
		case CMD_HANDSHAKE:
			client = from;
			board.print("msp_debug: handshake from " + from);
			send("msp_debug ready".getBytes(StandardCharsets.ISO_8859_1), from);
			break;
		case CMD_SET_CAT:
			byte[] list = modules.getBytes(StandardCharsets.ISO_8859_1);
			ByteBuffer reply = ByteBuffer.allocate(MODULE_LIST_HEADER.length + list.length);
			reply.put(MODULE_LIST_HEADER).put(list);
			send(reply.array(), from);
			break;
		case CMD_OPEN:
		case CMD_CLOSE:
			board.print(String.format("msp_debug: %s module 0x%x level %d", code == CMD_OPEN ? "CMD_OPEN" : "CMD_CLOSE",
					para & 0xFFFF, para >>> 16));
			break;
		case CMD_DISCONNECT:
			board.print("msp_debug: disconnect");
			client = null;
			break;
		case CMD_HEARTBEAT:
			break;
		default:
			board.print(String.format("msp_debug: unknown command 0x%x", code));
		}
	}

	boolean sendLog(String line) {
		SocketAddress to = client;
		if (to == null) {
			return false;
		}
		try {
			send(line.getBytes(StandardCharsets.ISO_8859_1), to);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void send(byte[] data, SocketAddress to) throws IOException {
		socket.send(new DatagramPacket(data, data.length, to));
	}

	@Override
	public void close() {
		socket.close();
	}
}
