/*
 * Sets the StandInServer's release to a newer version name, starts the update service as a manual
 * check, and waits for a started screen that carries the release text under
 * INTENT_SHOW_NEW_NEWDIALOG. The server is stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.privilin.client.bgservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.privilin.client.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A manual update check asks the server for the latest version and offers a newer one on the alert screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void newerVersionIsOffered() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Set before the service starts, so the service's request sees this version.
            server.data.getJSONObject("release").put("versionName", "v2016070100");
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildService(NewVersionUpdateService.class, new Intent().putExtra("isManual", true))
                    .create().startCommand(0, 1);

            String offered = SignInTest.await(() -> {
                Intent started;
                // Skips any other started activities and returns the extra from the first one that
                // has it.
                while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                    if (started.hasExtra("INTENT_SHOW_NEW_NEWDIALOG")) return started.getStringExtra("INTENT_SHOW_NEW_NEWDIALOG");
                }
                return null;
            });
            assertEquals("新版本说明发布时间：2026-12-01", offered);
        } finally {
            server.stop();
        }
    }
}
