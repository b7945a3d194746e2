/*
 * Turns each call into name-value pairs and sends it on a new thread through HttpApi.send. The
 * outcome comes back through a main-looper Handler. Code 0 goes to onSuccess with the parsed data;
 * any other code is stored in BaseActivity.lastResultCode and passed to onFailure. The optional
 * loading dialog is shown before the thread starts and dismissed when the result is delivered. The
 * static fields are shared session state, and delivering a User replaces three of them.
 */
package com.privilin.client.aiba.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.privilin.client.activity.BaseActivity;
import com.google.gson.JsonPrimitive;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.view.LoadingDialogs;
import com.networkbench.com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One newer-API call (see HttpApi) run off the main thread; the reply's data, read as the callback's
 * type, or the server's refusal reaches the callback on the main thread. A user in a reply becomes the
 * session's: currentUser, apiToken and instance.
 */
public class ApiRequest {
    /**
     * Set from the delivered user's access_token; it is not the value HttpApi sends, which is
     * accessToken.
     */
    public static String apiToken;
    /** Sent with every call; the sign-in sets it from the user's access_token. */
    public static String accessToken;
    public static User currentUser;
    /** The request that brought the session's user. */
    public static ApiRequest instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read both when sending and when delivering, so changing it while a call is in flight changes
     * whether the dialog is dismissed.
     */
    private boolean showProgress;
    private String progressMessage = "请稍候...";

    public ApiRequest(Context context) {
        this.context = context;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    /**
     * Upper-case hex MD5 of the text.
     */
    public String encrypt(String text) {
        return HttpApi.digest("MD5", text);
    }

    /**
     * A GET of the parameters.
     */
    public <T> void request(String path, Map<String, String> params, ResultCallback<T> callback) {
        // GET calls always use request id 0.
        send(path, pairs(params), 0, true, callback);
    }

    public <T> void post(String path, Map<String, String> params, ResultCallback<T> callback) {
        post(path, params, 0, callback);
    }

    public <T> void post(String path, Map<String, String> params, int requestId, ResultCallback<T> callback) {
        send(path, pairs(params), requestId, false, callback);
    }

    /**
     * Posts each field of the model under its own name.
     */
    public <T> void post(String path, Object model, ResultCallback<T> callback) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Only primitive fields are sent, as text: 3 becomes "3" and true becomes "true"; nested
        // objects, arrays and JSON nulls are skipped.
        for (Map.Entry<String, JsonElement> field : new com.google.gson.Gson().toJsonTree(model).getAsJsonObject().entrySet()) {
            if (field.getValue() instanceof JsonPrimitive) {
                pairs.add(new BasicNameValuePair(field.getKey(), field.getValue().getAsString()));
            }
        }
        send(path, pairs, 0, false, callback);
    }

    private static List<NameValuePair> pairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Pairs follow the map's iteration order; HttpApi sorts them by name before signing in any
        // case.
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        return pairs;
    }

    private <T> void send(final String path, final List<NameValuePair> pairs, final int requestId, final boolean get,
                          final ResultCallback<T> callback) {
        if (showProgress) {
            LoadingDialogs.showLoading(context, progressMessage);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                T data = null;
                try {
                    JSONObject reply = new JSONObject(HttpApi.send(pairs, path, get));
                    // A reply without a code counts as -1, and one without msg gets the generic
                    // data-error text.
                    code = reply.optInt("code", -1);
                    message = reply.optString("msg", "网络数据异常");
                    // Data is parsed only on success; a code 0 reply with null or missing data
                    // delivers null to onSuccess.
                    if (code == 0 && !reply.isNull("data")) {
                        data = read(reply.get("data").toString(), callback);
                    }
                } catch (ClientException e) {
                    // A ClientException, such as HttpApi's empty-reply error, keeps its own
                    // message under code -1.
                    code = -1;
                    message = e.getMessage();
                } catch (Exception e) {
                    // Any other failure, such as invalid JSON or a Gson type mismatch, becomes
                    // code -2 with the generic message.
                    code = -2;
                    message = "网络数据异常";
                }
                deliver(requestId, code, message, data, callback);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(String json, ResultCallback<T> callback) {
        // String callbacks get the data unparsed: an object arrives as its JSON text and a string
        // value as the string itself; other types go through Gson with the callback's declared
        // type.
        return callback.dataType() == String.class ? (T) json : new Gson().<T>fromJson(json, callback.dataType());
    }

    private <T> void deliver(final int requestId, final int code, final String message, final T data,
                             final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress) {
                    LoadingDialogs.dismissAll();
                }
                if (code != 0) {
                    // The failure code is recorded before the callback runs, so the callback can
                    // already read it.
                    BaseActivity.lastResultCode = code;
                    callback.onFailure(requestId, code, message);
                    return;
                }
                // Only a successful User result updates the session, and the token comes from that
                // user's access_token.
                if (data instanceof User) {
                    currentUser = (User) data;
                    apiToken = currentUser.access_token;
                    instance = ApiRequest.this;
                }
                callback.onSuccess(requestId, data);
            }
        });
    }
}
