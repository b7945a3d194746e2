package com.privilin.client.wbsocket.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.activity.subActivity.AlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A car alarm delivered by the car centre opens the alert screen with its text. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    @Test
    public void carAlarmShowsInAlertDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ComCenterDataBuff.DeliverAppNotice notice = ComCenterDataBuff.DeliverAppNotice.newBuilder()
                .setNoticeinfo(GBossDataBuff.AppNoticeInfo.newBuilder()
                        .setTitle("车辆报警").setContent("您的车辆发生震动报警").setCmdsn("sn1"))
                .build();
        MessageDispatcher.showAlert(app, notice);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("车辆报警", shadowOf(dialog).getTitle().toString());
        assertEquals("您的车辆发生震动报警", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }
}
