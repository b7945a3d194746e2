/*
 * Toast subclass that shows text, and optionally an icon, in the view_tips layout instead of the
 * platform's toast layout. makeText inflates that layout, fills tips_msg, centres the toast
 * vertically and sets the duration; makeTextRes resolves a string resource and delegates to it.
 * setIcon and setText look up their widgets in the current view and throw RuntimeException when
 * the view or the widget is missing, as Toast's own setText does.
 */
package com.privilin.client.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.moofun.R;

/**
 * Toast messages
 *
 */

public class TipsToast extends Toast {

    /**
     * Leaves the toast with no view, so setIcon and setText throw until setView supplies one
     * holding tips_icon and tips_msg.
     */
    public TipsToast(Context context) {
        super(context);
    }

    public static TipsToast makeText(Context context, CharSequence text,
                                     int duration) {
        TipsToast result = new TipsToast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.view_tips, null);
        TextView tv = (TextView) v.findViewById(R.id.tips_msg);
        tv.setText(text);

        result.setView(v);
        // Both offsets are zero, so vertical centring is the only placement given.
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);

        return result;
    }

    public static TipsToast makeTextRes(Context context, int resId,
                                        int duration) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId),
                duration);
    }

    public void setIcon(int resId) {
        if (null == getView()) {
            throw new RuntimeException(
                    "This Toast was not created with Toast.makeText()");
        }
        ImageView iconIv = (ImageView) getView().findViewById(R.id.tips_icon);
        if (null == iconIv) {
            throw new RuntimeException(
                    "This Toast was not created with Toast.makeText()");
        }
        iconIv.setImageResource(resId);
    }

    @Override
    public void setText(CharSequence s) {
        if (null == getView()) {
            throw new RuntimeException(
                    "This Toast was not created with Toast.makeText()");
        }
        TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
        if (null == tv) {
            throw new RuntimeException(
                    "This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }
}
