package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.util.AppUtils;

class ServiceEvaluateRefreshTask
        implements Runnable
{
    final AiBaServiceEvaluateActivity activity;

    ServiceEvaluateRefreshTask(AiBaServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Passes getMediaDir's result to cacheVehicles. No views are touched.
        AppUtils.cacheVehicles(AppUtils.getMediaDir());
    }
}
