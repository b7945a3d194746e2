/*
 * Drives the account screens under Robolectric against a StandInServer and checks both what each
 * screen shows and what the server's stored account data holds afterwards. Before every test,
 * signIn points PrefsUtil at a real preferences file, starts the server, logs in through
 * LoginPresenter and puts the first car's VIN into AppState; stopServer ends each test. Server
 * replies arrive off the test's own flow, so each step waits with SignInTest's await until the
 * expected view, row count or stored value appears. Helpers open screens, type into fields,
 * confirm the app's input dialogs and read list rows.
 */
package com.privilin.client.aiba.activity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.moofun.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The account screens the "my" tab opens, after signing in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The phone number the account logs in with; the service-password test also finds its SMS code
     * in the server under this number.
     */
    private static final String PHONE = "13800138000";
    /**
     * Tests read server.accounts() and server.data directly to check what the screens sent.
     */
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // PrefsUtil keeps its SharedPreferences in a private static field named prefs. Setting
        // that field by reflection to the application's "PREFERENCE" file gives the login code a
        // preferences store before it runs.
        Field prefs = PrefsUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE));
        server = StandInServer.start();
        // Only onUserLoaded matters here: it hands the User out of the callback, and await polls
        // the reference until it is non-null.
        final AtomicReference<User> loaded = new AtomicReference<>();
        new LoginPresenter(app, new UserLoadListener() {
            public void onLoadingChanged(boolean isLoading) { }
            public void onUserLoaded(int requestId, User user) { loaded.set(user); }
            public void onPageChanged(int currentPage) { }
            public void onLoadFinished() { }
            public void onLoadFailed() { }
        }).login(PHONE, "123456", 0);
        // await returns the loaded User. cars.get(0) requires the account to have at least one
        // car; with none, setup throws before any test body runs.
        String vin = await(loaded::get).cars.get(0).vin;
        // the car the main screen selects
        AppState.selectedVehicle = new VehicleListItemBean();
        AppState.selectedVehicle.setVin(vin);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds the screen from an explicit Intent and runs it through setup (create, start, resume,
     * visible), then returns the live activity.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /**
     * Results are checked against the first account the server stores.
     */
    private JSONObject account() {
        return server.accounts().get(0);
    }

    /**
     * Clicks a profile row, fills txt_input in the latest dialog and presses btn_pos.
     * getLatestDialog is read right after the click, so the row must open its dialog
     * synchronously.
     */
    private static void edit(Activity screen, int row, String text) {
        screen.findViewById(row).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void editsTheProfileAndSetsAnAvatarFromTheAlbum() throws Exception {
        SettingPersonActivity screen = open(SettingPersonActivity.class);
        edit(screen, R.id.set_user_nickname, "小王");
        edit(screen, R.id.set_user_email, "xiaowang@example.com");
        // The avatar row opens a choice dialog, and choice1 must start an ACTION_PICK intent for
        // the album.
        screen.findViewById(R.id.set_user_face).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture is a small temporary file. It comes back as the pick result's data
        // Uri, and the screen must then start a crop whose input is that same Uri.
        File picture = File.createTempFile("album", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The crop is completed by copying the picture to the EXTRA_OUTPUT path the screen chose,
        // and only then reporting RESULT_OK.
        Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // headUri is set once the crop result has been handled, so the test polls for a non-empty
        // value before submitting.
        await(() -> !screen.headUri.isEmpty());

        screen.findViewById(R.id.bt_submit).performClick();
        // The test waits for the screen to finish before it reads the stored account.
        await(screen::isFinishing);
        JSONObject user = account().getJSONObject("user");
        assertEquals("小王", user.getString("nick_name"));
        assertEquals("xiaowang@example.com", user.getString("email"));
        // The stored original_url must end with the file name held in headUri.
        assertTrue(user.getJSONObject("head_photo").getString("original_url").endsWith("/" + screen.headUri));
        // what the "my" tab shows (it reloads the avatar once the flag is up)
        assertEquals("小王", AppState.getUser().nick_name);
        assertEquals(user.getJSONObject("head_photo").getString("original_url"), AppState.getUser().head_photo.photo_url);
        assertTrue(AppState.isHeadPhotoChanged);
    }

    /**
     * populateItems makes the shadow lay out the adapter's rows so getChildAt can reach them. The
     * position counts child views, which match adapter positions only while the list starts at its
     * top.
     */
    private static String row(ListView list, int position, int id) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Counts data rows only. A load-more footer is included in getCount, so it is subtracted.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void readsMessagesAndNoticesRefreshesLoadsMoreAndDeletesOne() throws Exception {
        AiBaNoticeListActivity screen = open(AiBaNoticeListActivity.class);
        // The list is polled because it may not be in place right after the screen opens.
        ListView messages = await(() -> (ListView) screen.findViewById(R.id.my_notice_list_id));
        await(() -> rows(messages) == 2);
        assertEquals("预约单号：70012", row(messages, 0, R.id.notice_item_name));
        assertEquals("4008001234", row(messages, 1, R.id.notice_item_phone));
        assertEquals("010-65000001", row(messages, 0, R.id.notice_item_phone));

        screen.findViewById(R.id.aiba_notice_notice).performClick();
        // The notice tab uses a different ListView object. The lambda yields null while
        // findViewById still returns the message list, and await treats null as not yet ready.
        ListView notices = await(() -> screen.findViewById(R.id.my_notice_list_id) != messages ? (ListView) screen.findViewById(R.id.my_notice_list_id) : null);
        // a page holds 3: the list not filling the screen loads the next
        await(() -> rows(notices) == 4);
        RefreshLayout refresh = (RefreshLayout) screen.findViewById(R.id.rl_notice_refreshLayout);
        assertEquals("新版本上线，体检功能全面升级", row(notices, 3, R.id.notice_item_desc));

        JSONObject added = new JSONObject();
        added.put("notice_id", "80009");
        added.put("notice_type", "3");
        added.put("content", "新的系统通知");
        added.put("push_time", "2016-06-16 08:00:00");
        // The notice is appended straight into the server's "10001" array, so the next refresh
        // should return it first.
        server.data.getJSONObject("notices").getJSONArray("10001").add(added);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling onRefresh
        // on it runs the screen's refresh as a pull gesture would, without simulating touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Five rows with the added notice on top show that the refresh reloaded from the newest
        // notice rather than appending after row 4.
        await(() -> rows(notices) == 5 && row(notices, 0, R.id.notice_item_desc).equals("新的系统通知"));

        // A long press on position 1 opens a confirm dialog, and btn_pos deletes that notice.
        notices.getOnItemLongClickListener().onItemLongClick(notices, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The count drops back to four, and the notice after the deleted one moves up to position
        // 1.
        await(() -> rows(notices) == 4);
        assertEquals("系统将于6月15日凌晨升级维护", row(notices, 1, R.id.notice_item_desc));
        assertEquals(6, server.data.getJSONObject("notices").getJSONArray("10001").size());
    }

    @Test
    public void noticesPageOnAfterANoticeOfTheNoonHour() throws Exception {
        // the first page ends at 12:30; the next starts before 12:30, so 08:00 of that day is not skipped
        String[][] added = {{"80010", "午间通知", "2016-06-11 12:30:00"}, {"80011", "上午通知", "2016-06-11 08:00:00"}};
        for (String[] fields : added) {
            JSONObject notice = new JSONObject();
            notice.put("notice_id", fields[0]);
            notice.put("notice_type", "3");
            notice.put("content", fields[1]);
            notice.put("push_time", fields[2]);
            server.data.getJSONObject("notices").getJSONArray("10001").add(notice);
        }
        // The selected extra is set to true and no tab is clicked before notice rows are read, so
        // the screen is expected to open on its notice list.
        AiBaNoticeListActivity screen = Robolectric.buildActivity(AiBaNoticeListActivity.class,
                new Intent(app, AiBaNoticeListActivity.class).putExtra("selected", true)).setup().get();
        ListView notices = await(() -> (ListView) screen.findViewById(R.id.my_notice_list_id));
        // Six rows means neither added notice was dropped at the page boundary. They appear next
        // to each other at positions 2 and 3, newest first.
        await(() -> rows(notices) == 6);
        assertEquals("午间通知", row(notices, 2, R.id.notice_item_desc));
        assertEquals("上午通知", row(notices, 3, R.id.notice_item_desc));
    }

    @Test
    public void changesTheLoginPassword() throws Exception {
        AiBaPwdModifyActivity screen = open(AiBaPwdModifyActivity.class);
        // The wrong old password must raise the toast and leave the screen open. Only the retry
        // with 123456, the login password, finishes the screen and changes the stored password.
        type(screen, R.id.pwd_old, "111111");
        type(screen, R.id.pwd_new, "654321");
        type(screen, R.id.pwd_confirm, "654321");
        screen.findViewById(R.id.pwd_submit).performClick();
        // getTextOfLatestToast is null until a toast is shown, so await keeps polling until then.
        assertEquals("原密码错误", await(ShadowToast::getTextOfLatestToast));

        type(screen, R.id.pwd_old, "123456");
        screen.findViewById(R.id.pwd_submit).performClick();
        await(screen::isFinishing);
        assertEquals("654321", account().getString("password"));
    }

    @Test
    public void changesTheServicePasswordAfterAnSmsCode() throws Exception {
        AiBaPwdModifyActivity screen = open(AiBaPwdModifyActivity.class);
        // The service-password flow moves through its steps inside the same activity, so each
        // step's views are polled for after the click that reveals them.
        screen.findViewById(R.id.pwd_service).performClick();
        await(() -> screen.findViewById(R.id.service_get_code));
        // The phone row is filled with the signed-in number before any code is requested.
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.service_phone)).getText().toString());
        screen.findViewById(R.id.service_get_code).performClick();
        // The code is read from the server's smsCodes map under the account's phone, once the
        // request has reached the server.
        String code = await(() -> server.smsCodes.get(PHONE));
        type(screen, R.id.service_code, code);
        screen.findViewById(R.id.service_next).performClick();
        await(() -> screen.findViewById(R.id.service_pwd_submit));
        type(screen, R.id.service_pwd_new, "246810");
        type(screen, R.id.service_pwd_confirm, "246810");
        screen.findViewById(R.id.service_pwd_submit).performClick();
        await(screen::isFinishing);
        // The new service password is stored on the account's first car, not on the account
        // itself.
        assertEquals("246810", account().getJSONArray("cars").getJSONObject(0).getString("service_password"));
    }

    @Test
    public void turnsANoticeKindOffAndOn() throws Exception {
        AiBaSettingNotiActivity screen = open(AiBaSettingNotiActivity.class);
        // light starts checked. Each click sends the new state, which the server stores as "0" or
        // "1".
        await(() -> screen.light.checked);
        screen.light.performClick();
        await(() -> "0".equals(account().getJSONObject("notice_option").getString("light")));
        // Turning light off must leave door at "1".
        assertEquals("1", account().getJSONObject("notice_option").getString("door"));
        screen.light.performClick();
        await(() -> "1".equals(account().getJSONObject("notice_option").getString("light")));
    }

    @Test
    public void opensASurveyOfTheList() throws Exception {
        AiBaSurveyActivity screen = open(AiBaSurveyActivity.class);
        ListView list = await(() -> (ListView) screen.findViewById(R.id.survey_list));
        // Two surveys are expected. populateItems then lets row 1 be read as a plain TextView.
        await(() -> list.getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals("保养服务体验问卷", ((TextView) list.getChildAt(1)).getText().toString());
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(AiBaWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Clicking a survey starts the web view with content_type 3 and a URL ending in that
        // survey's id.
        assertEquals(3, page.getIntExtra("content_type", 0));
        assertTrue(page.getStringExtra("url").endsWith("/survey/60002"));
    }

    /**
     * Reads the message of the latest app dialog. It throws if no dialog exists, so the first
     * update check guards with a null test.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void checksForAnUpdateThenFindsTheNewerVersionTheSettingNames() throws Exception {
        AiBaAboutActivity about = open(AiBaAboutActivity.class);
        about.findViewById(R.id.check_update).performClick();
        // With no newer version known, the check reports that the app is already up to date.
        assertEquals("已经是最新版本", await(() -> ShadowDialog.getLatestDialog() == null ? null : dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        // A version_code of 999, together with a version name and log, written to the umeng_update
        // preferences, makes the second check find a newer version; its dialog message is the
        // update_log text.
        app.getSharedPreferences("umeng_update", Context.MODE_PRIVATE).edit()
                .putInt("version_code", 999).putString("version", "9.9.9").putString("update_log", "新功能").commit();
        about.findViewById(R.id.check_update).performClick();
        // this machine's server (basicUrl with "scrm") is the live one: the update log is offered for download
        await(() -> dialogMessage().equals("新功能"));
    }

    @Test
    public void sendsFeedback() throws Exception {
        // The feedback screen takes a conversation id, here the feedback agent's default
        // conversation.
        String conversation = new FeedbackAgent(app).getDefaultConversation().getId();
        AiBaFeedBackActivity screen = Robolectric.buildActivity(AiBaFeedBackActivity.class,
                new Intent(app, AiBaFeedBackActivity.class).putExtra("conversation_id", conversation)).setup().get();
        // The reply bar is the second child of the fragment's root view: an input at index 0 and a
        // send button at index 1.
        ViewGroup bar = (ViewGroup) ((ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(1);
        ((TextView) bar.getChildAt(0)).setText("希望增加油耗统计");
        bar.getChildAt(1).performClick();
        // Sending must add the text to that conversation's stored replies.
        assertTrue(new Conversation(app, conversation).getReplies().contains("希望增加油耗统计"));
    }
}
