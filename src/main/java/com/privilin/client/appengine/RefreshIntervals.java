package com.privilin.client.appengine;

/**
 * Minutes a cached server answer stays fresh, by its content type (see RequestCache).
 */
public class RefreshIntervals {

    /** "list" answers. */
    public static int retryCount = 5;

    /** "content" answers. */
    public static int normalRefreshSeconds = 60;

    /** "discuss" answers. */
    public static int pollIntervalSeconds = 10;

    /** Any other answer. */
    public static int trackingRefreshSeconds = 30;
}
