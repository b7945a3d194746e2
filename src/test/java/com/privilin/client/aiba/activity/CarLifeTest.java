/*
 * Opens each car-life screen with the Intent the app would send, then checks what it shows and
 * what it starts next: violation lookup, plate-restriction days and rules, destination search with
 * route planning, phone books, linked web pages and an outside-app shortcut. One StandInServer
 * serves the whole class; it is started once and stopped after all tests. Tests that need an
 * account call signIn first. Screens started from another screen are built from the Intent that
 * screen's shadow captured, so the extras it hands over are exercised too.
 */
package com.privilin.client.aiba.activity;

import static com.privilin.client.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The car-life screens, each opened by the intent the app sends, after signing in as the login screen does. */
@RunWith(RobolectricTestRunner.class)
public class CarLifeTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in and selects the account's car (京A12345), as LoginActivity does with a single car. */
    private static void signIn() throws Exception {
        final AtomicReference<User> loaded = new AtomicReference<>();
        new LoginPresenter(RuntimeEnvironment.getApplication(), new UserLoadListener() {
            public void onLoadingChanged(boolean isLoading) { }
            public void onUserLoaded(int requestId, User user) { loaded.set(user); }
            public void onPageChanged(int currentPage) { }
            public void onLoadFinished() { }
            public void onLoadFailed() { }
        }).login("13800138000", "123456", 0);
        await(loaded::get);
        // Selects the first entry of the vehicle snapshot that the login filled.
        AppState.selectVehicle(AppState.vehicleListSnapshot.get(0), RuntimeEnvironment.getApplication());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void looksUpTheCarsViolationsInAChosenCity() throws Exception {
        signIn();
        WeiZhangActivity query = Robolectric.setupActivity(WeiZhangActivity.class);
        // The query screen reads the selected car when it is set up, so its plate label already
        // shows that car.
        assertEquals("车牌：京A12345", text(query.getWindow().getDecorView(), R.id.plateNumView));
        query.findViewById(R.id.query_city_view).performClick();
        Intent picker = shadowOf(query).getNextStartedActivity();
        assertEquals(AiBaProvinceListActivity.class.getName(), picker.getComponent().getClassName());
        // The picker result is delivered with result code 20 and the city_name and city_id extras.
        shadowOf(query).receiveResult(picker, 20, new Intent().putExtra("city_name", "北京").putExtra("city_id", "189"));

        query.findViewById(R.id.query).performClick();
        final WeizhangRecordActivity records = Robolectric.buildActivity(WeizhangRecordActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Runs of whitespace collapse to single spaces, so layout spacing inside the summary does
        // not matter.
        assertEquals("罚款：350 积分：3", text(records.getWindow().getDecorView(), R.id.info).replaceAll("\\s+", " "));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("违反禁令标志指示", text(first, R.id.act));
        assertEquals("北京市东城区长安街", text(first, R.id.area));
        assertEquals("-200", text(first, R.id.weizhang_money));
    }

    @Test
    public void showsACitysPlateRestrictionsAndItsRules() throws Exception {
        signIn();
        AiBaLimitDriverActivity limits = Robolectric.setupActivity(AiBaLimitDriverActivity.class);
        assertEquals("京A12345", text(limits.getWindow().getDecorView(), R.id.limit_car_no));
        limits.findViewById(R.id.limit_city).performClick();
        // Index 14 of the city dialog's list must be Jinan, as the next assertion checks.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 14, 14);
        assertEquals("济南", text(limits.getWindow().getDecorView(), R.id.limit_city));
        assertEquals("今天", text(limits.getWindow().getDecorView(), R.id.day_one));
        // The expected label flips with today's day of month: the 15th is odd and expects 双号, the
        // 16th expects 单号.
        boolean oddDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 2 == 1;
        assertEquals(oddDay ? "双号" : "单号", text(limits.getWindow().getDecorView(), R.id.desc_one));

        limits.findViewById(R.id.limit_guize).performClick();
        AiBaLimitGuizeActivity rules = Robolectric.buildActivity(AiBaLimitGuizeActivity.class,
                shadowOf(limits).getNextStartedActivity()).setup().get();
        assertTrue(text(rules.getWindow().getDecorView(), R.id.limit_driver_desc).startsWith("限行区域：绕城高速"));
        // Beijing's table ended in 2017: no values, not Jinan's left standing
        limits.findViewById(R.id.limit_city).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("", text(limits.getWindow().getDecorView(), R.id.desc_one));
    }

    @Test
    public void changchunBansThePlateDigitOfEachDate() throws Exception {
        signIn();
        AiBaLimitDriverActivity limits = Robolectric.setupActivity(AiBaLimitDriverActivity.class);
        limits.findViewById(R.id.limit_city).performClick();
        // Index 11 is Changchun. For each date the expected value is the day of month mod 10, and
        // the 31st has no restriction: the 17th gives 7, the 31st gives 不限行. Tomorrow comes from
        // adding a day to the Calendar, so month ends roll over; the 31st gives a tomorrow of 1.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 11, 11);
        assertEquals("长春", text(limits.getWindow().getDecorView(), R.id.limit_city));
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_MONTH);
        assertEquals(today == 31 ? "不限行" : String.valueOf(today % 10), text(limits.getWindow().getDecorView(), R.id.desc_one));
        day.add(Calendar.DAY_OF_MONTH, 1);
        int tomorrow = day.get(Calendar.DAY_OF_MONTH);
        assertEquals(tomorrow == 31 ? "不限行" : String.valueOf(tomorrow % 10), text(limits.getWindow().getDecorView(), R.id.desc_two));
    }

    @Test
    public void searchesADestinationAndPlansTheRouteInTheApp() throws Exception {
        // The last position is set before the screen is created. visible() attaches the window so
        // the map view is laid out for the tap below.
        AppState.lastLatitude = 39.9;
        AppState.lastLongitude = 116.4;
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, new Intent()).setup().visible().get();
        AutoCompleteTextView destination = (AutoCompleteTextView) navi.findViewById(R.id.destination);
        // Typing coordinates as lat,lng must produce a suggestion list whose first entry is that
        // same text.
        destination.setText("39.95,116.45");
        await(() -> destination.getAdapter() != null);
        assertEquals("39.95,116.45", destination.getAdapter().getItem(0));

        navi.findViewById(R.id.navition).performClick();
        // Idling runs whatever the button click queued before the map is touched.
        shadowOf(Looper.getMainLooper()).idle();
        View map = navi.findViewById(R.id.map);
        // The tap lands 10 pixels above the map's centre. A DOWN then an UP at the same point and
        // time form a tap, which must open a choice dialog.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 10;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // choice1 must lead to in-app route planning, which starts NaviAMapActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NaviAMapActivity.class.getName(), shadowOf(navi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneBooksDialTheChosenNumber() {
        // The title extra selects the phone book. Row 3 is made straight from the adapter and its
        // call button is clicked.
        TelephoneActivity book = Robolectric.buildActivity(TelephoneActivity.class,
                new Intent().putExtra("title", "道路救援")).setup().get();
        ListView list = (ListView) book.findViewById(R.id.listview_0);
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("400-765-4321", text(row, R.id.num));
        row.findViewById(R.id.call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The number is dialled only after the dialog is confirmed, through ACTION_DIAL with a
        // tel: Uri of the number as displayed, dashes included.
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-765-4321", dial.getDataString());

        AiBaAboutActivity about = Robolectric.setupActivity(AiBaAboutActivity.class);
        // The about screen's contact row starts HotlineActivity, built here from that Intent. Its
        // first row dials a number written without dashes.
        about.findViewById(R.id.contact_us).performClick();
        HotlineActivity hotlines = Robolectric.buildActivity(HotlineActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("联系我们", text(hotlines.getWindow().getDecorView(), R.id.tv_title));
        list = (ListView) hotlines.findViewById(R.id.listview_0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("tel:4001234567", shadowOf(hotlines).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachWebPageTheAppLinksToOpensFromTheServer() throws Exception {
        // titles is indexed by content_type. Only types 0, 2, 4 and 5 are opened, so the null
        // entries for 1 and 3 are never read.
        String[] titles = {"驾驶习惯", null, "使用帮助", null, "官方网站", "用户协议"};
        for (int type : new int[]{0, 2, 4, 5}) {
            AiBaWebViewActivity page = Robolectric.buildActivity(AiBaWebViewActivity.class,
                    new Intent().putExtra("content_type", type)).setup().get();
            // The URL the WebView last loaded is fetched with a plain URL connection, and the
            // page's title must match the entry for its type; the URL is the failure message.
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            try (InputStream in = new URL(url).openStream()) {
                // With \A as the delimiter, Scanner returns the whole stream as one token.
                String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(url, html.contains("<title>" + titles[type] + "</title>"));
            }
        }
    }

    @Test
    public void anOutsideAppShortcutOffersTheStoreThenOpensTheInstalledApp() {
        // Mode 2 shows an outside app's shortcut. With that package not installed, the button
        // offers a download and opens its store page.
        ActivityController<DaijiaActivity> screen = Robolectric.buildActivity(DaijiaActivity.class,
                new Intent().putExtra("mode", 2)).setup();
        DaijiaActivity shortcut = screen.get();
        assertEquals("虾米音乐", text(shortcut.getWindow().getDecorView(), R.id.appname_1));
        assertEquals("立即下载", text(shortcut.getWindow().getDecorView(), R.id.download));
        shortcut.findViewById(R.id.download).performClick();
        assertEquals(Uri.parse("market://details?id=fm.xiami.main"), shadowOf(shortcut).getNextStartedActivity().getData());

        // Installing the package and registering a MAIN/LAUNCHER activity for it lets the package
        // manager resolve a launch intent for that package.
        PackageInfo app = new PackageInfo();
        app.packageName = "fm.xiami.main";
        shadowOf(shortcut.getPackageManager()).installPackage(app);
        ComponentName launcher = new ComponentName("fm.xiami.main", "fm.xiami.main.Launcher");
        shadowOf(shortcut.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(shortcut.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The button is expected to update on resume, so pause and resume are driven before it is
        // checked again; the click must then start the registered launcher activity.
        screen.pause().resume();
        assertEquals("打开应用", text(shortcut.getWindow().getDecorView(), R.id.download));
        shortcut.findViewById(R.id.download).performClick();
        assertEquals(launcher, shadowOf(shortcut).getNextStartedActivity().getComponent());
    }
}
