/*
 * Builds the int arrays, bit masks and two-column string tables used to fill the level and module
 * selectors. getDebugLevelTable pairs each LevelFlag label with its flag. buildModuleTable
 * converts each module's hexadecimal id to decimal and sorts the rows as text through
 * DebuggerHelper.printSortedTable.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public class DebugLevelUtils {

    // 创建Level数组，每项均为state
    public static int[] createLevelArray(byte state, int num) {
        int[] lev = new int[num];
        for (int i = 0; i < num; i++) {
            // The byte is sign-extended, so a state of (byte) 0xFF fills the array with -1.
            lev[i] = state;
        }
        return lev;
    }

    // 设置Level掩码，低num位全部置1
    public static int buildLevelMask(int state, int num) {
        // state is not read; the mask depends only on num. num = 3 sets bits 0 to 2, giving 7.
        int m_value = 0;
        for (int i = 0; i < num; i++) {
            m_value |= (1 << i);
        }
        return m_value;
    }

    // 获取所有Level
    public static String[][] getDebugLevelTable() {
        String[][] rs = null;
        LevelFlag[] debugLevels = LevelFlag.values();
        // An enum's values() is never null, so rs stays null only when LevelFlag has no constants.
        if (debugLevels != null && debugLevels.length > 0) {
            rs = new String[debugLevels.length][2];
            for (int i = 0; i < debugLevels.length; i++) {
                LevelFlag debugLevel = debugLevels[i];
                rs[i][0] = debugLevel.getLabel();
                rs[i][1] = String.valueOf(debugLevel.getFlag());
            }

            return rs;
        }
        return rs;
    }

    // 解析Module列表，返回Module表
    public static String[][] buildModuleTable(Vector<ModuleInfo> vec) {
        String[][] rs = new String[vec.size()][2];
        int i = 0;
        for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext();) {
            ModuleInfo moduleInfo = iter.next();

            String moduleId = moduleInfo.getModuleId();
            // The first two characters are dropped before parsing in base 16, so "0x1A" becomes
            // "1A" and then 26. An id that is not hex after this throws NumberFormatException.
            moduleId = moduleId.substring(2, moduleId.length());
            int moduleIdInt = Integer.parseInt(moduleId, 16);

            rs[i][0] = moduleInfo.getModuleName();
            rs[i][1] = String.valueOf(moduleIdInt); // 十进制
            i++;
        }
        // Sorts rs in place, so the returned rows are in text order rather than input order.
        DebuggerHelper.printSortedTable(rs);
        return rs;
    }
}
