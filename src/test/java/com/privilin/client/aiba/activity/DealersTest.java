/*
 * Exercises the dealer list, dealer details and comments, the map and the city picker with
 * Robolectric against one StandInServer shared by the whole class. openDealers sets the last known
 * location and waits for a first page of ten dealers. chooseCity takes the picker intent the list
 * started and delivers a result as if a city had been picked. await drains the main looper until
 * replies from background threads have landed. Tests assert on the activities' exposed fields,
 * such as dealers, refreshing and letterList, and on the calls the server recorded.
 */
package com.privilin.client.aiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.aiba.fragment.AiBaFoursCommentFragment;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.widget.RefreshLayout;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.contactutil.SideBar;
import com.privilin.moofun.R;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The dealer screens and the city pickers against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {
    /**
     * Static because the class-level hooks are static. Every test in the class shares it, so any
     * data a test changes stays for the tests after it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from background threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms give the server about ten seconds to reply before the test fails.
        for (int i = 0; i < 400; i++) {
            // Idling before each check runs the callbacks already posted, so a condition that is
            // already met returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("no reply from the stand-in server");
    }

    static AiBaFourSActivity openDealers() throws Exception {
        // These are static fields, set before the screen is created so its first load sees this
        // location and not one left by an earlier test.
        AppState.lastLatitude = 31.2;
        AppState.lastLongitude = 121.4;
        final AiBaFourSActivity activity = Robolectric.setupActivity(AiBaFourSActivity.class);
        // Ten dealers make one full first page.
        await(() -> activity.dealers.size() == 10);
        return activity;
    }

    static void chooseCity(AiBaFourSActivity activity, Intent choice) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiBaSelectCityActivity.class.getName(), asked.getComponent().getClassName());
        // Delivers the choice straight to the list's result handling without running the picker.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, choice);
    }

    @Test
    public void listsACitysDealersRefreshesLoadsMoreAndOpensOne() throws Exception {
        final AiBaFourSActivity activity = openDealers();
        activity.findViewById(R.id.fours_city).performClick();
        // The city is chosen by pId with an empty cId, and the later page request sends that pId
        // as province.
        chooseCity(activity, new Intent().putExtra("pId", "2").putExtra("cId", "").putExtra("cName", "上海"));
        // refreshing turns false once the reload for the new city has been answered.
        await(() -> !activity.refreshing);
        assertEquals("上海", ((TextView) activity.findViewById(R.id.fours_city)).getText().toString());
        assertEquals(10, activity.dealers.size());

        ListView list = (ListView) activity.findViewById(R.id.fours_list);
        // Reporting all ten rows visible, ending at the last, makes the list load the next page,
        // which adds two dealers for 12 in all.
        activity.refreshLayout.onScroll(list, 0, 10, 10);
        await(() -> activity.dealers.size() == 12);
        // The server records every call, so the newest one must ask for page 2 of the chosen
        // province.
        StandInServer.Call last = server.calls.get(server.calls.size() - 1);
        assertEquals("2", last.param("page"));
        assertEquals("2", last.param("province"));

        // A pull-to-refresh drops the extra page and goes back to one page of ten.
        new FourSRefreshListener(activity).onRefresh();
        await(() -> activity.dealers.size() == 10);

        // Row 0's detail button starts the details screen, and its intent is then used to build
        // that screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.fours_detail).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        final AiBaFourSDetails details = Robolectric.buildActivity(AiBaFourSDetails.class, open).setup().get();
        assertEquals("上海中山北4S店", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("3.5", ((TextView) details.findViewById(R.id.quality_score)).getText().toString());
        final ListView comments = (ListView) details.findViewById(R.id.lv_comment_listView);
        // Comments load after the screen. Twenty is a full first page, and scrolling to its end
        // adds three more.
        await(() -> comments.getAdapter().getCount() == 20);
        AiBaFoursCommentFragment fragment = (AiBaFoursCommentFragment)
                details.getSupportFragmentManager().findFragmentById(R.id.fours_comments);
        ((RefreshLayout) fragment.getView().findViewById(R.id.rl_comment_refreshLayout)).onScroll(comments, 0, 20, 20);
        await(() -> comments.getAdapter().getCount() == 23);

        // Given only a dealer_id, the details screen fetches the dealer itself, so dealer stays
        // null until the reply arrives.
        final AiBaFourSDetails byId = Robolectric.buildActivity(AiBaFourSDetails.class,
                new Intent().putExtra("dealer_id", "1013")).setup().get();
        await(() -> byId.dealer != null);
        assertEquals("杭州西湖4S店", ((TextView) byId.findViewById(R.id.name)).getText().toString());
    }

    /** The map centres on the first dealer, whose marker stands just above the centre. */
    static void tapFirstDealer(View mapView) {
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f - 10;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and the same moment make a plain tap on the map.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsDealersOnTheMapAndOffersTheWaysToOne() throws Exception {
        AiBaFourSActivity list = openDealers();
        list.findViewById(R.id.tv_tilte_bar_right).performClick();
        // visible() attaches the window so the map view is laid out with a size, which
        // tapFirstDealer needs to find the centre.
        AiBaFourSMapActivity map = Robolectric.buildActivity(AiBaFourSMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View mapView = map.findViewById(R.id.fours_map_view);
        FourS dealer = map.dealers.get(0);

        tapFirstDealer(mapView);
        // choice2 hands navigation to an external maps app: the intent targets that app's package
        // and carries the dealer's coordinates in its data.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice2).performClick();
        Intent amap = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertTrue(amap.getDataString().contains("&lat=" + dealer.latitude + "&lon=" + dealer.longitude));

        tapFirstDealer(mapView);
        // choice1 navigates inside the app, and idling the looper lets the map screen start
        // NaviAMapActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NaviAMapActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picksACityByLetterAndBySearchAndHandsItBack() throws Exception {
        final AiBaFourSActivity dealers = openDealers();
        dealers.findViewById(R.id.fours_city).performClick();
        Intent asked = shadowOf(dealers).getNextStartedActivity();
        final AiBaSelectCityActivity picker = Robolectric.buildActivity(AiBaSelectCityActivity.class, asked).setup().visible().get();
        // The picker's letter index fills from a server reply, so once it contains H the cities
        // have loaded.
        await(() -> picker.letterList.contains("H"));

        SideBar bar = (SideBar) picker.findViewById(R.id.city_side_bar);
        // Aims at the middle of the eighth band. The side bar splits its height evenly among
        // LETTERS, so index 7 covers 7/n to 8/n of the height, and 7.5/n is its centre.
        float y = (7 + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Touching a letter scrolls the list so that the letter's header row is the first one
        // visible.
        int h = picker.cityListView.getFirstVisiblePosition();
        assertEquals("H", ((TextView) picker.cityListView.getAdapter().getView(h, null, picker.cityListView)
                .findViewById(R.id.alpha)).getText().toString());

        // Typing filters the cities, and the matches here fall under three letters.
        picker.searchEdit.setText("hz");
        assertEquals(3, picker.letterList.size());
        // Row 5 of the filtered list is the wanted city, and clicking it sets the picker's result.
        View row = picker.cityListView.getAdapter().getView(5, null, picker.cityListView);
        assertEquals("杭州", ((TextView) row.findViewById(R.id.child_txt)).getText().toString());
        picker.cityListView.performItemClick(row, 5, 5);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent choice = shadowOf(picker).getResultIntent();
        assertEquals("528", choice.getStringExtra("cId"));
        // The result is handed back by hand, and the list reloads for that city and gets three
        // dealers.
        shadowOf(dealers).receiveResult(asked, Activity.RESULT_OK, choice);
        await(() -> dealers.dealers.size() == 3);
        assertEquals("杭州", ((TextView) dealers.findViewById(R.id.fours_city)).getText().toString());
    }
}
