/* Stand-in for the Umeng feedback SDK (not served by any registry): feedback stays on this machine (shared
   preferences "umeng_feedback"): the default conversation's id and the user info that updateUserInfo stores. */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {
    private final Context context;
    private final SharedPreferences prefs;
    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        String id = prefs.getString("default_conversation", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("default_conversation", id).apply();
        }
        return new Conversation(context, id);
    }

    public UserInfo getUserInfo() {
        String stored = prefs.getString("user_contact", null);
        if (userInfo != null || stored == null) {
            return userInfo;
        }
        try {
            JSONObject json = new JSONObject(stored);
            Map<String, String> contact = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                contact.put(key, json.getString(key));
            }
            UserInfo info = new UserInfo();
            info.setContact(contact);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void updateUserInfo() {
        if (userInfo != null && userInfo.getContact() != null) {
            prefs.edit().putString("user_contact", new JSONObject(userInfo.getContact()).toString()).apply();
        }
    }
}
