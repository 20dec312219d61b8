/*
 * Runs a UDP debug session with a remote server. connect sends a handshake through UdpRequester,
 * retrying on timeouts; on a reply it shows the reply, opens a selector on the same socket, starts
 * a UdpSelectorTask read thread, queues the set-cat and open commands and starts a heartbeat
 * thread. Later commands are only queued through DebuggerHelper. The connected flag is shared with
 * the heartbeat thread: it gates module commands and keeps heartbeats going until disconnect
 * clears it.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.PlatformUI;

public class DebugClient {
	private String serverIp = "";
	private int port = 0;
	private int level = 0;
	private DebuggerView debugView;
	private Vector<ModuleInfo> modules;
	private Thread readThread;
	private Selector selector;

	/**
	 * volatile because the caller's thread writes it while the heartbeat loop reads it on another
	 * thread.
	 */
	private volatile boolean connected = false;

	public DebugClient(String ip, int port, int level, DebuggerView view) {
		this.serverIp = ip;
		this.port = port;
		this.level = level;
		this.debugView = view;
	}

	public DebugClient() {
		
	}

	/**
	 * Runs connect in a forked, non-cancelable progress dialog. The boolean result of connect is
	 * dropped, and any exception from the progress service is shown as an error message.
	 */
	public void startDebug() {
		try {
			PlatformUI.getWorkbench().getProgressService()
					.run(true, false, new IRunnableWithProgress() {
						@Override
						public void run(IProgressMonitor monitor)
								throws InvocationTargetException,
								InterruptedException {
							monitor.beginTask(Messages.DebugStarter_1,
									IProgressMonitor.UNKNOWN);

							connect();
							monitor.done();
						}
						
					});
				
		} catch (Exception e1) {
			MessageHelper.showMessage(MessageHelper.ERROR, Messages.DebugStarter_2,
					e1.getMessage());
		}
	}

	/**
	 * 连接
	 */
	public boolean connect() {
		// Returns true only when the handshake got a reply. A null reply closes the socket and
		// shows a warning; an IOException closes the socket if it is still open and shows an
		// error.
		UdpRequester udpLinkCreate = new UdpRequester();
		DatagramChannel datagramChannel = null;
		DatagramSocket socket = null;
		try {
			datagramChannel = DatagramChannel.open();
			socket = datagramChannel.socket();
			byte[] response = udpLinkCreate.sendAndReceive(
					new InetSocketAddress(serverIp, port),
					DebuggerHelper.createCommand(Constants.Commands.CMD_HANDSHAKE, 0),
					socket);
			if (response != null) {
				DebuggerHelper.showDebugInfo(debugView,
						DebugInfoManager.createDebugInfo(DebuggerHelper.getCurrentTime(),
								new String(DebuggerHelper.bytesToChars(response))));
				// The selector is built from the socket that completed the handshake, and this
				// happens before the read thread that uses it starts.
				selector = DebuggerHelper
						.openSelector(serverIp, port, socket);
				readThread = new Thread(new UdpSelectorTask(selector, debugView));
				readThread.start();
				// Set-cat with parameter 0 is queued before open with the stored level, so the
				// queue holds them in that order.
				DebuggerHelper.enqueueCommand(DebuggerHelper.createCommand(
						Constants.Commands.CMD_SET_CAT, 0));
				DebuggerHelper.enqueueCommand(DebuggerHelper.createCommand(Constants.Commands.CMD_OPEN, level));
				// connected must be true before the heartbeat thread starts, since its loop exits
				// at once while the flag is false.
				connected = true;
				// 通知监听者, catState:on
				DebugManager.INSTANCE.notifyCatOn();
				new Thread(new HeartbeatTask()).start();
				return true;
			}
			socket.close();
			MessageHelper.showMessage(
					MessageHelper.WARNING,
					Messages.Warning,
					Messages.DebugStarter_3);
			return false;
		} catch (IOException e1) {
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
			MessageHelper.showMessage(MessageHelper.ERROR, Messages.Warning,
					Messages.DebugStarter_5);
			return false;
				}
			}

	/**
	 * Queues one reused heartbeat DebugCmd, then sleeps HEARTBEAT_INTERVAL ms, and repeats until
	 * connected is false when checked after a sleep. An interrupt ends the thread silently.
	 */
	class HeartbeatTask implements Runnable {

		@Override
		public void run() {
			try {
				DebugCmd testCmd = DebuggerHelper.createCommand(
						Constants.Commands.CMD_HEARTBEAT, 0);
				while (connected) {
					DebuggerHelper.enqueueCommand(testCmd);
					Thread.currentThread().sleep(Constants.HEARTBEAT_INTERVAL);
				}
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		// Queues CMD_DISCONNECT with the current level and clears connected, which ends the
		// heartbeat loop on its next wake. The read thread sends it, then closes the channel and
		// the selector and ends.
		DebugCmd debugCmd = DebuggerHelper.createCommand(
				Constants.Commands.CMD_DISCONNECT, level);
		DebuggerHelper.enqueueCommand(debugCmd);
		connected = false;

		// 通知监听者
		DebugManager.INSTANCE.notifyCatOff();
	}
	
	/**
	 * 为给定模块发送打开命令
	 * */
	public void openModules(Vector<ModuleInfo> vec) {
		// Only CMD_OPEN is produced here, because the off value stays 0 and sendOpenClose skips
		// the close branch. Each level is parsed from column 1 of the table built from vec; a
		// non-numeric cell throws NumberFormatException.
		if (connected) {
			String[][] rs = DebugLevelUtils.buildModuleTable(vec);
			Iterator<ModuleInfo> iter = vec.iterator();
			// i bounds the loop to vec.size() rows of rs; the iterator only guards against an
			// empty vector.
			for (int i = 0; iter.hasNext() && i < vec.size(); i++) {
				int m_iOnValue=0;
				int m_iOffValue=0;
				int level = Integer.valueOf(rs[i][1]).intValue();

				m_iOnValue = level;
				if (this.isConnected()) {
					sendOpenClose(m_iOnValue ,m_iOffValue);
				}
			}
			}
		}

	/**
	 * 为级别与选中按钮一致的模块发送关闭命令
	 * */
	public void openSelectedModules(Vector<ModuleInfo> vec,ArrayList<Button> selectButtonLists) {
		// The level goes into the off value and the on value stays 0, so each match queues
		// CMD_CLOSE. A close is queued once per selected button whose data parses to the same
		// level, so two such buttons give two commands.
		if (connected) {
			String[][] rs = DebugLevelUtils.buildModuleTable(vec);
			Iterator<ModuleInfo> iter = vec.iterator();
			for (int i = 0; iter.hasNext() && i < vec.size(); i++) {
				int m_iOnValue = 0;
				int m_iOffValue = 0;
				int level = Integer.valueOf(rs[i][1]).intValue();

						m_iOffValue = level;
				if (this.isConnected()) {
					for(int j=0;j<selectButtonLists.size();j++){
						Button button = selectButtonLists.get(j);
						// Each button's data must be a numeric String; any other type fails the
						// cast, and null or non-digit text fails the parse.
						int buttonLevel = Integer.valueOf((String)button.getData());
						if(level==buttonLevel){
							sendOpenClose(m_iOnValue ,m_iOffValue);
						}
					}
				}
			}
			}
		}
	/** 
	 * 抽象出来的CMD_OPEN/CMD_CLOSE重复代码
	 * **/
	public void sendOpenClose( int m_iOnValue, int m_iOffValue) {
		DebugCmd debugCmd = null;
		int ulCmdPara;
		
        // 0 means skip, so a caller passing two non-zero values queues an open followed by a
        // close.
        if (m_iOnValue != 0) {
			ulCmdPara = applyLogLevel(m_iOnValue);
			debugCmd = DebuggerHelper.createCommand(Constants.Commands.CMD_OPEN, ulCmdPara);
			DebuggerHelper.enqueueCommand(debugCmd);
			System.out.println("open" + debugCmd);
		}

        if (m_iOffValue != 0) {
        	ulCmdPara = applyLogLevel( m_iOffValue);
			debugCmd = DebuggerHelper.createCommand(Constants.Commands.CMD_CLOSE, ulCmdPara);
			DebuggerHelper.enqueueCommand(debugCmd);
			System.out.println("close" + debugCmd);
		}
	}
	
	/**
	 * 添加日志打印级别
	 * */
	public  int applyLogLevel(int ulCmdPara){
		// Keeps the low 16 bits of the value and puts the IpGroup log level index above them:
		// value 0x12345 with index 3 gives 0x2345 | 0x30000 = 0x32345.
		IpGroup ipSettingGroup = debugView.getIpGroup();
		int logLevelIndex = ipSettingGroup.getLogLevelIndex();
		ulCmdPara = ulCmdPara & 0x0000FFFF | logLevelIndex << 16;
		return ulCmdPara;
	}
	/** 
	 * 设置日志打印级别
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setServerIp(String ip) {
		this.serverIp = ip;
	}

	public Vector<ModuleInfo> getModules() {
		return modules;
	}

	public void setModules(Vector<ModuleInfo> vec) {
		this.modules = vec;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setDebugView(DebuggerView debugView) {
		this.debugView = debugView;
	}

	public Thread getReadThread() {
		return readThread;
	}

	public void setReadThread(Thread udpClientReadThread) {
		this.readThread = udpClientReadThread;
	}
	public class UdpRequester {

		/**
		 * Milliseconds of each receive wait. Together with MAX_TRIES, the handshake gives up after
		 * five silent waits, about 12.5 seconds in all.
		 */
		private static final int SO_TIMEOUT_MS = 2500; // Resend timeout
		private static final int MAX_TRIES = 5;

		public byte[] sendAndReceive(InetSocketAddress iAdress,
				DebugCmd cmd, DatagramSocket socket)
				throws IOException {
			socket.setSoTimeout(SO_TIMEOUT_MS); // Maximum receive blocking
												// time (milliseconds)
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			cmd.write(bas);
			byte[] bytes = bas.toByteArray();
			bas.close();

			DatagramPacket sendPacket = new DatagramPacket(bytes, bytes.length,
					iAdress);

			byte[] bytesReceive = new byte[Constants.RECV_BUFFER_SIZE];
			DatagramPacket receivePacket = new DatagramPacket(
					new byte[bytesReceive.length], bytesReceive.length);

			int tries = 0;
			byte[] receive = null;
			boolean receivedResponse = false;
			do {
				socket.send(sendPacket); // Send the command
				try {
					socket.receive(receivePacket); // Wait for the response
					// getData returns the whole buffer, so the result is RECV_BUFFER_SIZE bytes
					// with the reply at the front; callers do not get the reply length.
					receive = receivePacket.getData();
					receivedResponse = true;
				} catch (InterruptedIOException e) { // We did not get anything
					// Only timeouts are retried, and each retry resends the command; other
					// IOExceptions leave the method. After MAX_TRIES timeouts the result stays
					// null.
					tries += 1;
				}
			} while ((!receivedResponse) && (tries < MAX_TRIES));

			return receive;
		}
	}
}
