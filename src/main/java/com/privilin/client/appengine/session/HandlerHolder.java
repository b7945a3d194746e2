package com.privilin.client.appengine.session;

import android.os.Handler;

/**
 * HandlerHolder keeps a shared handler and related static state.
 */
public class HandlerHolder {

    /**
     * Static fields shared by every caller in the process; none is synchronized.
     */
    public static Handler mainHandler;

    public static int counter = 0;

    public static String[] statusCodes = {"1", "0", "0", "1"};

    public static boolean pending = false;

}
