/*
 * Shows a dialog of the chosen level from any thread and writes statuses to the plug-in log.
 * showMessage queues the dialog with asyncExec and returns at once, so a caller on a worker thread
 * never waits for the user.
 */
package unnamed;

import com.selnelor.debugger.Activator;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 消息工具类
 */
public class MessageHelper {

    // 信息提示类型
    public static final int INFO = 0;

    /** 警告 */
    public static final int WARNING = 1;

    /** 错误 */
    public static final int ERROR = -1;

    /**
     * Only INFO, WARNING and ERROR open a dialog; any other level shows nothing. The active shell
     * is looked up when the runnable runs, not when the message is queued.
     */
    public static void showMessage(final int level, final String title,
            final String message) {
        Display disp = Display.getDefault();
        disp.asyncExec(new Runnable() {

            @Override
            public void run() {
                switch (level) {
                case INFO:
                    MessageDialog.openInformation(disp.getActiveShell(), title,
                            message);
                    break;
                case WARNING:
                    MessageDialog.openWarning(disp.getActiveShell(), title,
                            message);
                    break;
                case ERROR:
                    MessageDialog.openError(disp.getActiveShell(), title,
                            message);
                }
            }
        });
    }

    public static void logStatus(Status status) {
        Activator.getInstance().getLog().log(status);
    }
}
