/*
 * Captures ArrayList<InsuranceCommany> as a full generic type so Gson can decode insurance lists.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.InsuranceCommany;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class InsuranceListTypeToken extends TypeToken<ArrayList<InsuranceCommany>> {
}
