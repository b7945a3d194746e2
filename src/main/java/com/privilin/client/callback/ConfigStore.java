/*
 * Keyed value writer with append and JSON flags.
 */
package com.privilin.client.callback;

public interface ConfigStore {

    int putValue(String key, Object value, boolean append);

    void storeValue(String key, Object value, boolean isJson);

}
