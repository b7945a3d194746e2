/*
 * Lets Gson decode the dealer station reply as an ArrayList of strings.
 */
package com.privilin.client.aiba.api;

import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class DealerStationTypeToken extends TypeToken<ArrayList<String>>{
}
