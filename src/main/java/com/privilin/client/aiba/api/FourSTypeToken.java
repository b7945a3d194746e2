/*
 * Gives Gson the FourS type for decoding a single dealer's detail reply.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.FourS;
import com.networkbench.com.google.gson.reflect.TypeToken;

final class FourSTypeToken extends TypeToken<FourS> {
}
