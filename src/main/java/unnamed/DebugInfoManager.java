/*
 * Keeps the log entries shown in the debugger table and tells registered views to refresh when
 * entries change. Entries go to whichever of two lists is active. Once a list reaches
 * MAX_CACHE_SIZE, addInfo points the table viewer at the other list on the UI thread and clears
 * the full one, which bounds the table after each addInfo. getInfos hands out the active list,
 * which DebugFileIO.saveDebugInfos writes to disk.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;

public class DebugInfoManager {

    public static final int MAX_CACHE_SIZE = 10000;
    public static final int MAX_LIST_SIZE = 10000;

    private static final Logger logger = LogManager.getLogger(DebugInfoManager.class);

    /**
     * Not synchronized. addListener keeps duplicates out, and notifyListeners walks this list
     * calling refresh on each view.
     */
    private List<SaveableView> listeners = new ArrayList<SaveableView>();

    // The UDP reader thread adds entries while the UI thread's viewer reads the same list.
    private List<LogEntry> primaryList = new CopyOnWriteArrayList<LogEntry>();
    private List<LogEntry> secondaryList = new CopyOnWriteArrayList<LogEntry>();

    /**
     * True while entries go to primaryList. addInfo sets it to false on the calling thread after
     * the swap, but sets it back to true inside the UI-thread runnable.
     */
    private boolean primaryActive = true;

    public static LogEntry createDebugInfo(String time, String mess) {
        return new LogEntry(time, mess);
    }

    /**
     * Two lists take turns. Entries go to the active one, and when it reaches MAX_CACHE_SIZE
     * (10000) or more, as after a large log file is opened, the viewer is pointed at the other
     * list and the full one is cleared.
     */
    public void addInfo(LogEntry info, final DebuggerView view) {

        // 增加条目节点绑定
        if (primaryActive) {
            primaryList.add(info);
            System.out.println(primaryList.size());
            logger.info(info.toString().trim());
            notifyListeners();
        } else {
            secondaryList.add(info);
            System.out.println(secondaryList.size());
            logger.info(info.toString().trim());
            notifyListeners();
        }

        // This check runs even while secondaryList is active. primaryList is empty then, so it
        // fires only when the primary list itself fills. Example: the 10000th add to primaryList
        // points the viewer at secondaryList and empties primaryList.
        if (primaryList.size() >= (MAX_CACHE_SIZE)) {
            // syncExec blocks the adding thread until the UI thread has run the swap. setInput
            // comes before clear, so the viewer is no longer showing the list being emptied.
            Display.getDefault().syncExec(new Runnable() {

                @Override
                public void run() {
                    TableViewer viewer = view.getViewer();
                    viewer.setInput(secondaryList);
                    primaryList.clear();
                }
            });

            primaryActive = false;
        }

        if (secondaryList.size() >= (MAX_CACHE_SIZE)) {
            Display.getDefault().syncExec(new Runnable() {

                @Override
                public void run() {
                    TableViewer viewer = view.getViewer();
                    primaryActive = true;
                    viewer.setInput(primaryList);
                    secondaryList.clear();
                }
            });
        }

    }

    public void addInfos(List<LogEntry> infoList) {
        if (primaryActive) {
            // There is no size check here, so a large batch can push the active list past
            // MAX_CACHE_SIZE; the swap then happens on the next addInfo call.
            primaryList.addAll(infoList);
        } else {
            secondaryList.addAll(infoList);
        }

        notifyListeners();
    }

    /**
     * Returns the live active list itself, which a later swap may clear.
     */
    public List<LogEntry> getInfos() {
        if (primaryActive) {
            return primaryList;
        } else {
            return secondaryList;
        }
    }

    /**
     * Listeners are notified before the clear. The returned object is the same active list, now
     * empty.
     */
    public List<LogEntry> clearAndGetInfos() {
        notifyListeners();
        if (primaryActive) {
            primaryList.clear();
            return primaryList;
        } else {
            secondaryList.clear();
            return secondaryList;
        }
    }

    public void addListener(SaveableView listener) {
        // Duplicates are ignored, so each view is refreshed at most once per notification.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(SaveableView listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    public void notifyListeners() {
        for (SaveableView listener : listeners) {
            listener.refresh();
        }
    }

}
