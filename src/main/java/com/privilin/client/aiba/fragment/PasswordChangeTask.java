package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;

/**
 * Sends a password change: the login password (old, new) or, given three values, the car's service
 * password (vin, new, phone). On success the password screen closes; a refusal is shown.
 */
class PasswordChangeTask extends AsyncTask<String, Void, String> {
    final Activity activity;

    PasswordChangeTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            if (args.length == 2) {
                ServerApi.changePassword(args[0], args[1]);
            } else {
                ServerApi.changeServicePassword(args[0], args[1], args[2]);
            }
            return null;
        } catch (ClientException e) {
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        ToastUtil.showShortToast(error == null ? "修改成功" : error);
        if (error == null) {
            activity.finish();
        }
    }
}
