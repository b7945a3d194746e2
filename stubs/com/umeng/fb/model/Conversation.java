/* Stand-in for the Umeng feedback SDK (not served by any registry): one conversation, its messages kept on this
   machine (shared preferences "umeng_feedback", a JSON array under "conversation_" + id). */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final SharedPreferences prefs;
    private final String id;

    public Conversation(Context context, String id) {
        this.prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    private JSONArray stored() {
        try {
            return new JSONArray(prefs.getString("conversation_" + id, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public List<String> getReplies() {
        JSONArray array = stored();
        List<String> replies = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            replies.add(array.optString(i));
        }
        return replies;
    }

    public void addUserReply(String text) {
        prefs.edit().putString("conversation_" + id, stored().put(text).toString()).apply();
    }
}
