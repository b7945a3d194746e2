/*
 * Full-screen popup that shows a maintenance schedule as a one-row header grid over a body grid of
 * mileage rows. show places the popup and starts DataLoadThread, whose loadData builds the header
 * and cell strings from AppState.maintainRuleDetail by reflection and posts a message to
 * PopupHandler. On its own thread the handler then calls setupGrids or showLoadFailed and may show
 * a hint dialog whose choice is kept in the default SharedPreferences. The lists are built once
 * per instance.
 */
package com.privilin.client.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.MyLable;
import com.privilin.moofun.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class VintagePopupView {
    /**
     * Parses "first,step": the column's first marked row number and the gap between later marks,
     * each clamped to at least 1. Any parse failure, including fewer than two parts, falls back to
     * 1,1, which marks every row.
     */
    class CellRange {
        public CellRange(String text) {
            try {
                String[] ss = text.split(",");
                first = Math.max(Integer.parseInt(ss[0]), 1);
                step = Math.max(Integer.parseInt(ss[1]), 1);
                next = first + step;
            } catch (Exception ex) {
                ex.printStackTrace();
                first = 1;
                step = 1;
                next = first + step;
            }
        }

        public int first;
        public int step;
        /**
         * Next row number to mark; loadData advances it while filling, so a CellRange serves one
         * pass only.
         */
        public int next = 0;
    }

    public static final String[] itemNames = {"发动机油", "机油滤清器", "空气滤清器",
            "燃油滤清器", "火花塞", "油路", "冷却液", "空调滤清器", "变速箱油", "制动液",
            "前制动器", "后制动器", "正时皮带", "转向阻力液"};

    public TwoDScrollView scrollView;
    public TwoDScrollView headScrollView;

    public VintageAdapter gridAdapter;
    public VintageAdapter otherAdapter;
    public View anchorView;
    public PopupWindow popup;
    /**
     * PopupHandler checks isShown on this root before showing the delayed hint.
     */
    View contentView;
    View loadingView;
    View loadFailedView;
    TextView titleView;
    public View description;
    private GridView gridView;
    private GridView secondGridView;
    Context context;
    Activity activity;

    public VintagePopupView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.vindage_layout, null);
        contentView.setFocusable(true);
        popup = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setTouchable(true);
        scrollView = (TwoDScrollView) contentView.findViewById(R.id.scroll);
        headScrollView = (TwoDScrollView) contentView
                .findViewById(R.id.scrollhead);

        headScrollView.setScrollable(false);
        headScrollView.bindScrollView(scrollView, 1);
        scrollView.bindScrollView(headScrollView, 2);

        titleView = (TextView) contentView.findViewById(R.id.title_center_tv);
        description = contentView.findViewById(R.id.des);

        titleView.setText("保养周期表");
        contentView.findViewById(R.id.title_right_img_butn).setVisibility(
                View.GONE);
        contentView.findViewById(R.id.title_back_butn).setOnClickListener(
                new PopupCloseListener(VintagePopupView.this));
        ImageButton popupbtn = (ImageButton) contentView
                .findViewById(R.id.title_right_img_butn);

        popup.getContentView().setFocusableInTouchMode(true);

        loadingView = contentView.findViewById(R.id.loadingview);
        loadFailedView = contentView.findViewById(R.id.load_failed_layout);

        gridView = (GridView) contentView.findViewById(R.id.GridView);
        secondGridView = (GridView) contentView.findViewById(R.id.GridView1);
    }

    /**
     * Only the first call does anything, since gridAdapter is then set. It must follow loadData,
     * which supplies count and fills the lists the adapters wrap. The header grid's selected row 1
     * lies past its single row, so nothing there is highlighted.
     */
    public void setupGrids(int count) {
        if (gridAdapter == null) {
            focusRow = 1;
            otherAdapter = new VintageAdapter(context, headers, count,
                    focusRow, false);
            gridAdapter = new VintageAdapter(context, values, count, focusRow,
                    true);
            gridView.setNumColumns(count);
            secondGridView.setNumColumns(count);
            gridView.setHorizontalSpacing(0);
            secondGridView.setHorizontalSpacing(0);
            gridView.setAdapter(gridAdapter);
            secondGridView.setAdapter(otherAdapter);

            loadingView.setVisibility(View.GONE);
            loadFailedView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            secondGridView.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing value reads as true, so the hint shows until 不再提醒 stores false.
     */
    final String hintKey = "com.privilin.client.view.VintagePopupView.ShowHintFlag";

    final boolean shouldShowHint() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.getBoolean(hintKey, true);
    }

    private void setShowHint(boolean flag) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(hintKey, flag);
        et.commit();
    }

    static void storeShowHint(VintagePopupView popupView, boolean flag) {
        popupView.setShowHint(flag);
    }

    /**
     * Parse state per annotated column, keyed from 0 in reflection order.
     */
    HashMap<Integer, CellRange> cells = new HashMap<Integer, CellRange>();
    /**
     * setupGrids sets this to 1; loadData reads it to size the table.
     */
    int focusRow;
    private ArrayList<String> headers;
    private ArrayList<String> values;

    /**
     * Created during field initialisation, so it is bound to the Looper of the thread constructing
     * this view.
     */
    public Handler handler = new PopupHandler(this);

    /**
     * Synchronized so two load threads can't build the lists at once. Without rule data it sends
     * 100; with the lists already built it only sends 500 to close the loading dialog.
     */
    public synchronized void loadData() {
        if (AppState.maintainRuleDetail == null) {
            handler.sendEmptyMessage(100);
            return;
        }

        if (values == null || headers == null) {
            values = new ArrayList<String>();
            headers = new ArrayList<String>();

            // one column per getter annotated with MyLable
            Class ruleClass = AppState.maintainRuleDetail
                    .getClass();
            // getDeclaredMethods returns methods in no fixed order, so columns follow whatever
            // order reflection gives.
            Method[] methods = ruleClass.getDeclaredMethods();

            headers.add("公里数(KM)");
            // Counts columns, starting at 1 for mileage; a column's cell is stored under sum - 1.
            int sum = 1;
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].isAnnotationPresent(MyLable.class)) {
                    MyLable mlable = methods[i].getAnnotation(MyLable.class);
                    headers.add(mlable.description());
                    try {
                        Object obj = methods[i]
                                .invoke(AppState.maintainRuleDetail);
                        // A null result, like a failed call, becomes 1,1.
                        if (obj == null) {
                            cells.put(sum - 1, new CellRange("1,1"));
                        } else {
                            cells.put(sum - 1, new CellRange(obj.toString()));
                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        cells.put(sum - 1, new CellRange("1,1"));
                    }
                    sum++;
                }
            }

            // With focusRow at most 5, rows is 0 and 35 rows are built; focusRow 8 would add 5.
            int rows = (focusRow > 5) ? (focusRow - 3) : 0;

            for (int i = 0; i < 35 + rows; i++) {
                for (int j = 0; j < sum; j++) {
                    // Mileage column: row 0 is getIntFirstM, row 1 getIntSecond, then one interval
                    // per row; with second 10000 and interval 5000, row 3 is 20000.
                    if (j == 0) {
                        if (i == 0) {
                            values.add("" + AppState.maintainRuleDetail.getIntFirstM());
                        } else if (i == 1) {
                            values.add(""
                                    + AppState.maintainRuleDetail.getIntSecond());
                        } else {
                            int num = AppState.maintainRuleDetail
                                    .getIntSecond()
                                    + AppState.maintainRuleDetail
                                    .getIntIntervale()
                                    * (i - 1);
                            values.add("" + num);
                        }
                    } else {
                        CellRange cr = cells.get(j - 1);
                        // Row numbers start at 1. For "2,3" the marks land on rows 2, 5, 8 and so
                        // on: first matches once, then each hit on next moves it by step.
                        if (cr.first == (i + 1)) {
                            values.add("⊙");
                        } else {
                            if (cr.next == (i + 1)) {
                                values.add("⊙");
                                cr.next = (cr.next + cr.step);
                            } else {
                                values.add("--");
                            }
                        }
                    }
                }
            }

            // values now holds (35 + rows) * sum strings row by row, matching the sum columns sent
            // in arg1.
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.arg1 = sum;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(500);
        }
    }

    /**
     * Runs from message 100 on the handler's thread; it queues 500 to close the loading dialog,
     * then swaps the grids for the failure view.
     */
    public void showLoadFailed() {
        handler.sendEmptyMessage(500);

        loadingView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        secondGridView.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
    }

    /**
     * context must be an Activity, since its window's visible frame is read. The popup is then
     * moved to the top of that frame and given its height, with -1 keeping the current width.
     */
    public void show(View anchor) {
        anchorView = anchor;
        popup.showAtLocation(anchor, Gravity.CENTER, 0, anchor.getTop());
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int k = rect.top;
        popup.setHeight(rect.height());
        popup.update(0, k, -1, rect.height());
        // Without rule data no load starts here, so no message follows.
        if (AppState.maintainRuleDetail != null) {
            new DataLoadThread(this).start();
        }
    }
}
