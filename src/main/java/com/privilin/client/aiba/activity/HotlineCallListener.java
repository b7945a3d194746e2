/*
 * Click listener bound to one TelePhoneBean. A click is traced, then the bean's num field is
 * passed to the activity's callPhone, read at click time.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.model.TelePhoneBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class HotlineCallListener
        implements android.view.View.OnClickListener
{
    final TelePhoneBean bean;
    final HotlineActivity activity;

    HotlineCallListener(HotlineActivity hotlineactivity, TelePhoneBean telephonebean)
    {
        activity = hotlineactivity;
        bean = telephonebean;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        activity.callPhone(bean.num);
    }
}
