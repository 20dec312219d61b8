/*
 * Static helpers for the debugger view. They connect a non-blocking UDP channel to a selector,
 * queue outgoing commands, route log entries to the shared entry manager, parse the module list
 * text and rebuild the module and level panel on the UI thread. parseModuleList turns the text
 * into a Vector of ModuleInfo. refreshLevelGroup turns that vector into a sorted table through
 * DebugLevelUtils.buildModuleTable. Every caller shares commandQueue, and enqueueCommand is the
 * synchronized way to add to it.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class DebuggerHelper {

    // 命令缓冲队列
    public final static Queue<DebugCmd> commandQueue = new ArrayBlockingQueue<DebugCmd>(10000);

    // 选择器
    public static Selector openSelector(String ip, int port,
            DatagramSocket socket) {
        // DatagramSocket.getChannel returns null for a socket not created through a
        // DatagramChannel. The resulting NullPointerException, like any other failure, is printed
        // and turned into a null return, so callers must check for null.
        try {
            InetSocketAddress address = new InetSocketAddress(ip, port);
            DatagramChannel datagramChannel = socket.getChannel();
            datagramChannel.configureBlocking(false);
            // Connecting limits the channel to datagrams exchanged with this one address.
            datagramChannel.connect(address);
            Selector selector = Selector.open();
            datagramChannel.register(selector, SelectionKey.OP_READ | SelectionKey.OP_WRITE);
            return selector;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 向命令队列添加命令，队列满时清空后重新添加
    public synchronized static void enqueueCommand(DebugCmd cmd) {
        // ArrayBlockingQueue.add throws IllegalStateException once 10000 commands are waiting. The
        // catch then discards every queued command and adds this one, so the newest command is
        // kept over the backlog. The method lock keeps the clear-and-add pair from interleaving
        // with other enqueueCommand calls.
        try {
            commandQueue.add(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            commandQueue.clear();
            commandQueue.add(cmd);
        }
    }

    // 创建DebugCmd命令
    public static DebugCmd createCommand(int usCmdType, int ulCmdPara) {
        DebugCmd cmd = new DebugCmd();
        cmd.cmdCode.set(usCmdType);
        cmd.cmdPara.set(ulCmdPara);
        return cmd;
    }

    // 显示日志信息
    public static void showDebugInfo(final DebuggerView view, LogEntry di) {

        // Null entries are dropped. Others go to the shared manager's addInfo, which may block
        // this thread in syncExec while the table is switched to the other list.
        if (di == null) {
            return;
        }
        DebugInfoManager debugInfoManager = DebugManager.INSTANCE.getConfig();
        debugInfoManager.addInfo(di, view);
    }

    // 刷新模块组件、级别组件和搜索组件
    public static void refreshLevelGroup(final DebuggerView view,
            final Vector<ModuleInfo> vec) {

        // The rebuild runs later on the UI thread, so this method returns at once and can be
        // called from a non-UI thread.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {

                // 右侧面板
                Composite rightPanel = view.getRightPanel();
                // Checked module ids are read before the children are disposed, because disposing
                // destroys the selector that holds them. They are set again on the rebuilt
                // selector below.
                LevelGroup levelGroup = view.getLevelGroup();

                // 获取组件的初始状态
                List<Integer> list = levelGroup.getModuleSelector().getCheckedIds();

                // 消除原组件
                DebuggerHelper.disposeChildren(levelGroup);

                // 重新生成
                levelGroup.createContents(rightPanel, Messages.DebuggerView_2, 2,
                        DebugLevelUtils.buildModuleTable(vec));
                levelGroup.getLevelArea().setVisible(true);
                levelGroup.getModuleArea().setVisible(true);

                // 绑定监听事件
                view.bindLevelGroupListener(vec);

                // 重新设置搜索框
                view.getSearchSettingGroup().setVisible(true);
                view.getSearchSettingGroup().setLayoutData(
                        new GridData(GridData.FILL, GridData.BEGINNING, true, false));

                // 温馨提示
                Label tipLabel = view.getTipLabel();
                tipLabel.setText(Messages.TipLabelIni);
                tipLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER,
                        true, true));
                view.setTipLabel(tipLabel);

                // 恢复初始状态;
                if (list != null) {
                    // A null list means there is no prior selection, so neither the checks nor the
                    // IP group state is restored.
                    levelGroup.getModuleSelector().setCheckedIds(list);
                    view.getIpGroup().restoreState();
                }

                levelGroup.layout();
                rightPanel.layout();

                int tipLabelHight = tipLabel.getLocation().y;
                ScrolledComposite parent = (ScrolledComposite) rightPanel
                        .getParent();
                // The scrolled area's minimum height is the tip label's y position plus 30 pixels,
                // so scrolling can reach the label. It is read after layout so the position is
                // current.
                parent.setMinHeight(tipLabelHight + 30);
                view.getViewer().refresh();
            }
        });
    }

    // 排序
    public static void printSortedTable(String str[][]) {
        // Each row is joined with tabs, the joined strings are sorted as text, and the results are
        // split back into the same array. Rows {"net","3"},{"disk","12"} end up as
        // {"disk","12"},{"net","3"}. Equal names compare their ids as text, so "10" precedes "9".
        // The rows are printed to standard output before and after sorting.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < str.length; i++) {
            StringBuffer line = new StringBuffer();
            for (int j = 0; j < str[i].length; j++) {
                if (j < str[i].length - 1) {
                    line.append(str[i][j] + "\t");
                } else if (j == str[i].length - 1) {
                    line.append(str[i][j]);
                }
            }
            list.add(line.toString());
            System.out.println(line.toString());
        }
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String strSplit[] = list.get(i).toString().split("\t");
            for (int j = 0; j < strSplit.length; j++) {
                str[i][j] = String.valueOf(strSplit[j]);
            }
        }
        System.out.println("-----------------------------------------");
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < str[i].length; j++) {
                if (j < str[i].length - 1) {
                    System.out.print(str[i][j] + "\t");
                } else if (j == str[i].length - 1) {
                    System.out.print(str[i][j]);
                }
            }
            System.out.println();
        }
    }

    // 置空原有的组件
    public static void disposeChildren(LevelGroup levelGroup) {
        for (Control com : levelGroup.getChildren()) {
            com.dispose();
        }
    }

    // 接收消息2：解析模块列表
    public static Vector<ModuleInfo> parseModuleList(String inputStr) {
        Vector<ModuleInfo> vec = new Vector<ModuleInfo>();
        // The input is split on ';' into items of exactly three comma-separated fields: name, id,
        // type. "core,0x01,a;bad" yields one module and skips "bad"; an empty input yields an
        // empty vector.
        for (String str : inputStr.split(";")) {
            String[] temp = str.split(",");
            if (temp.length == 3) {
                ModuleInfo data = new ModuleInfo();
                data.setModuleName(temp[0]);
                data.setModuleId(temp[1]);
                data.setModuleType(temp[2]);
                vec.add(data);
            }
        }
        return vec;
    }

    /** 得到当前系统的时间 */
    public static String getCurrentTime() {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared across threads.
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = tempDate.format(new Date());
        return datetime;
    }

    /**
     * 字节数组转char数组
     */
    public static char[] bytesToChars(byte[] bytes) {
        char[] rs = new char[bytes.length];
        for (int j = 0; j < bytes.length; j++) {
            // With the mask, byte -1 becomes char 255; a plain cast would sign-extend it to 65535.
            rs[j] = (char) (bytes[j] & 0xFF); // 转换具体数度的字符，如果不
            // &0xff，会溢出
        }
        return rs;
    }

    // 存在初始状态时更新IP组
    public static void updateIpGroup(DebuggerView view) {
        LevelGroup levelGroup = view.getLevelGroup();
        List<Integer> list = levelGroup.getModuleSelector().getCheckedIds();
        // The IP group is updated only when the module selector reports a checked id list, the
        // same condition refreshLevelGroup uses before restoring state.
        if (list != null) {
            view.getIpGroup().updateState();
        }
    }
}
