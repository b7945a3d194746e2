/* Stand-in for an obfuscated image loader (not served by any registry): how a decoded image is scaled;
   EXACTLY_STRETCHED scales it (up or down, keeping its shape) to fit the view's size. */
package com.d.a.b.a;

public enum d_2 {
    EXACTLY_STRETCHED
}
