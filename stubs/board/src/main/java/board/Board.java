/*
 * Stand-in for the set-top board, which these machines don't have. A telnet shell on 127.0.0.1
 * over a folder that stands for the board's root (stubs/board/root), and the msp_debug UDP server
 * that the shell starts. Every reply uses CRLF lines and ends with the "# " prompt.
 *
 * Usage: Board [telnetPort] [udpPort] [rootDir]; lines typed on standard input are sent to the
 * debugger as log lines.
 */
package board;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class Board implements AutoCloseable {

	public static final int DEFAULT_TELNET_PORT = 2323;
	public static final String PROMPT = "# ";

	private final Path root;
	private final int udpPort;
	private final ServerSocket server;
	private final List<String> console = Collections.synchronizedList(new ArrayList<String>());
	private volatile MspDebug mspDebug;

	public Board(int telnetPort, int udpPort, Path root) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		this.udpPort = udpPort;
		this.server = new ServerSocket(telnetPort, 5, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::acceptLoop, "board telnet");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws IOException {
		int telnetPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_TELNET_PORT;
		int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : MspDebug.DEFAULT_PORT;
		Path root = Paths.get(args.length > 2 ? args[2] : "stubs/board/root");
		Board board = new Board(telnetPort, udpPort, root);
		board.print("board stand-in: telnet 127.0.0.1:" + board.getTelnetPort() + ", root " + board.root);
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = stdin.readLine()) != null) {
			board.sendLog(line);
		}
	}

	public int getTelnetPort() {
		return server.getLocalPort();
	}

	/** What the board printed on its console, oldest first. */
	public List<String> getConsole() {
		synchronized (console) {
			return new ArrayList<String>(console);
		}
	}

	/** Sends one log line to the debugger connected to msp_debug; false when there is none. */
	public boolean sendLog(String line) {
		MspDebug debug = mspDebug;
		if (debug == null || !debug.sendLog(line)) {
			print("no debugger connected to msp_debug: " + line);
			return false;
		}
		return true;
	}

	void print(String line) {
		console.add(line);
		System.out.println(line);
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread shell = new Thread(() -> shell(socket), "board shell");
				shell.setDaemon(true);
				shell.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void shell(Socket socket) {
		try (Socket s = socket) {
			OutputStream out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			out.write(PROMPT.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String line;
			while ((line = in.readLine()) != null) {
				StringBuilder reply = new StringBuilder();
				for (String l : run(line.trim())) {
					reply.append(l).append("\r\n");
				}
				reply.append(PROMPT);
				out.write(reply.toString().getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
		} catch (IOException e) {
			// the debugger went away
		}
	}

	/** Runs one command line and returns its output lines. */
	List<String> run(String line) throws IOException {
		List<String> out = new ArrayList<String>();
		String[] words = line.split("\\s+");
		if (line.isEmpty()) {
			return out;
		}
		// Only prints the text and its target on the console; unlike a real shell's echo with
		// redirection, it writes no file under the root.
		if (line.startsWith("echo ") && line.contains(">")) {
			int gt = line.lastIndexOf('>');
			print("echo to " + line.substring(gt + 1).trim() + ": " + line.substring(5, gt).trim());
		} else if (words[0].equals("busybox") && words.length > 2 && words[1].equals("ls")) {
			list(words[2], out);
		} else if (words[0].equals("cat") && words.length > 1) {
			Path file = resolve(words[1]);
			if (Files.isRegularFile(file)) {
				out.addAll(Files.readAllLines(file, StandardCharsets.ISO_8859_1));
			} else {
				out.add("cat: can't open '" + words[1] + "': No such file or directory");
			}
		} else if (words[0].equals("cd")) {
			// Only echoes the line: unlike a real cd, the working folder never changes, so cat and
			// busybox ls still resolve every path from the root.
			print(line);
		} else if (words[0].endsWith("msp_debug") && line.endsWith("&")) {
			print("msp_debug started as " + words[0]);
			if (mspDebug == null) {
				mspDebug = new MspDebug(this, udpPort, readModules());
			}
			// The same fixed job line every time, where a real shell prints the started process's
			// own pid.
			out.add("[1] 1021");
		} else if (line.equals("busybox killall msp_debug")) {
			if (mspDebug == null) {
				out.add("killall: msp_debug: no process killed");
			} else {
				mspDebug.close();
				mspDebug = null;
				print("msp_debug killed");
			}
		} else {
			// Any command other than the few above gets this reply, even one that a real board's
			// shell would run.
			out.add("sh: " + words[0] + ": not found");
		}
		return out;
	}

	private void list(String dir, List<String> out) throws IOException {
		Path folder = resolve(dir);
		if (!Files.isDirectory(folder)) {
			out.add("ls: " + dir + ": No such file or directory");
			return;
		}
		try (Stream<Path> entries = Files.list(folder)) {
			entries.filter(p -> !p.getFileName().toString().startsWith(".")).sorted().forEach(p -> out.add((Files.isDirectory(p) ? "drwxr-xr-x    2" : "-r--r--r--    1")
					+ " root     root             0 Jan  1 00:00 " + p.getFileName()));
		}
	}

	private Path resolve(String boardPath) {
		Path p = root.resolve(boardPath.replaceAll("^/+", "")).normalize();
		return p.startsWith(root) ? p : root;
	}

	/** The module list msp_debug sends: "name,0xID,type;..." from modules.txt, one module a line. */
	private String readModules() throws IOException {
		return String.join(";", Files.readAllLines(root.resolve("modules.txt"), StandardCharsets.ISO_8859_1));
	}

	@Override
	public void close() throws IOException {
		server.close();
		if (mspDebug != null) {
			mspDebug.close();
			mspDebug = null;
		}
	}
}
