/* Stand-in for the Baidu map SDK's search suggestion (not served by any registry). */
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
    public String key;
    public String city;
    public String district;
}
