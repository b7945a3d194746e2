/* Stand-in for the obfuscated WeChat API (not served by any registry): a payment request
   (app id, partner id, prepay id, nonce, timestamp, package, sign). */
package com.tencent.b.b.g;

public class a_2 {
    public String c, d, e, f, g, h, i;
}
