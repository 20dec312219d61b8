/*
 * Reads and writes the plain-text log files behind the debugger view. Reading turns each non-empty
 * line into a LogEntry or a line of text. Writing appends one entry, one string, the manager's
 * active entry list or a buffer's text, each trimmed and followed by the platform line separator,
 * and always opens the file in append mode. No checked exception escapes: every I/O failure,
 * including one while closing, goes to MessageHelper.showMessage, which queues a dialog on the UI
 * thread, and the method then returns what it has read so far or writes nothing more.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 日志文件读写
public class DebugFileIO {

    static int counter = 1;

    // 从日志文件中读取日志信息
    public static List<LogEntry> readLogFile(String path) {
        // Entries are collected in file order. If opening or reading fails, the list returned
        // holds whatever was parsed before the failure, so a missing file yields an empty list
        // rather than null.
        List<LogEntry> items = new ArrayList<LogEntry>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));

            String item = "";
            while ((item = br.readLine()) != null) {
                // Blank lines are skipped and produce no entry.
                if (item.length() > 0) {

                    String time = "";
                    String mess = item;

                    // Only the first '[' and the first ']' after it are used. "[12:00:01]boot ok"
                    // gives time "[12:00:01]" and message "boot ok". A line lacking either keeps
                    // an empty time and the whole line as its message.
                    int indexLast = item.indexOf("[");
                    // When there is no '[', indexLast is -1, which indexOf treats as a start of 0,
                    // so a lone ']' still gives indexNext >= 0; the check below needs both
                    // indexes.
                    int indexNext = item.indexOf("]", indexLast);

                    // 如果时间信息存在的情况下
                    if (indexLast != -1 && indexNext != -1) {

                        // 获得时间部分
                        time = item.substring(indexLast, indexNext + 1);

                        // 获得消息部分
                        mess = item.substring(indexNext + 1);
                    }

                    // 创建新日志条目
                    items.add(DebugInfoManager
                            .createDebugInfo(time, mess));
                }
            }
        } catch (FileNotFoundException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_3,
                    e.getMessage());

        } catch (IOException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_7,
                    e.getMessage());
        } finally {
            // br stays null when the FileReader constructor fails, so closing is only attempted
            // for a reader that was opened.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {

                    // 消息提示
                    MessageHelper.showMessage(MessageHelper.ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
        return items;
    }

    // 从日志文件中读取日志信息
    public static StringBuilder readLogText(String path) {
        // Lines are appended with a fixed \r\n ending on every platform, unlike the writers below,
        // which use the line.separator property. Empty lines are dropped, so blank lines in the
        // file do not survive.
        StringBuilder catInfo = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));

            String item = "";
            while ((item = br.readLine()) != null) {
                if (item.length() > 0) {

                    String info = item;

                    // 追加一行
                    catInfo.append(info + "\r\n");
                }
            }
        } catch (FileNotFoundException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_3,
                    e.getMessage());
        } catch (IOException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_7,
                    e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {

                    // 消息提示
                    MessageHelper.showMessage(MessageHelper.ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
        // On failure the builder holds the lines read before the error, possibly none.
        return catInfo;
    }

    // 追加单条日志
    public static void appendDebugInfo(String path, LogEntry di) {

        // A null entry is ignored without any message.
        if (di == null) {
            return;
        }

        BufferedWriter bw = null;
        try {
            File file = new File(path);
            // createNewFile returns false when the file already exists by then. That case is
            // reported as an error and nothing is written.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    // 消息提示
                    MessageHelper.showMessage(
                            MessageHelper.ERROR,
                            Messages.FileUtils_7,
                            "The file: " + file.getName() + " cannot be created.");
                    return;
                }
            }

            // The true argument opens the file for appending, so existing lines are kept and the
            // entry's trimmed text goes after them.
            bw = new BufferedWriter(new FileWriter(path, true));
            bw.write(di.toString().trim());
            bw.write(System.getProperty("line.separator"));
            bw.flush();

        } catch (IOException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_7,
                    e.getMessage());
        } finally {
            if (bw != null) {

                try {
                    bw.close();
                } catch (IOException e) {

                    // 消息提示
                    MessageHelper.showMessage(MessageHelper.ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
    }

    // 保存全部日志
    public static void saveDebugInfos(DebugInfoManager debugInfoManager,
            String path) {

        BufferedWriter bw = null;
        try {
            // Append mode means that saving to an existing file adds the entries after its current
            // contents instead of replacing them.
            bw = new BufferedWriter(new FileWriter(path, true));
            // getInfos returns only the list the manager is currently filling, so entries held in
            // its other list are not written.
            List<LogEntry> list = debugInfoManager.getInfos();
            for (LogEntry di : list) {
                bw.write(di.toString().trim());
                // 换行
                bw.write(System.getProperty("line.separator"));
                // Flushing after each entry pushes every completed line out, so an I/O error
                // midway leaves the earlier entries in the file.
                bw.flush();
            }
            // 消息提示
            MessageHelper.showMessage(MessageHelper.INFO,
                    Messages.Information, Messages.Save_Success);
        } catch (IOException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_7,
                    e.getMessage());
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {

                    // 消息提示
                    MessageHelper.showMessage(MessageHelper.ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
    }

    // 信息保存
    public static void saveProcCatInfo(MessageBuffer procCatInfoManager,
            String path) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(path, true));
            // The text from getFirstBuffer is trimmed and written with one trailing line
            // separator, in append mode.
            bw.write(procCatInfoManager.getFirstBuffer().toString()
                    .trim());
            // 换行
            bw.write(System.getProperty("line.separator"));
            bw.flush();
            // 消息提示
            MessageHelper.showMessage(MessageHelper.INFO,
                    Messages.Information, Messages.Save_Success);

        } catch (IOException e) {
            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_7,
                    e.getMessage());
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    // 消息提示
                    MessageHelper.showMessage(MessageHelper.ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
    }

    // 日志添加
    public static void appendText(String path, String str) {

        // A null string is ignored silently; an empty string still appends an empty line.
        if (str == null) {
            return;
        }

        BufferedWriter bw = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (!file.createNewFile()) {

                    // 消息提示
                    MessageHelper.showMessage(
                            MessageHelper.ERROR,
                            Messages.FileUtils_7,
                            "The file: " + file.getName() + " cannot be created.");
                    return;
                }
            }

            bw = new BufferedWriter(new FileWriter(path, true));
            // toString on a String gives the same text, so only trim changes what is written.
            bw.write(str.toString().trim());
            // 换行
            bw.write(System.getProperty("line.separator"));
            bw.flush();

        } catch (IOException e) {

            // 消息提示
            MessageHelper.showMessage(MessageHelper.ERROR, Messages.FileUtils_7,
                    e.getMessage());
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {

                    // 消息提示
                    MessageHelper.showMessage(MessageHelper.ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
    }
}
