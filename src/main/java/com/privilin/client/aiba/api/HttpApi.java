package com.privilin.client.aiba.api;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.appengine.HttpUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking calls of the newer API: form fields sent to AppConfig.basicUrl + path with the access token
 * and a signature (sha1 of the sorted "name=value" pairs joined by '&', then the client secret); the
 * reply is {"code":0,"msg":"","data":...}. Run them off the main thread.
 */
public class HttpApi {

    static String send(List<NameValuePair> pairs, String path, boolean get) throws ClientException {
        List<NameValuePair> all = new ArrayList<>(pairs);
        if (ApiRequest.accessToken != null) {
            all.add(new BasicNameValuePair("access_token", ApiRequest.accessToken));
        }
        Collections.sort(all, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder signed = new StringBuilder();
        for (NameValuePair pair : all) {
            signed.append(signed.length() == 0 ? "" : "&").append(pair.getName()).append('=').append(pair.getValue());
        }
        all.add(new BasicNameValuePair("sign", sha1(signed + AppConfig.clientSecret).toLowerCase(Locale.ENGLISH)));
        String form = URLEncodedUtils.format(all, "UTF-8");
        String reply = get ? HttpUtil.httpGet(AppConfig.basicUrl + path + "?" + form)
                : HttpUtil.send(AppConfig.basicUrl + path, form, "application/x-www-form-urlencoded;charset=UTF-8");
        if (reply.isEmpty()) {
            throw new ClientException("网络连接失败，请检查网络");
        }
        return reply;
    }

    /**
     * The reply's data as JSON text (null when it has none); a refusal throws with the server's message.
     */
    public static String postForString(List<NameValuePair> pairs, String path) throws ClientException {
        try {
            JSONObject reply = new JSONObject(send(pairs, path, false));
            if (reply.optInt("code", -1) != 0) {
                throw new ClientException(reply.optString("msg", "网络数据异常"));
            }
            return reply.isNull("data") ? null : reply.get("data").toString();
        } catch (JSONException e) {
            throw new ClientException("网络数据异常");
        }
    }

    public static String downloadText(String url) throws ClientException {
        String text = HttpUtil.httpGet(url);
        if (text.isEmpty()) {
            throw new ClientException("网络连接失败，请检查网络");
        }
        return text;
    }

    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    /**
     * Upper-case hex of the text's UTF-8 digest.
     */
    static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
