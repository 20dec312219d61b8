/*
 * Holds one debug text with its module name and receive time as plain strings, and renders time
 * and text for display.
 */
package unnamed;

public class DebugMessage {

	private String moduleName;
	private String info;
	private String receiveTime;
	
	public DebugMessage() {
		super();
	}
	
	public DebugMessage(String info) {
		super();
		this.info = info;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// Output is two CRLF pairs, the time in brackets, two more CRLF pairs, then the text. A
		// null receiveTime prints as [null], but a null info throws NullPointerException.
		sb.append("\r\n\r\n[").append(receiveTime).append("]\r\n\r\n").append(info.toString());
		return sb.toString();
	}
}
