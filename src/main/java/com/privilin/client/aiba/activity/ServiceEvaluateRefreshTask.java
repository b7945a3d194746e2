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
        // Clears the photos an earlier evaluation left in the media folder. No views are touched.
        AppUtils.deleteRecursively(AppUtils.getMediaDir());
    }
}
