/*
 * Receives the VIP info list request result for AiBaVipInfoActivity and refreshes its list
 * adapter.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.api.ResultCallback;
import com.privilin.client.aiba.model.VipInfo;
import com.privilin.client.aiba.util.ToastUtil;

import java.util.ArrayList;

class VipInfoListCallback extends ResultCallback<ArrayList<VipInfo>>
{
    final AiBaVipInfoActivity activity;

    VipInfoListCallback(AiBaVipInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, ArrayList<VipInfo> arraylist)
    {
        // A null or empty result keeps the current list instead of blanking it; otherwise the
        // contents are replaced, not appended.
        if(arraylist != null && arraylist.size() > 0)
        {
            activity.vipInfos.clear();
            activity.vipInfos.addAll(arraylist);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i, int j, String s)
    {
        // On failure, the message string passed to onFailure is shown as a short toast.
        ToastUtil.showShortToast(s);
    }
}
