/*
 * Captures the full generic ArrayList<CitySortList> type, which erasure would otherwise hide, for
 * city lists.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.CitySortList;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class CitySortListTypeToken extends TypeToken<ArrayList<CitySortList>> {
}
