/* Stand-in for the Baidu location SDK's BDLocation (not served by any registry): the app only holds one. */
package com.baidu.location;

public class BDLocation {
}
