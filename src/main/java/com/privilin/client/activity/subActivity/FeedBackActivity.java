/*
 * Lets the user send feedback text and shows a paged, pull-to-refresh list of their earlier
 * feedback with replies. The customer id comes from the launching intent when it carries the
 * notification extra, otherwise from the logged-in session, and resolving it always starts a
 * refresh. Both sending and querying go through FeedBackTask, and the ids 17 and 18 passed to
 * setCallback match the submit and query cases handled in putInt. pageNum is shared state:
 * onRefresh resets it to 1, onLoadMore raises it, and a failed query past page 1 steps it back.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.appengine.FeedBackTask;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.FeedBackBean;
import com.privilin.client.bean.FeedBackDataBean;
import com.privilin.client.bean.FeedBackPageBean;
import com.privilin.client.bean.FeedBackResultBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.adapter.XListView;
import com.privilin.moofun.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 意见反馈界面
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener,CarStore,XListView.XListViewListener{

    EditText contentEdit;
    private XListView listView;
    private FeedBackAdapter adapter;
    private TextView hintView;
    private boolean fromNotification = false;
    /**
     * Kept as a string and parsed to an int only when querying; submitting reads the id from the
     * session instead.
     */
    private String customerId;

    /**
     * Also the full-page threshold: only a response with at least this many items enables
     * pull-to-load-more.
     */
    private final int pageSize = 20;
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_feed_layout);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView tTitle = (TextView) findViewById(R.id.title_center_tv);
        tTitle.setText("意见反馈");
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        contentEdit = (EditText) findViewById(R.id.feed_content_edt);
        Button bt = (Button) findViewById(R.id.title_right_butn);
        bt.setVisibility(View.VISIBLE);
        bt.setText("发送");
        bt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        bt.setOnClickListener(this);

        adapter = new FeedBackAdapter();
        hintView = (TextView) findViewById(R.id.hint_tv);
        hintView.setVisibility(View.GONE);
        listView = (XListView) findViewById(R.id.feed_content_list);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // Load-more starts off and is switched on only after a full page has arrived in putInt.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Resolves the customer id and then triggers the first page load.
        loadCustomerId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes loadCustomerId read the new intent's extras rather
        // than those that first created the activity.
        setIntent(intent);
        loadCustomerId();
    }

    private void loadCustomerId() {
        Intent intent = getIntent();
        if (intent.hasExtra("FROM_NOTI")) {
            fromNotification = true;
            customerId = intent.getStringExtra("EXTRA_TYPE_CUSTOME_ID");
        } else {
            // Any null link in the session chain throws here; the checks below find which link
            // failed so the toast can say why.
            try {
                customerId = AppState.getUserInfo().getUser()
                        .getCustomerId();
            }catch(Exception e){
                e.printStackTrace();
                if(AppState.getUserInfo() == null) {
                    ToastUtils.showShort(FeedBackActivity.this, "您当前未登录或登录已失效");
                }
                else if(AppState.getUserInfo().getUser() == null) {
                    ToastUtils.showShort(FeedBackActivity.this, "当前用户信息错误");
                }
                else if(AppState.getUserInfo().getUser().getCustomerId() == null) {
                    ToastUtils.showShort(FeedBackActivity.this, "未获取到当前用户信息");
                }
            }
        }
        // Runs even when no id was found, in which case fetchFeedbacks shows its own toast and
        // stops the refresh indicator.
        onRefresh();
    }

    public void fetchFeedbacks() {
        Log.i(getPackageName(), "获取反馈信息中");
        if(TextUtils.isEmpty(customerId)){
            ToastUtils.showShort(FeedBackActivity.this, "查询意见反馈失败:未获取到用户信息");
            // Without this the pull-to-refresh header would keep spinning, since no request is
            // sent to end it.
            listView.stopRefresh();
            return;
        }
    	requestFeedbacks(customerId, this.pageNum, this.pageSize);
    }

    private void requestFeedbacks(String customerId, int pageNum,int pageSize) {
        // Page 1 replaces the list, so it is emptied before the request; later pages append to
        // what is shown.
        if(pageNum==1){
            adapter.clearItems(true);
        }
        String server = this
                .getString(R.string.IntFeedBackQueryURL);
        JSONObject object = new JSONObject();

        // A non-numeric id falls back to 0, so "123" is sent as 123 and "abc" as 0.
        int c = 0;
        try {
            c = Integer.parseInt(customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            object.put("customerId", c);
        }catch(Exception e){
            e.printStackTrace();
            ToastUtils.showShort(FeedBackActivity.this, "用户信息有误");
            return;
        }

        try {
            object.put("pageNum", pageNum);
            object.put("numPerPage", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the fields customerId, pageNum and numPerPage, e.g. customerId 123, pageNum 1,
        // numPerPage 20 on a refresh.
        FeedBackTask aq = new FeedBackTask(this);
        aq.setCallback(FeedBackActivity.this, 18);
        aq.execute(server,object.toString(),null);
    }

    private void submitFeedback(String content) {
        String server = this
                .getString(R.string.IntFeedBackURL);
        JSONObject object = new JSONObject();

        // Drops characters outside the accepted ranges before the text is put into the JSON body.
        content = stripInvalidChars(content);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the package lookup failed, info is null and the exception is caught, so
            // versionName is simply left out of the body.
            object.put("versionName", info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put("device", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put("origin", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the query, the id comes straight from the session; if that chain fails the submit
        // is abandoned with a toast and no request is sent.
        try {
            object.put("customerId", AppState.getUserInfo()
                    .getUser().getCustomerId());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(FeedBackActivity.this, "用户信息有误");
            return;
        }

        FeedBackTask aq = new FeedBackTask(this);
        byte[] bytes = object.toString().getBytes();
        aq.setCallback(FeedBackActivity.this, 17);
        aq.execute(server,object.toString(),null);
        // The dialog is shown after the task starts and is dismissed at the top of putInt.
        LoadingDialogs.showLoading(this, "正在上传反馈内容");
    }

    public String stripInvalidChars(String in) {
        if(containsValidChar(in)) {
            StringBuilder out = null;    // Create as needed
            final int length = in.length();
            for(int i = 0; i < length; ++i) {
                final char current = in.charAt(i);
                // Surrogate pairs are checked first and kept together, because a single surrogate
                // code unit falls outside every range accepted by isValidChar.
                if(Character.isHighSurrogate(current) && i + 1 < length && Character.isLowSurrogate(in.charAt(i + 1))) {
                    // The builder is created lazily on the first kept character.
                    if(out == null) out = new StringBuilder(in.length()); // First valid char
                    out.append(current).append(in.charAt(++i));
                } else if(isValidChar(current)) {
                    if(out == null) out = new StringBuilder(in.length()); // First valid char
                    out.append(current);
                }
            }
            // If there were invalid chars, return massaged copy
            if(out != null && out.length() != length) return out.toString();
            // No invalid characters. Return original.
        }
        return in;
    }

    /**
     * True as soon as any character passes isValidChar; null or empty input gives false.
     */
    public boolean containsValidChar(String in) {
        boolean out = false;
        if(!TextUtils.isEmpty(in)) {
            final int length = in.length();
            for(int i = 0; i < length; ++i) {
                if(isValidChar(in.charAt(i))) {
                    out = true;
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Accepts NUL, tab, line feed, carriage return, U+0020 to U+D7FF and U+E000 to U+FFFD; other
     * control characters, U+FFFE and U+FFFF, and lone surrogates are rejected.
     */
    private boolean isValidChar(char c) {
        return
            (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD) ||
                    ((c >= 0x20) && (c <= 0xD7FF)) ||
                    ((c >= 0xE000) && (c <= 0xFFFD)) ||
                    ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.title_right_butn:
                Editable value = contentEdit.getText();
                // Only an empty field is refused; whitespace-only text is still submitted.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showShort(v.getContext(), "请先输入反馈内容哦");
                } else {
                	submitFeedback(value.toString());
                }
                break;
        }
    }

    /**
     * The CarStore storage methods are not used by this screen and each returns 0.
     */
    @Override
    public int putObject(String tag, Object car) {
        return 0;
    }

	@Override
	public int getValue(String tag) {
		return 0;
	}

    @Override
    public void putInt(String info, int id) {
        // Dismisses the upload dialog for whichever request has finished.
        LoadingDialogs.dismissAll();
        switch (id) {
        case 17:
        	System.out.println("反馈结果："+info);
            AlertDialog.Builder dia = new AlertDialog.Builder(this);
            dia.setTitle("提交结果");
            String message;
            // A successful submit reloads page 1 so the new entry shows in the list.
            if(ServiceApi.isResponseSuccess(this, info, true)){
                message = "意见提交成功，感谢您的反馈！";
                onRefresh();
            }else{
                message = "很抱歉，意见提交失败，您可尝试重新提交！";
            }
            dia.setMessage(message);
            dia.setPositiveButton("确定",
                    new FeedBackDismissListener(this));
            dia.create().show();
            break;
        case 18:
            System.out.println("意见反馈当前页:" + pageNum+",result:"+info);
            // Both indicators are stopped and load-more is turned off until this response proves
            // to be a full page.
            if(listView!=null) {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(true);
            }

            // The reply is parsed with fastjson; a null parse result counts as failure.
            FeedBackResultBean result = com.alibaba.fastjson.JSONObject.parseObject(info,FeedBackResultBean.class);
            boolean success = result == null ? false : result.isSuccess();
            listView.setPullLoadEnable(false);
            if(success){
                FeedBackDataBean datas = result.getDatas();
                if(datas!=null){
                    FeedBackPageBean pageBean = datas.getPage();
                    ArrayList<FeedBackBean> data = datas.getFeedback();
                    pageBean.getTotalCount();
                    if(data!=null&&!data.isEmpty()) {
                        // A page with 20 or more items enables load-more; a page of 7 means no
                        // further pages are offered.
                        if (listView != null && data.size() >= pageSize) {
                            listView.setPullLoadEnable(true);
                        }
                        adapter.addItems(data);
                    }
                }
            }
            if(!success){
                // A failed later page rolls pageNum back, so the next load-more asks for that same
                // page again; e.g. a failed page 3 leaves pageNum at 2.
                if(pageNum > 1){
                    pageNum--;
                }else{
                    message = "";
                    try{
                        // If result is null this throws, which is caught, leaving message empty.
                        message = result.getErrorMsg();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // A missing message or the literal string "null" adds nothing after the fixed
                    // text.
                    ToastUtils.showShort(FeedBackActivity.this, "查询反馈失败，您可稍后重试"+(message==null||message.equals("null")?"":message));
                }
            }
            listView.setVisibility(View.VISIBLE);
            // The empty hint depends on the adapter's total, not just this response, so a failed
            // later page keeps earlier rows visible.
            if(adapter.getCount()==0){
                hintView.setText("无数据");
                hintView.setVisibility(View.VISIBLE);
            }else{
                hintView.setVisibility(View.GONE);
            }
            break;
        default:
        }
    }

    @Override
    public int putCar(String tag, Car car) {
        return 0;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes requestFeedbacks clear the adapter before loading.
        pageNum = 1;
        fetchFeedbacks();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; putInt undoes it if the page fails.
        pageNum++;
        fetchFeedbacks();
    }

    /**
     * Holds the loaded rows in arrival order, so position equals row id and page 2 rows follow
     * page 1.
     */
    class FeedBackAdapter extends BaseAdapter {
        private ArrayList<FeedBackBean> items = new ArrayList<FeedBackBean>();

        @Override
        public Object getItem(int position) {
            return getFeedBack(position);
        }

        public void addItems(ArrayList<FeedBackBean> newData) {
            items.addAll(newData);
            this.notifyDataSetChanged();
        }
        
        public void clearItems(boolean needNotify) {
            items.clear();
            if (needNotify)
                this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FeedBackBean getFeedBack(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View convertview = convertView;
            // A recycled view is reused only if it carries a ViewHolder tag; the assignment inside
            // the condition fetches that holder.
            if (convertview == null || (holder = (ViewHolder) convertview.getTag())== null) {
                convertview = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.feedback_item_layout, null);
                holder = new ViewHolder();
                holder.timeView = (TextView) convertview
                        .findViewById(R.id.feed_time);
                holder.titleView = (TextView) convertview
                        .findViewById(R.id.feed_title);
                holder.contentView = (TextView) convertview
                        .findViewById(R.id.feed_content);
                convertview.setTag(holder);
            }
            FeedBackBean bean = getFeedBack(position);
            String content = bean.getContent();
            // Nulls and the literal string "null" from the server are both shown as blank text.
            if(content==null||content.equals("null"))
                content = "";
            String response = bean.getResponse();
            if(response==null||response.equals("null"))
                response = "";
            String stamp = bean.getStamp();
            if(stamp==null||stamp.equals("null"))
                stamp = "";
            holder.timeView.setText(stamp);
            holder.titleView.setText("反馈： " + content);
            holder.contentView.setText("回复： " + response);
            return convertview;
        }

        class ViewHolder {
            TextView timeView;
            TextView titleView;
            TextView contentView;
        }
    }
}
