/*
 * Handles the VIP price request. A non-null result is stored on the activity, the price text is
 * refreshed, and both prices are written to preferences; on failure the message is toasted.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.VipPrice;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class VipPriceCallback extends ResultCallback<VipPrice>
{
    final AiBaVipCenterActivity activity;

    VipPriceCallback(AiBaVipCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, VipPrice vipprice)
    {
        // A null result changes nothing, leaving any earlier vipPrice and stored preference values
        // in place.
        if(vipprice != null)
        {
            activity.vipPrice = vipprice;
            activity.updatePriceText();
            // Both prices are written together in a single PrefsUtil.putAll call.
            Map<String, Object> hashmap = new HashMap<>();
            hashmap.put("high_price_s", vipprice.high_price);
            hashmap.put("low_price_s", vipprice.low_price);
            PrefsUtil.putAll(hashmap);
        }
        return;
    }

    @Override
    public void onFailure(int i, int j, String s)
    {
        ToastUtil.showShortToast(s);
    }
}
