/*
 * Background thread that asks the server for the result of the current payment order. It posts a
 * JSON body with the activity's systemId and the order id of tradeDetail to the URL taken from the
 * string resources, and reads the boolean success from the reply. The outcome is sent to the
 * client's resultHandler as message 0, where the activity state is updated on the handler's
 * thread.
 */
package com.privilin.client.activity.subActivity;

import android.os.Message;

import com.privilin.client.appengine.HttpUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

// Alipay result query thread
class AlipayResultQueryThread extends Thread {

    final AlipayWebViewClient client;

    AlipayResultQueryThread(AlipayWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        super.run();
        // The endpoint comes from a string resource, so the URL can change without a code change.
        String url = client.activity.getString(R.string.fsAlipayResult);

        // Request body
        JSONObject body = new JSONObject();
        // Each field has its own try block, so if one put throws, the other field is still added.
        try {
            body.put("systemId", client.activity.systemId);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            body.put("orderId", client.activity.tradeDetail.orderId);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        // The body is sent as JSON text; the reply is parsed below as a JSON object.
        String rsp = HttpUtil.httpPostEncrypted(url, NBSJSONObjectInstrumentation.toString(body), null);
        JSONObject result;
        // Stays false when parsing throws a JSONException or the reply has no boolean success, so
        // such replies count as unsuccessful.
        boolean success = false;
        try {
            result = NBSJSONObjectInstrumentation.init(rsp);
            success = result.getBoolean("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The result goes through the handler instead of touching the views here, because this
        // code runs on a background thread.
        Message msg = client.resultHandler.obtainMessage();
        msg.what = 0;
        msg.obj = success;
        client.resultHandler.sendMessage(msg);
    }
}
