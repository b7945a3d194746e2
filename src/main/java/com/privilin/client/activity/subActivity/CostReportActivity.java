/*
 * Shows the signed-in customer's car spending for one month or one year, split into twelve fee
 * categories and drawn either as a list of weighted colour bars or as a circle chart. Fee data is
 * requested through ServiceApi.queryFee with a request code, and arrives asynchronously in putInt,
 * which stores it in monthFee or yearFee and redraws. refreshView and shiftPeriod turn the stored
 * CarFeeBean into costItems via fillCostItems; the same list object is shared with CircleView and
 * CostItemAdapter. Radio groups switch period and display type, the arrow buttons move the period,
 * and tapping a row opens CostDetailActivity for that category and period.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.CarFeeBean;
import com.privilin.client.bean.CostColorItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.CircleView;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 用车报表页面
 */
public class CostReportActivity extends BaseActivity implements View.OnClickListener,CarStore {
    /**
     * View references filled by initViews; they must be set before bindListeners, refreshView or
     * shiftPeriod touch them.
     */
    RadioGroup showTypeRadioGroup;
    RadioGroup periodRadioGroup;
    ViewFlipper contentFlipper;
    ListView reportListView;
    CircleView circleView;

    TextView periodTypeTextView;
    TextView totalCostTextView;
    TextView dateTextView;

    ImageButton prevButton;
    ImageButton nextButton;

    /**
     * 年度类型
     */
    private int periodType;
    /**
     * 年度类型枚举：年
     */
    private final int yearTypeCode = 1;
    /**
     * 年度类型枚举:月
     */
    private final int monthTypeCode = 2;

    /**
     * 显示类型
     */
    private int showType;
    /**
     * 显示类型枚举：列表
     */
    private final int squareTypeCode = 1;
    /**
     * 显示类型枚举：圆圈
     */
    private final int circleTypeCode = 2;

    /**
     * Dates of the period being shown; shiftPeriod moves them and they feed both the date label
     * and the detail-page query strings.
     */
    Date monthDate = new Date();
    Date yearDate = new Date();

    /**
     * Last successfully parsed fee data for each period; stays null until a response arrives,
     * which refreshView renders as all-zero items and a "0.0" total.
     */
    private CarFeeBean monthFee;
    private CarFeeBean yearFee;
    /**
     * Largest single category value from the last fillCostItems call, floored at 1, used by
     * getView to scale each bar's layout weight.
     */
    double maxItemValue = 1;

    /**
     * Filled in place by fillCostItems; the adapter and CircleView hold this same list, so it is
     * cleared and refilled rather than replaced.
     */
    ArrayList<CostColorItemBean> costItems = new ArrayList<CostColorItemBean>();
    private CostItemAdapter adapter;


    /**
     * 详情的类型，按列表位置传给详情页。
     */
    private final String[] detailTypeCodes = {
            "001",      "002",      "003",      "004",
            "006",      "005",      "007",      "009",
            "010",      "008",      "011",      "000"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up first because both fee loads call setProgressVisible, and
        // refreshView needs every field from initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_report_layout);
        initViews();
        //查询月和年份信息
        if (AppState.monthFee != null) {
            // A month result already held in AppState is reused instead of querying again; the
            // year is always queried.
            monthFee = AppState.monthFee;
        } else {
            loadMonthFee(new Date());
        }
        loadYearFee(new Date());
        circleView.setCircleValue(costItems);
        // Created after the first loads are sent, so a response can only be handled once onCreate
        // has returned to the main loop and the adapter exists.
        adapter = new CostItemAdapter(costItems);
        reportListView.setAdapter(adapter);
        // periodType and showType both start at 0, matching neither code, so the first draw takes
        // the else branches: month data in list form.
        refreshView();
    }

    /**
     * Picks the flipper child for the display type, then fills costItems from the fee bean of the
     * active period and sets the labels, and finally tells the chart and the list to redraw from
     * the refilled list.
     */
    public void refreshView() {
        //绑定数据
        if (showType == circleTypeCode) {
            // The child index is looked up by view rather than hard-coded, so reordering the
            // flipper's children in the layout does not change which one is shown.
            contentFlipper.setDisplayedChild(contentFlipper.indexOfChild(findViewById(R.id.cost_report_circle_view)));
        } else {
            contentFlipper.setDisplayedChild(contentFlipper.indexOfChild(findViewById(R.id.cost_report_list_view)));
        }
        if (periodType == yearTypeCode) {
            fillCostItems(yearFee);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            periodTypeTextView.setText("本年总支付");
            dateTextView.setText(formatYear.format(yearDate));
            // A missing bean shows "0.0" instead of an empty label.
            totalCostTextView.setText(yearFee != null ? yearFee.totalFee + "" : "0.0");
        } else {
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM");
            periodTypeTextView.setText("本月总支付");
            dateTextView.setText(formatDate.format(monthDate));
            fillCostItems(monthFee);
            totalCostTextView.setText(monthFee != null ? monthFee.totalFee + "" : "0.0");
        }
        circleView.setCircleValue(costItems);
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // This activity is the click listener for the back button and both arrow buttons; onClick
        // tells them apart by id.
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.title_center_tv);
        titleTextView.setText("支出报表");
        showTypeRadioGroup = (RadioGroup) findViewById(R.id.cost_show_type_radio_grup);
        periodRadioGroup = (RadioGroup) findViewById(R.id.chat_select_radiogroup);
        contentFlipper = (ViewFlipper) findViewById(R.id.content_type_view_flipper);
        reportListView = (ListView) findViewById(R.id.cost_report_list_view);
        circleView = (CircleView) findViewById(R.id.circle_view);

        periodTypeTextView = (TextView) findViewById(R.id.month_or_year_type_tv);
        totalCostTextView = (TextView) findViewById(R.id.month_or_year_type_total_cost_tv);
        dateTextView = (TextView) findViewById(R.id.curr_date_tv);
        prevButton = (ImageButton) findViewById(R.id.cost_prevoius_butn);
        nextButton = (ImageButton) findViewById(R.id.cost_next_butn);
        bindListeners();
    }

    /**
     * One RadioChangeListener serves both radio groups, since it checks the group id itself.
     */
    private void bindListeners() {
        RadioChangeListener radioChangeListener = new RadioChangeListener();
        showTypeRadioGroup.setOnCheckedChangeListener(radioChangeListener);
        periodRadioGroup.setOnCheckedChangeListener(radioChangeListener);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    /**
     * radio用户切换的选择监听
     */
    class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Updates either showType or periodType depending on which group fired; an unrecognised
         * checked id leaves the field as it was, but the view is still redrawn.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getId()) {
                case R.id.cost_show_type_radio_grup:
                    switch (checkedId) {
                        case R.id.type_square:
                            showType = squareTypeCode;
                            break;
                        case R.id.type_circle:
                            showType = circleTypeCode;
                            break;
                    }
                    break;
                case R.id.chat_select_radiogroup:
                    switch (checkedId) {
                        case R.id.chat_month_page:
                            periodType = monthTypeCode;
                            break;
                        case R.id.chat_year_page:
                            periodType = yearTypeCode;
                            break;
                    }
                    break;
            }
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is handed to NBSEventTrace before dispatch, as in the row click listener.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.cost_prevoius_butn:
                shiftPeriod(true);
                break;
            case R.id.cost_next_butn:
                shiftPeriod(false);
                break;
        }
    }

    /**
     * Moves the active period one step back or forward, sends a new fee query for it, and redraws
     * at once with the data still held; the new data replaces it when putInt receives the
     * response. The total label is left for that later refreshView.
     */
    public void shiftPeriod(boolean prev) {
        Calendar calendar = Calendar.getInstance();
        if (periodType == yearTypeCode) {
            calendar.setTime(yearDate);
            if (prev) {
                calendar.add(Calendar.YEAR, -1);
            } else {
                calendar.add(Calendar.YEAR, 1);
            }
            yearDate = calendar.getTime();
            loadYearFee(yearDate);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            try {
                // Formatting to "yyyy-MM" and parsing back resets the date to the first of the
                // month at midnight, e.g. 2021-03-17 14:05 becomes 2021-03-01 00:00; if parsing
                // fails, monthDate keeps its old value.
                monthDate = format.parse(format.format(monthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(monthDate);
            if (prev) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.MONTH, 1);
            }
            monthDate = calendar.getTime();
            loadMonthFee(monthDate);
        }
        //绑定数据
        if (showType == circleTypeCode) {
            // Same view selection as refreshView, repeated here so the display type stays in step
            // after a period change.
            contentFlipper.setDisplayedChild(contentFlipper.indexOfChild(findViewById(R.id.cost_report_circle_view)));
        } else {
            contentFlipper.setDisplayedChild(contentFlipper.indexOfChild(findViewById(R.id.cost_report_list_view)));
        }

        // Until the new response arrives, the bars and chart still show the previous period's fees
        // under the new date label.
        if (periodType == yearTypeCode) {
            fillCostItems(yearFee);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            periodTypeTextView.setText("本年总支付");
            dateTextView.setText(formatYear.format(yearDate));
        } else {
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM");
            periodTypeTextView.setText("本月总支付");
            dateTextView.setText(formatDate.format(monthDate));
            fillCostItems(monthFee);
        }
        circleView.setCircleValue(costItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shown by each fee load and hidden when a month or year response arrives, whether or not it
     * succeeded.
     */
    public void setProgressVisible(boolean visible) {
        findViewById(R.id.title_progress_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Rebuilds costItems as twelve entries in a fixed order, each holding an icon, a label, the
     * share of the total as a percent string, a colour and the raw value; that order must match
     * detailTypeCodes, which is indexed by list position.
     */
    public void fillCostItems(CarFeeBean carFeeBean) {
        costItems.clear();
        //加油,洗车,停车,保养,维修,违章,车险,过路,车贷,装饰,用品,其它
        double oilValue, washValue, parkValue, maintainValue, repairValue, illegalValue,
                insuranceValue, crossValue, loanValue, decorateValue, applianceValue, otherValue, amountValue;
        // Each share is category divided by totalFee from the bean, not by the sum of the twelve
        // fields.
        if (carFeeBean != null) {
            oilValue = carFeeBean.oilFee;
            washValue = carFeeBean.washFee;
            parkValue = carFeeBean.parkFee;
            maintainValue = carFeeBean.maintainFee;
            illegalValue = carFeeBean.illegalFee;
            repairValue = carFeeBean.repairFee;
            insuranceValue = carFeeBean.insuranceFee;
            decorateValue = carFeeBean.decorateFee;
            crossValue = carFeeBean.crossFee;
            loanValue = carFeeBean.loanFee;
            applianceValue = carFeeBean.applianceFee;
            otherValue = carFeeBean.otherFee;
            amountValue = carFeeBean.totalFee;
        } else {
            applianceValue = oilValue = washValue = parkValue = maintainValue = repairValue = illegalValue =
                    insuranceValue = crossValue = loanValue = decorateValue = otherValue = 0;

            // With no bean every value is 0, and a total of 1.0 makes each share 0/1, so every row
            // reads "0.0%".
            amountValue = 1.0;
        }

        // For oilFee 300 and totalFee 1200, the share is 0.25 and formatPercent gives "25.0%".
        CostColorItemBean oilColorItem = new CostColorItemBean(R.drawable.ic_1_oil, "加油", formatPercent(oilValue / amountValue), Color.rgb(211, 215, 187),
                oilValue);
        costItems.add(oilColorItem);
        CostColorItemBean washColorItem = new CostColorItemBean(R.drawable.ic_2_wash, "洗车", formatPercent(washValue / amountValue), Color.rgb(170, 213, 211),
                washValue);
        costItems.add(washColorItem);
        CostColorItemBean parkColorItem = new CostColorItemBean(R.drawable.ic_3_parking, "停车", formatPercent(parkValue / amountValue), Color.rgb(249, 182, 174),
                parkValue);
        costItems.add(parkColorItem);
        CostColorItemBean maintainColorItem = new CostColorItemBean(R.drawable.ic_4_maint, "保养", formatPercent(maintainValue / amountValue), Color.rgb(167, 197, 223),
                maintainValue);
        costItems.add(maintainColorItem);
        CostColorItemBean repairColorItem = new CostColorItemBean(R.drawable.ic_5_repair, "维修", formatPercent(repairValue / amountValue), Color.rgb(173, 169, 211),
                repairValue);
        costItems.add(repairColorItem);
        CostColorItemBean illegalColorItem = new CostColorItemBean(R.drawable.ic_6_illgal, "违章", formatPercent(illegalValue / amountValue), Color.rgb(224, 179, 197),
                illegalValue);
        costItems.add(illegalColorItem);
        CostColorItemBean insuranceColorItem = new CostColorItemBean(R.drawable.ic_7_, "车险", formatPercent(insuranceValue / amountValue), Color.rgb(150, 205, 202),
                insuranceValue);
        costItems.add(insuranceColorItem);
        CostColorItemBean crossColorItem = new CostColorItemBean(R.drawable.ic_8_road, "过路", formatPercent(crossValue / amountValue), Color.rgb(249, 181, 189),
                crossValue);
        costItems.add(crossColorItem);
        CostColorItemBean loanColorItem = new CostColorItemBean(R.drawable.ic_9_bank, "车贷", formatPercent(loanValue / amountValue), Color.rgb(203, 178,

                191),
                loanValue);
        costItems.add(loanColorItem);
        CostColorItemBean decorateColorItem = new CostColorItemBean(R.drawable.ic_10_dec, "装饰", formatPercent(decorateValue / amountValue), Color.rgb(202, 222, 158),
                decorateValue);
        costItems.add(decorateColorItem);
        CostColorItemBean applianceColorItem = new CostColorItemBean(R.drawable.ic_11_cuto, "用品", formatPercent(applianceValue / amountValue), Color.rgb(142, 209, 228),
                applianceValue);
        costItems.add(applianceColorItem);
        CostColorItemBean otherColorItem = new CostColorItemBean(R.drawable.ic_12_other, "其它", formatPercent(otherValue / amountValue), Color.rgb(155, 191, 209),
                otherValue);
        costItems.add(otherColorItem);
        // Reset before scanning so a smaller period does not keep an old larger maximum; starting
        // at 1 keeps the bar divisor at least 1, so all-zero data gives weights of 0.
        maxItemValue = 1;
        for (CostColorItemBean itemBean : costItems) {
            if (itemBean.itemValue > maxItemValue) {
                maxItemValue = itemBean.itemValue;
            }
        }

    }

    /**
     * Turns a fraction into a percent rounded to two decimals: 0.12345 × 10000 = 1234.5,
     * Math.round gives 1235, divided by 100 gives 12.35, returned as "12.35%".
     */
    public String formatPercent(Double number) {
        double result = Math.round(number * 100d * 100d) / 100d;
        return result + "%";
    }

    /**
     * Asks for one month's fees with request code -114, which putInt uses to store the result as
     * monthFee; the month goes in the month argument and the year argument is null.
     */
    public void loadMonthFee(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        // The customer id is read from AppState's user info on each call and turned into a string
        // by concatenation.
        ServiceApi.queryFee("" +
                AppState.getUserInfo().getUser().getCustomerId(), format.format(date), null, null, null, -114, this, this, true);
        setProgressVisible(true);
    }

    /**
     * Same as loadMonthFee but with the year in its own argument and request code -115, which
     * putInt stores as yearFee.
     */
    public void loadYearFee(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        ServiceApi.queryFee("" +
                AppState.getUserInfo().getUser().getCustomerId(), null, format.format(date), null, null, -115, this, this, true);
        setProgressVisible(true);
    }


    /**
     * The storage methods of CarStore are answered with 0; this activity only receives data
     * through putInt.
     */
    @Override
    public int putObject(String key, Object obj) {
        return 0;
    }

    @Override
    public int putCar(String key, Car car) {
        return 0;
    }

    /**
     * Handles query responses keyed by the request code the query was sent with. A response that
     * is not flagged OK is logged; one whose bean fails to parse leaves the stored data and the
     * view unchanged.
     */
    @Override
    public void putInt(String result, int request) {
        switch (request) {
            // Code -113 is not sent by this activity; on success it redraws but keeps no data from
            // the result.
            case -113://日费用查询
                System.out.println(result);
                if (ResponseParser.isFlagOk(result)) {
                    //进行绑定
                    CarFeeBean carFeeBean = ResponseParser.parseCarFee(result);
                    if (carFeeBean != null) {
                        refreshView();
                    }
                } else {
                    com.flurry.android.a_2.a("用车记账天查询失败,result:" + result);
                    Log.e("privilin", "天费用查询失败");
                }
                break;
            // Only a non-null bean replaces monthFee, so the previous month's data remains if
            // parsing returns null.
            case -114://月费用查询
                setProgressVisible(false);
                System.out.println(result);
                if (ResponseParser.isFlagOk(result)) {
                    //进行绑定
                    CarFeeBean carFeeBean = ResponseParser.parseCarFee(result);
                    if (carFeeBean != null) {
                        monthFee = carFeeBean;
                        refreshView();
                    }
                } else {
                    com.flurry.android.a_2.a("用车记账查询失败,result:" + result);
                    Log.e("privilin", "月费用查询失败");
                }

                break;
            // Same handling as the month case, storing into yearFee.
            case -115://年费用查询
                setProgressVisible(false);
                System.out.println(result);
                if (ResponseParser.isFlagOk(result)) {
                    //进行绑定
                    CarFeeBean carFeeBean = ResponseParser.parseCarFee(result);
                    if (carFeeBean != null) {
                        yearFee = carFeeBean;
                        refreshView();
                    }
                } else {
                    com.flurry.android.a_2.a("用车记账年费用查询失败,result:" + result);
                    Log.e("privilin", "年费用查询失败");
                }
                break;
        }
    }

    @Override
    public int getValue(String key) {
        return 0;
    }


    /**
     * Binds each CostColorItemBean to a row with icon, label, value, percent and a colour bar; it
     * reads the activity's maxItemValue, so fillCostItems must run before notifyDataSetChanged.
     */
    class CostItemAdapter extends BaseAdapter {
        /**
         * Same list object as the activity's costItems, so refills there are seen here without
         * resetting the adapter.
         */
        ArrayList<CostColorItemBean> costItems;

        public CostItemAdapter(ArrayList<CostColorItemBean> costItems) {
            this.costItems = costItems;
        }


        @Override
        public int getCount() {
            return costItems.size();
        }

        @Override
        public Object getItem(int position) {
            return costItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every view in the row is set again below to avoid
            // showing another item's values.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(CostReportActivity.this).inflate(R.layout.cost_report_detail_item_layout, null);
            }
            TextView titleTextView = (TextView) view.findViewById(R.id.item_type_tv);
            ImageView icoImageView = (ImageView) view.findViewById(R.id.item_ico_img);
            TextView valueTextView = (TextView) view.findViewById(R.id.item_cost_value);
            TextView percentTextView = (TextView) view.findViewById(R.id.item_value_proportion);
            CostColorItemBean itemBean = costItems.get(position);
            // Bar width relative to the largest item: 250 with a maximum of 500 gives weight 0.5,
            // the largest item gives 1.0.
            float colorProportion = (float) (itemBean.itemValue / maxItemValue);
            titleTextView.setText(itemBean.typeString + "  (元)   ：");
            icoImageView.setImageResource(itemBean.icoResId);
            valueTextView.setText(itemBean.itemValue + "");
            percentTextView.setText(itemBean.percentString);
            View colorView = view.findViewById(R.id.item_color_view);
            colorView.setBackgroundColor(itemBean.bgColor);
            // The cast holds only while the colour view's parent in the row layout is a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorView.getLayoutParams();
            params.weight = colorProportion;
            colorView.setLayoutParams(params);
            // A fresh listener per bind carries the current position, so a recycled row opens the
            // detail for the item it now shows.
            view.setOnClickListener(new CostDetailClickListener(position));
            return view;
        }
    }


    /**
     * Opens the detail page for one category in the period currently shown.
     */
    class CostDetailClickListener implements View.OnClickListener {
        int position = 0;

        public CostDetailClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // The row position indexes the twelve codes in the same order fillCostItems adds its
            // items.
            String detailTypeCode = detailTypeCodes[position];
            String queryYearString = null;
            String queryMonthString = null;
            // Only the string for the active period is filled; the other extra is sent as null.
            if (periodType == yearTypeCode) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy");
                queryYearString = format.format(yearDate);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                queryMonthString = format.format(monthDate);
            }
            // The position is passed along with the type code and period strings.
            Intent intent = new Intent(CostReportActivity.this, CostDetailActivity.class);
            intent.putExtra(CostDetailActivity.EXTRA_FEE_TYPE, detailTypeCode);
            intent.putExtra(CostDetailActivity.EXTRA_QUERY_MONTH, queryMonthString);
            intent.putExtra(CostDetailActivity.EXTRA_QUERY_YEAR, queryYearString);
            intent.putExtra(CostDetailActivity.EXTRA_POSITION, position);
            startActivity(intent);
        }
    }
}
