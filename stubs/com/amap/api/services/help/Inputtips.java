/*
 * Stand-in for the AMap search SDK's Inputtips (not served by any registry): suggestions for typed text, the text
 * itself first, then the places Places finds for it, answered on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context context;
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null) {
            throw new AMapException("无效的参数");
        }
        final List<Tip> tips = new ArrayList<Tip>();
        List<String> names = new ArrayList<String>();
        if (keyword.trim().length() > 0) {
            names.add(keyword.trim());
        }
        for (Address a : Places.named(context, city, keyword, 10)) {
            String name = Places.text(a.getFeatureName());
            if (name.length() > 0 && !names.contains(name)) {
                names.add(name);
            }
        }
        for (String name : names) {
            tips.add(new Tip(name));
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 0);
            }
        });
    }
}
