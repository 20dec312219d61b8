/*
 * Walks DebugManager's process tree roots and asks the DebuggerView to send cat commands for file
 * and folder nodes, repeating every getCycle() milliseconds while catOn stays true.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.util.List;

public class CatSendTask implements Runnable {
	private DebuggerView debugView;

	public CatSendTask(DebuggerView debugView) {
		this.debugView = debugView;
	}

	public void run() {
		List<TreeNode> procInfoList = DebugManager.INSTANCE.getProcInfoList();
		TreeNode procInfo = null;
		do {
			// catOn is checked before every send, so a stop takes effect partway through a pass
			// and not only at the end of a cycle.
			for (int i = 0; i < procInfoList.size(); i++) {
				procInfo = procInfoList.get(i);
				if (procInfo.getType() == TreeNode.TYPE_FILE) {
					if (!DebugManager.INSTANCE.isCatOn())
						return;
					debugView.sendCatCommand(procInfo);
				} else if (procInfo.getType() == TreeNode.TYPE_FOLDER) {
					if (!DebugManager.INSTANCE.isCatOn())
						return;
					debugView.recursiveSendCatCommand(procInfo);
				}
			}

			try {
				// An interrupt only prints its trace; the loop still ends only when catOn is
				// false.
				Thread.sleep(DebugManager.INSTANCE.getCycle());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (DebugManager.INSTANCE.isCatOn());
	}

}
