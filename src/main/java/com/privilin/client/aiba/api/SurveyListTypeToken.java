/*
 * Captures ArrayList<Survey> as a full generic type so Gson can decode survey lists.
 */
package com.privilin.client.aiba.api;

import com.privilin.client.aiba.model.Survey;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class SurveyListTypeToken extends TypeToken<ArrayList<Survey>> {
}
