/*
 * Registers ContactsProvider under the contacts authority so the screen reads a controlled phone
 * list. It signs in, then opens the car list from settings so a vehicle is selected in AppState.
 * Next it opens the contacts screen from settings and checks the local count, the count and last
 * stamp the server keeps. After a third row is added to the same list and the sync is confirmed,
 * the local count rises to three.
 */
package com.privilin.client.activity.subActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.privilin.client.SignInTest;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The older contacts screen: the phone's contacts beside the count the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    @Test
    public void phoneContactsAndTheServersCount() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            List<Object[]> phones = new ArrayList<>();
            // Each row's values fill the columns in the order of the projection the screen queries
            // with, so they must follow that order.
            phones.add(new Object[]{"1", "李明", "13600136001", 2, null});
            phones.add(new Object[]{"2", "张伟", "13600136002", 2, null});
            // From here on, content resolver queries for the contacts authority reach this
            // provider.
            ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsProvider(phones));
            CostReportTest.signIn();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // the car list chooses the first car, whose customer the count is asked for
            settings.findViewById(R.id.setting_car_manager_zone).performClick();
            // The car list is built from the intent settings fired, and choosing its first car
            // sets the selected vehicle.
            Robolectric.buildActivity(SettingCarListManager.class, shadowOf(settings).getNextStartedActivity()).setup();
            // Waits until a vehicle is selected, since the count request needs that car's
            // customer.
            SignInTest.await(AppState::getSelectedVehicle);
            settings.findViewById(R.id.setting_contact).performClick();
            ContactManagerActivity contacts = Robolectric.buildActivity(ContactManagerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            TextView local = contacts.findViewById(R.id.contact_local_count);
            // Both counts load separately, so this waits for the local one to read 2 and the cloud
            // one to be non-empty before asserting.
            SignInTest.await(() -> "2\n本机".equals(local.getText().toString()) && contacts.cloudCountView.getText().length() > 0);
            assertEquals("3\n云端", contacts.cloudCountView.getText().toString());
            assertEquals("2026-12-01 09:30", contacts.lastStampView.getText().toString());

            // The provider holds this same list, so the new row shows on the next query without
            // registering again.
            phones.add(new Object[]{"3", "赵敏", "13600136003", 2, null});
            contacts.findViewById(R.id.contact_sync_butn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the confirmed sync the screen queries the phone again and now counts three.
            SignInTest.await(() -> "3\n本机".equals(local.getText().toString()));
        } finally {
            server.stop();
        }
    }

    /** The phone's contacts provider: its phone numbers, and no e-mail addresses. */
    static class ContactsProvider extends ContentProvider {
        /**
         * Kept by reference, not copied, so rows added later change what each query returns.
         */
        final List<Object[]> phones;

        ContactsProvider(List<Object[]> phones) {
            this.phones = phones;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor uses the caller's projection; any URI other than the phone one gets it
            // back empty but with those columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) for (Object[] phone : phones) cursor.addRow(phone);
            return cursor;
        }

        /**
         * Only query matters here: creation succeeds, and type, insert, delete and update do
         * nothing, returning null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
