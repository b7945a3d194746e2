/* Stand-in for the Baidu map SDK's engine manager (not served by any registry): the maps and searches here need no engine to start. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean start() {
        return true;
    }
}
