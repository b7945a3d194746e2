package com.privilin.client.appengine.session;

/**
 * GlobalFlags holds a static flag shared across the app.
 */
public class GlobalFlags {

    /**
     * Static, so one value per process; it starts false.
     */
    public static boolean initialized;

}
