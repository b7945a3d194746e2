/* Stand-in for an obfuscated image loader (not served by any registry): why an image didn't load. */
package com.d.a.b.a;

public final class b_2 {
    public final Throwable cause;

    public b_2(Throwable cause) {
        this.cause = cause;
    }
}
