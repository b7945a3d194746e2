/*
 * Typed setting writer: each method takes a key, an Object value and a sync flag, and each returns
 * an int.
 */
package com.privilin.client.callback;

public interface SettingWriter {
    int storeInt(String key, Object value, boolean sync) ;

    int storeLong(String key, Object value, boolean sync) ;

    int storeFloat(String key, Object value, boolean sync) ;

    int storeDouble(String key, Object value, boolean sync) ;

    int storeString(String key, Object value, boolean sync) ;

    int storeBoolean(String key, Object value, boolean sync) ;

    int storeObject(String key, Object value, boolean sync) ;
}
