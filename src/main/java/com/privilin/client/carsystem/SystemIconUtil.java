/*
 * Maps numeric vehicle-system codes to icon resources and display names, maps a warning-light
 * state to an icon, and puts a list of system codes into a fixed display order. DISPLAY_ORDER sets
 * the slot each code takes in the ordered output.
 */
package com.privilin.client.carsystem;

import com.privilin.moofun.R;

import java.util.ArrayList;

public class SystemIconUtil {
    /**
     * 13 codes in display order; each code's position here becomes its index in
     * orderByDisplayOrder's result.
     */
    public static final int[] DISPLAY_ORDER = new int[]{1, 2, 7, 3, 10, 4, 5, 6, 8, 9, 11, 12, 0};

    /**
     * Returns a two-element array: index 0 is the icon resource as an Integer and index 1 is the
     * name String. Codes other than 1 to 8 keep the default "unknown system" name with the ebd
     * icon. Code 1 keeps the default icon but gets its own name.
     */
    public static Object[] getSystemInfo(int systemType) {
        Object name = "未知系统";
        int iconRes = R.drawable.aiba_icon_ebd;
        switch(systemType) {
            case 1:
                name = "电子制动力分配系统";
                break;
            case 2:
                name = "防抱死刹车系统";
                iconRes = R.drawable.aiba_icon_abs;
                break;
            case 3:
                name = "车身电子稳定系统";
                iconRes = R.drawable.aiba_icon_esp;
                break;
            case 4:
                name = "发动机管理系统";
                iconRes = R.drawable.aiba_icon_svs;
                break;
            case 5:
                name = "排放系统";
                iconRes = R.drawable.aiba_icon_mil;
                break;
            case 6:
                name = "自动变速箱系统";
                iconRes = R.drawable.aiba_icon_tcu;
                break;
            case 7:
                name = "一键启动系统";
                iconRes = R.drawable.aiba_icon_peps;
                break;
            case 8:
                name = "车联网终端系统";
                iconRes = R.drawable.aiba_icon_tbox;
        }

        return new Object[]{Integer.valueOf(iconRes), name};
    }

    /**
     * State 0 gives the normal icon and 1 the fault icon. Any other value, such as -1 or 2, gives
     * the missing icon.
     */
    public static int getLightIcon(int state) {
        int iconRes = R.drawable.aiba_icon_light_miss;
        switch(state) {
            case 0:
                iconRes = R.drawable.aiba_icon_light_normal;
                break;
            case 1:
                iconRes = R.drawable.aiba_icon_light_fault;
        }

        return iconRes;
    }

    /**
     * Each slot of the result holds the code from DISPLAY_ORDER at that index if the list contains
     * it, otherwise null. Example: input [3, 1] gives result[0] = 1 and result[3] = 3, with the
     * other 11 slots null. A code that appears twice in the input still fills only its one slot.
     */
    public static Integer[] orderByDisplayOrder(ArrayList<Integer> systems) {
        int[] order = DISPLAY_ORDER;
        Integer[] result = new Integer[order.length];

        for(int orderIndex = 0; orderIndex < order.length; ++orderIndex) {
            int listIndex = 0;

            // Linear search for the current order code. The break ends the search after the first
            // match or once the list is exhausted.
            while(true) {
                if(listIndex < systems.size()) {
                    if(order[orderIndex] != ((Integer)systems.get(listIndex)).intValue()) {
                        ++listIndex;
                        continue;
                    }

                    try {
                        result[orderIndex] = (Integer)systems.get(listIndex);
                    } catch (Exception e) {
                        return result;
                    }
                }

                break;
            }
        }

        return result;
    }
}
