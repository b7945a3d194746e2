/*
 * Shows a payment screen in one of three modes chosen by intent extras: paying a service order,
 * paying for a VIP package, or read-only viewing of an order's costs. onCreate reads the extras,
 * builds the views for the chosen mode and fills the list of payment methods. It then shows the
 * VIP details or the order passed in the intent, or, failing both, posts the order id to
 * "order/getOrderDetail". The submit button maps the checked list row to a numeric pay type (1
 * "cashpay", 2 "alipay", 3 "wxpay", 4 "unionpay") and posts it through ApiRequest, with callback
 * objects that receive this activity. totalPrice is computed when the order's costs are shown and
 * is later sent with an order payment, so showPriceDetails must run before requestOrderPay.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.adapter.PayAdapter;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.model.PayModel;
import com.privilin.client.aiba.model.PhotoUrl;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 系统支付页面
 *
 * @ClassName: AiBaPayActivity
 */
public class AiBaPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order being paid or viewed, set from the "order" extra; the order display, onResume and the
     * order payment requests all read it, so it must be non-null before they run.
     */
    Order order;
    /**
     * VIP price exactly as passed in the "vip_price" extra; it is shown with a 元 suffix and sent
     * unchanged as the "price" parameter.
     */
    private String vipPrice;
    private TextView orderNumText;
    private TextView costText;
    private TextView detailsText;
    private TextView discountText;
    private TextView totalText;
    /**
     * Payable amount formatted to two decimals by showPriceDetails; it stays null until that
     * method runs, and requestOrderPay sends it as "price".
     */
    private String totalPrice;
    private TextView packagePriceText;
    private TextView packageText;
    private TextView plateText;
    private TextView vinText;
    private GridLayout photosGrid;
    private View moreWayView;
    private ListView payList;
    private View orderPayLayout;
    private View vipPayLayout;
    private PayAdapter payAdapter;
    /**
     * Backing list of payAdapter; rows are only appended, and each change is followed by
     * notifyDataSetChanged so the list shows it.
     */
    private ArrayList<PayModel> payModels;
    /**
     * When true the screen only shows costs: the submit button, the more-ways link and the method
     * list are hidden.
     */
    private boolean forQuery;
    /**
     * Static, so it is shared by every instance and outlives any one of them; onResume consumes it
     * once and resets it to false.
     */
    public static boolean payConfirmPending = false;
    /**
     * Selects VIP mode: a different layout, no cash row, and one extra offset when mapping the
     * checked row to a pay type.
     */
    boolean forVipPay;
    /**
     * Package number from the "vip_package" extra; onCreate rejects 0, and showVipInfo has labels
     * only for 1 and 2.
     */
    private int vipPackage;
    com.tencent.b.b.h.a_2 wxApi;
    Handler handler = new PayResultHandler(this);

    public AiBaPayActivity() {
    }

    // 检查单号：经销商编码 + 下单日期 + 订单号，再按取车方式加后缀
    private String buildCheckNo() {
        // An existing check_no is returned as is; otherwise the number is rebuilt. Example:
        // dealer_code "D7", a create_time whose date part is in yyyy-MM-dd form, order_id "15" and
        // pick_type "1" give "D7", then the eight-digit yyyyMMdd date, then "15A".
        String s;
        if (!TextUtils.isEmpty(order.check_no)) {
            s = order.check_no;
        } else {
            s = "";
            try {
                try {
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                    SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Only the text before the first space is parsed, so create_time may carry a
                    // time of day; a date not in yyyy-MM-dd form throws ParseException.
                    Date date = simpledateformat1.parse(order.create_time.split(" ")[0]);
                    s = order.dealer_info.dealer_code + simpledateformat.format(date) + order.order_id;
                } catch (ParseException parseexception1) {
                    parseexception1.printStackTrace();
                    s = "";
                }
                // After a parse failure s is empty but the suffix is still added, so the result
                // can be just "A" or "B"; a pick_type other than "1" or "2" adds no suffix.
                if (order.pick_type.equals("1")) {
                    s = s + "A";
                } else if (order.pick_type.equals("2")) {
                    s = s + "B";
                }
            } catch (android.net.ParseException parseexception) {
                parseexception.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Fills the rows in a fixed order that onClick relies on: the cash row in order mode only,
     * then the active alipay row when AppConfig.isNetworkEnabled, then, in VIP mode, the disabled
     * rows at once. Row 0 is checked so a method starts selected. Must run after initViews, which
     * creates payModels, payAdapter and payList.
     */
    private void initPayMethods() {
        if (!forVipPay) {
            payModels.add(new PayModel(R.drawable.aiba_icon_cash_pay, "现金支付", "为方便车主，星河4S店接受现金支付"));
        }
        if (AppConfig.isNetworkEnabled) {
            payModels.add(new PayModel(R.drawable.aiba_icon_alipay, "支付宝支付", "推荐有支付宝账号的用户使用"));
        }
        if (forVipPay) {
            showUnavailablePayMethods();
        }
        payList.setItemChecked(0, true);
        payAdapter.notifyDataSetChanged();
        AppUtils.fitListViewHeight(payList);
    }

    /**
     * Looks up only the views of the current mode, so the TextView fields of the other mode stay
     * null; that is why showVipInfo and showOrderInfo each run only in their own mode. Visibility
     * 0 is View.VISIBLE and 8 is View.GONE. Needs forVipPay and forQuery already read from the
     * intent.
     */
    private void initViews() {
        initTitleBar();
        Button button = (Button) findViewById(R.id.bt_submit);
        button.setText("确认支付");
        button.setOnClickListener(this);
        moreWayView = findViewById(R.id.tv_more_pay_way);
        moreWayView.setOnClickListener(this);
        orderPayLayout = findViewById(R.id.ll_order_pay);
        vipPayLayout = findViewById(R.id.ll_vip_pay);
        payList = (ListView) findViewById(R.id.pay_listview);
        payModels = new ArrayList<>();
        payAdapter = new PayAdapter(this, payModels);
        payList.setAdapter(payAdapter);
        if (forVipPay) {
            vipPayLayout.setVisibility(0);
            orderPayLayout.setVisibility(8);
            plateText = (TextView) findViewById(R.id.tv_plate);
            vinText = (TextView) findViewById(R.id.tv_vin);
            packagePriceText = (TextView) findViewById(R.id.tv_package_price);
            packageText = (TextView) findViewById(R.id.tv_package);
        } else {
            vipPayLayout.setVisibility(8);
            orderPayLayout.setVisibility(0);
            orderNumText = (TextView) findViewById(R.id.tv_pay_order_num);
            costText = (TextView) findViewById(R.id.tv_pay_order_cost);
            detailsText = (TextView) findViewById(R.id.aiba_pay_details);
            discountText = (TextView) findViewById(R.id.tv_pay_order_discount);
            totalText = (TextView) findViewById(R.id.tv_pay_order_total);
            photosGrid = (GridLayout) findViewById(R.id.gl_pay_photos);
        }
        if (forQuery) {
            setTitleText("费用详情");
            button.setVisibility(8);
            moreWayView.setVisibility(8);
            payList.setVisibility(8);
            findViewById(R.id.view_line).setVisibility(8);
        } else {
            setTitleText("服务支付");
        }
    }

    /**
     * Posts order_id to the given path with type i passed to post as well; type 0, used when
     * loading details, maps to no source, so the "source" key is left out. Unlike requestOrderPay
     * it sends no price and answers through PayOrderCallback.
     */
    final void requestPayOrder(String s, String s1, int i, String s2) {
        ApiRequest apirequest = new ApiRequest(this);
        apirequest.setShowProgress(true);
        apirequest.setProgressMessage(s2);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("order_id", s1);
        String s3 = "";
        switch (i) {
            case 1:
                s3 = "cashpay";
                break;
            case 2:
                s3 = "alipay";
                break;
            case 3:
                s3 = "wxpay";
                break;
            case 4:
                s3 = "unionpay";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(s3)) {
            hashmap.put("source", s3);
        }
        apirequest.post(s, hashmap, i, new PayOrderCallback(this));
    }

    /**
     * Sends the package number, the vipPrice string and the selected vehicle's id; "source" is
     * always put, so a type with no case, such as 1, sends it as an empty string.
     */
    private void requestVipPay(String s, String s1, int i, String s2) {
        ApiRequest apirequest = new ApiRequest(this);
        apirequest.setShowProgress(true);
        apirequest.setProgressMessage(s2);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("vip_package", s1);
        hashmap.put("price", vipPrice);
        hashmap.put("car_id", AppState.selectedVehicle.getVehicleId());
        String s3 = "";
        switch (i) {
            case 2:
                s3 = "alipay";
                break;
            case 3:
                s3 = "wxpay";
                break;
            case 4:
                s3 = "unionpay";
                break;
            default:
                break;
        }
        hashmap.put("source", s3);
        apirequest.post(s, hashmap, i, new PayInfoCallback(this));
    }

    /**
     * Order mode only; the call to showPriceDetails here is what sets totalPrice.
     */
    final void showOrderInfo() {
        orderNumText.setText(buildCheckNo());
        showPhotos(order.price_photo);
        showPriceDetails();
    }

    /**
     * Rebuilds the grid on each call. Each cell is a square of (screen width − 10 dp) / 5 pixels,
     * e.g. a 1080 px screen at density 3 gives (1080 − 30) / 5 = 210 px. The whole list and the
     * cell index are stored as view tags so onClick can open the viewer at the tapped photo.
     */
    private void showPhotos(List<PhotoUrl> list) {
        photosGrid.removeAllViews();
        int i = 0;
        while (i < list.size()) {
            View view = LayoutInflater.from(this).inflate(R.layout.aiba_image_layout, null);
            GridLayout.LayoutParams layoutparams = new GridLayout.LayoutParams();
            layoutparams.width = layoutparams.height = (AppUtils.getScreenWidth(this) - AppUtils.dpToPx(10F, this)) / 5;
            view.setLayoutParams(layoutparams);
            ImageView imageview = (ImageView) view.findViewById(R.id.civ_photo);
            ImageLoader.getInstance().displayImage(list.get(i).small_url, imageview);
            imageview.setTag(R.id.tag_first, list);
            imageview.setTag(R.id.tag_second, Integer.valueOf(i));
            imageview.setOnClickListener(this);
            photosGrid.addView(view);
            i++;
        }
    }

    /**
     * Adds the repair price (skipped when empty), the pick-up cost and the return cost (each only
     * when its info object exists), then subtracts discount_rate as a flat amount. Example: price
     * "300", pick-up 50, return 30, discount 20 give cost 380.00元, discount -20.00元, total
     * 360.00元. Each parsed string must be a number, or Float.valueOf throws NumberFormatException.
     */
    private void showPriceDetails() {
        int i = order.dealer_info.discount_rate;
        float f = 0.0F;
        StringBuilder stringbuilder = new StringBuilder();
        if (!TextUtils.isEmpty(order.price)) {
            float f1 = 0.0F + Float.valueOf(order.price).floatValue();
            stringbuilder.append("维修保养 ").append(String.format("%s元", new Object[]{
                (new DecimalFormat("0.00")).format(Float.valueOf(order.price))
            })).append("\n");
            f = f1;
        }
        if (order.getcar_info != null) {
            float f2 = Float.valueOf(order.getcar_info.cost).floatValue();
            f += f2;
            stringbuilder.append("取车 ").append(String.format("%s元", new Object[]{
                (new DecimalFormat("0.00")).format(f2)
            })).append(" ");
        }
        if (order.sendcar_info != null) {
            float f3 = Float.valueOf(order.sendcar_info.cost).floatValue();
            f += f3;
            stringbuilder.append("还车 ").append(String.format("%s元", new Object[]{
                (new DecimalFormat("0.00")).format(f3)
            }));
        }
        float f4 = f - (float) i;
        // A discount above the cost floors the total at zero, e.g. cost 50 and discount 80 give
        // 0.00 rather than -30.00.
        if (f4 < 0.0F) {
            f4 = 0.0F;
        }
        totalPrice = (new DecimalFormat("0.00")).format(f4);
        costText.setText(String.format("%s元", new Object[]{
            (new DecimalFormat("0.00")).format(f)
        }));
        // trim drops the trailing newline or space left when the later cost lines are absent.
        detailsText.setText(stringbuilder.toString().trim());
        discountText.setText(String.format("-%s元", new Object[]{
            (new DecimalFormat("0.00")).format(i)
        }));
        totalText.setText(String.format("%s元", new Object[]{
            totalPrice
        }));
    }

    /**
     * Appends the disabled rows after the active ones; the disabled alipay row appears only when
     * the active one was not added. Hiding the more-ways link keeps a second tap from appending
     * the rows again.
     */
    private void showUnavailablePayMethods() {
        moreWayView.setVisibility(8);
        if (!AppConfig.isNetworkEnabled) {
            payModels.add(new PayModel(R.drawable.aiba_icon_alipay_unable, "支付宝支付", "即将开通此项服务"));
        }
        payModels.add(new PayModel(R.drawable.aiba_icon_wx_pay_unable, "微信支付", "即将开通此项服务"));
        payModels.add(new PayModel(R.drawable.aiba_icon_unionpay_unable, "银联支付", "即将开通此项服务"));
        payAdapter.notifyDataSetChanged();
        AppUtils.fitListViewHeight(payList);
    }

    /**
     * Plate and VIN come from the selected vehicle; a vipPackage other than 1 or 2 leaves the
     * package label unchanged.
     */
    private void showVipInfo() {
        plateText.setText(AppState.getSelectedVehicle().getPlateNo());
        vinText.setText(AppState.getSelectedVehicle().getVin());
        packagePriceText.setText(String.format("%s元", new Object[] {
            vipPrice
        }));
        if (vipPackage == 1) {
            packageText.setText("互联无线套餐");
            return;
        }
        if (vipPackage == 2) {
            packageText.setText("互联智尊套餐");
        }
    }

    /**
     * Handles the more-ways link, photo taps and the submit button; a photo tap opens
     * AiBaPhotoActivity with the tagged list and index.
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_more_pay_way:
                showUnavailablePayMethods();
                break;
            case R.id.civ_photo: {
                // The tag holds order.price_photo, so that list must be an ArrayList at run time
                // for this cast and for passing it as a Serializable extra.
                ArrayList arraylist = (ArrayList) view.getTag(R.id.tag_first);
                int j = ((Integer) view.getTag(R.id.tag_second)).intValue();
                Intent intent = new Intent(this, AiBaPhotoActivity.class);
                intent.putExtra("urls", arraylist);
                intent.putExtra("position", j);
                startActivity(intent);
                break;
            }
            // Mapping example: in order mode the checked row 1 becomes type 2. With no row
            // checked, getCheckedItemPosition returns -1 (ListView.INVALID_POSITION), so order
            // mode reaches the default branch and shows the choose-a-method toast.
            case R.id.bt_submit:
                // 会员支付没有现金选项，列表位置需多偏移一位
                switch (forVipPay ? payList.getCheckedItemPosition() + 2 : payList.getCheckedItemPosition() + 1) {
                    // Cash is not posted here; the step first asks for confirmation in a dialog
                    // whose button listeners are bound to this activity.
                    case 1:
                        (new AlertDialogBuilder(this)).create().setTitle("确认现金支付")
                                .setMessage("现金支付完成后，提醒店家确认收款")
                                .setPositiveButton("确认", new PayOrderClickListener(this))
                                .setNegativeButton("取消", new PayClickListener(this)).show();
                        break;
                    // Type 2 goes to the VIP or the order endpoint by mode; the order request
                    // carries totalPrice, so showPriceDetails must have run.
                    case 2:
                        if (forVipPay) {
                            requestVipPay("pay/generateVipOrder", String.valueOf(vipPackage), 2, "信息提交中...");
                            break;
                        }
                        requestOrderPay("pay/generateOrder", order.order_id, 2, "信息提交中...");
                        break;
                    // The checks on wxApi run before any request, and each failing check shows a
                    // toast and stops the branch.
                    case 3:
                        wxApi = com.tencent.b.b.h.d_2.a(this, "appid");
                        if (!wxApi.a()) {
                            ToastUtil.showShortToast("没有安装微信");
                            break;
                        }
                        if (!wxApi.b()) {
                            ToastUtil.showShortToast("当前微信版本不支持支付功能");
                            break;
                        }
                        if (!forVipPay) {
                            requestOrderPay("pay/generateOrder", order.order_id, 3, "信息提交中...");
                        }
                        break;
                    case 4:
                        break;
                    default:
                        ToastUtil.showShortToast("请选择支付方式");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Missing data ends the screen with an error toast before any view is built. initViews,
     * initPayMethods and the display call must run in this order, since the list, adapter and mode
     * views have to exist before they are filled.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aiba_activity_pay);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.showShortToast("获取支付信息错误");
            finish();
            return;
        }
        order = (Order) intent.getSerializableExtra("order");
        // The id is used only when no serialized order was passed, to fetch the details from the
        // server instead.
        String s = intent.getStringExtra("order_id");
        forQuery = intent.getBooleanExtra("for_query", false);
        forVipPay = intent.getBooleanExtra("for_vip_pay", false);
        if (forVipPay) {
            vipPrice = intent.getStringExtra("vip_price");
            vipPackage = intent.getIntExtra("vip_package", 0);
            if (vipPackage == 0) {
                ToastUtil.showShortToast("获取支付信息错误");
                finish();
                return;
            }
        }
        initViews();
        initPayMethods();
        if (forVipPay) {
            showVipInfo();
        } else if (order != null) {
            showOrderInfo();
        } else if (!TextUtils.isEmpty(s)) {
            requestPayOrder("order/getOrderDetail", s, 0, "加载中...");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts order_id to "order/waitPayConfirm" with type 3 and clears the flag, so one setting
        // triggers one request; order must be non-null here.
        if (payConfirmPending) {
            requestPayOrder("order/waitPayConfirm", order.order_id, 3, "信息提交中...");
            payConfirmPending = false;
        }
    }

    /**
     * Posts order_id, totalPrice and the source name for the type, with PayChannelCallback
     * handling the reply; "source" is always present, empty for an unmapped type.
     */
    final void requestOrderPay(String s, String s1, int type, String s2) {
        ApiRequest apirequest = new ApiRequest(this);
        apirequest.setShowProgress(true);
        apirequest.setProgressMessage(s2);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("order_id", s1);
        hashmap.put("price", totalPrice);
        String s3 = "";
        switch (type) {
            case 1:
                s3 = "cashpay";
                break;
            case 2:
                s3 = "alipay";
                break;
            case 3:
                s3 = "wxpay";
                break;
            case 4:
                s3 = "unionpay";
                break;
            default:
                break;
        }
        hashmap.put("source", s3);
        apirequest.post(s, hashmap, type, new PayChannelCallback(this));
    }

    /**
     * Posts the current user's uid to "user/profile"; the reply goes to UserInfoCallback with this
     * activity.
     */
    final void loadUserProfile() {
        ApiRequest apirequest = new ApiRequest(this);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("uid", AppState.getUser().uid);
        apirequest.post("user/profile", hashmap, new UserInfoCallback(this));
    }
}
