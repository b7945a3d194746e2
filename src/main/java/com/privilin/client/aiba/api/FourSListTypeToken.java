/*
 * Captures ArrayList<FourS> as a full generic type so Gson can decode dealer lists.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.FourS;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class FourSListTypeToken extends TypeToken<ArrayList<FourS>> {
}
