package com.privilin.client.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Plain system toasts, centred on screen with no offset.
 */
public class ToastUtils {

    /**
     * show centered toast with a duration value of 2000
     */
    public static void showShort(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * show centered toast with the long duration
     */
    public static void showLong(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
