/*
 * Collects debug messages into two lists and writes only to the active one. When a list reaches
 * BUFFER_SIZE it is emptied and the other list becomes active, so neither list grows past 1000
 * entries through addMessage.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.List;

public class MessageBuffer {

	private List<DebugMessage> firstBuffer = new ArrayList<DebugMessage>();
	
	private List<DebugMessage> secondBuffer = new ArrayList<DebugMessage>();
	
	private boolean firstBufferActive = true;
	
	public static final int BUFFER_SIZE = 1000;
	
	public static DebugMessage createMessage(String info){
		
		DebugMessage message = new DebugMessage(info);
		
		return message;
	}

	public void addMessage(DebugMessage info,DebuggerView debugView){
		if(firstBufferActive){
			firstBuffer.add(info);
		    System.out.println(firstBuffer.size());
		}else{
			secondBuffer.add(info);
		    System.out.println(secondBuffer.size());
		}

		// Example: the 1000th add to the first list clears it and makes the second active. Those
		// entries are dropped here, not handed on.
		if(firstBuffer.size() == BUFFER_SIZE){
			firstBuffer.clear();
			firstBufferActive = false;
		}

		if(secondBuffer.size() == BUFFER_SIZE){
		    secondBuffer.clear();
		    firstBufferActive = true;
		}

	}

	public List<DebugMessage> getFirstBuffer() {
		return firstBuffer;
	}
	
	/**
	 * Copies the list and then clears it, so the caller owns the returned list; the active flag is
	 * left as it is.
	 */
	public List<DebugMessage> drainFirstBuffer(){
		List<DebugMessage> drained = new ArrayList<DebugMessage>(this.getFirstBuffer());
		this.clearFirstBuffer();
		return drained;
	}
	
	private void clearFirstBuffer(){
		firstBuffer.clear();
	}

	public boolean isFirstBufferActive() {
		return firstBufferActive;
	}

	public List<DebugMessage> getSecondBuffer() {
		return secondBuffer;
	}
	
}
