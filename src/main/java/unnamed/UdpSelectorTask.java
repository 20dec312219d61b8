package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Vector;

/**
 * Runs the selector loop for the debug UDP channel. It reads incoming debug text or module lists
 * and sends at most one queued command each time the channel is writable.
 */
public class UdpSelectorTask implements Runnable {

	private Selector selector;
	private DebuggerView debuggerView;
	
	public UdpSelectorTask(Selector selector,DebuggerView view){
		this.selector = selector;
		this.debuggerView = view;
	}
	@Override
	public void run(){
		DatagramChannel datagramChannel;
		try {
			LogEntry di = null;
			// The loop ends once the disconnect command is sent, or when select returns 0, for
			// example after a wakeup with no key ready, and the thread then finishes.
			while(selector.select() > 0){
				for(SelectionKey sk : selector.selectedKeys()){
					if(sk.isValid()){
						datagramChannel = (DatagramChannel)sk.channel();
						 // A new 2048-byte buffer is used per key. A datagram longer than this is
						 // cut to what fits.
						 ByteBuffer buffer = ByteBuffer.allocate(Constants.BUFFER_SIZE_2K);
						 if(sk.isReadable()){
								 buffer.clear();
								 datagramChannel.read(buffer);
								 String result = new String(DebuggerHelper.bytesToChars(buffer.array()));
								 
								 // Needs result to be at least 8 chars long, otherwise substring
								 // throws.
								 String headResult = result.substring(0,8);
								 // This marker in the first 8 chars marks a module list reply
								 // rather than debug text.
								 if(headResult.contains("\u00bbf")){
									 handleModulesInfo(result);
								 }else if(result.length() > 0){
									 di = DebugInfoManager.createDebugInfo(DebuggerHelper.getCurrentTime(), result);
								 	 DebuggerHelper.showDebugInfo(debuggerView,di);
							     	 String path = debuggerView.getFile();
							 		 if(null != path)
							 		     DebugFileIO.appendDebugInfo(path, di);
								 }
								 
								 result = null;
							 }
							if(sk.isWritable()){
								if(!DebuggerHelper.commandQueue.isEmpty()){
									DebugCmd cmd = DebuggerHelper.commandQueue.poll();
									if(null != cmd){
										ByteArrayOutputStream bas = new ByteArrayOutputStream();
										cmd.write(bas);
										datagramChannel.write(ByteBuffer.wrap(bas.toByteArray()));
										bas.close();
										
										// interrupt request: close the channel and the selector after
										// sending it, which ends this thread
										if(cmd.cmdCode.get() == 21998L) {
											datagramChannel.close();
											selector.close();
											return;
										}
									}
			        			 }
			        		}
							
							// A key cancelled under the loop makes interestOps throw. That is caught
							// here so the loop goes on with other keys.
							try {
								sk.interestOps(SelectionKey.OP_READ|SelectionKey.OP_WRITE);
								// Removing the key from the selected set lets the next select
								// report it again.
								selector.selectedKeys().remove(sk);
							}catch (Exception e) {
								e.printStackTrace();
							}
					}
				}
			}
		} catch (IOException e) {
			// Any I/O error ends the loop and only a warning is shown; the channel is not reopened
			// here.
			MessageHelper.showMessage(MessageHelper.ERROR, Messages.Warning, Messages.DebugStarter_3);
		}
	}
	
	/**
	 * Parses the module list from a reply and pushes it into the debug client and the level
	 * settings group.
	 */
	private void handleModulesInfo(String result) {
		// Drops 8 chars at each end, so result must hold at least 16 chars. For example, 40 chars
		// leave the 24 in between.
		String modulesInfoResult = result.substring(8,result.length()-8);
		if(modulesInfoResult.length() > 0){
			modulesInfoResult = modulesInfoResult.trim();
			
			Vector<ModuleInfo> vec = DebuggerHelper.parseModuleList(modulesInfoResult);
			DebugClient debugStarter = debuggerView.getDebugStarter();
			debugStarter.setModules(vec);
			DebuggerHelper.refreshLevelGroup(debuggerView,vec);
			
		}
	}

}
