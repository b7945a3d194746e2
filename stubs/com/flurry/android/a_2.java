/* Stand-in for an obfuscated analytics class (not served by any registry): reports are dropped. */
package com.flurry.android;

public final class a_2 {
    private a_2() {
    }

    public static void a(String event) {
    }

    public static void b(String userId) {
    }
}
