/*
 * Builds the self-service tab. It sets up a pager of four fixed images sized to the screen width
 * and binds an indicator to it. It also wires three service buttons that each show a "not yet
 * available" toast. onResume starts the AutoScrollHandler chain, which reads rootView and
 * viewPager straight from this fragment. The view is inflated once per instance and returned again
 * on later calls.
 */
package com.privilin.client.activity.maintab;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.DeviceUtils;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.indicator.CirclePageIndicator;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class MainCarServiceFragment extends BaseFragment implements OnClickListener {

    private Activity activity;

    View rootView;

    /**
     * The handler holds this fragment and reads its package-visible rootView and viewPager fields.
     */
    private Handler autoScrollHandler = new AutoScrollHandler(this);
    ViewPager viewPager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume queues a scroll 2000 ms ahead; AutoScrollHandler clears other queued 200s
        // when it runs, so repeated resumes still leave one chain.
        autoScrollHandler.sendEmptyMessageDelayed(200, 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and the pager are built only on the first call.
        if (rootView == null) {
            rootView = getInflater().inflate(R.layout.main_tab_selfservice, null);
            initViews();
        }
        return rootView;
    }

    public void initViews() {
        if (rootView != null) {
            setupPager();

            rootView.findViewById(R.id.peccancy_butn).setOnClickListener(this);
            rootView.findViewById(R.id.insurr_buttn).setOnClickListener(this);
            updateSuitButton();
        }
    }

    /**
     * This can be called again when the AppState flags change; the centre button is enabled only
     * when both the car list flag and the plate flag are true.
     */
    public void updateSuitButton() {
        if (rootView != null) {
            View dijiabutn = rootView.findViewById(R.id.butn_suit_center);
            dijiabutn.setOnClickListener(this);
            dijiabutn.setEnabled(AppState.isCarListVisible && AppState.isPlateVisible);
        }
    }

    private void setupPager() {

        // If the width lookup throws, screenWidth stays 0, so every page gets a size of 0 by 0 and
        // the pager keeps its layout size because of the check further down.
        int screenWidth = 0; // 如下设定高度自适应的viewpager
        try {
            screenWidth = DeviceUtils.getScreenWidth(activity);
        } catch (Exception e) {
        }

        // 配置viewpager
        viewPager = (ViewPager) rootView.findViewById(R.id.main_viewfliper);
        // Clears any children left in the pager before the adapter is set.
        if (viewPager.getChildCount() > 0) { // 暂用暴力
            viewPager.removeAllViews();
        }

        viewPager.setOnPageChangeListener(new ServicePageChangeListener(this));

        // 获得view
        int itemHeight = 0;
        ArrayList<View> views = new ArrayList<View>();

        ImageView img1 = new ImageView(SysApp.instance);
        img1.setImageResource(R.drawable.service_page_1);
        Drawable dw1 = img1.getDrawable();
        // This is the first image's height-to-width ratio. An image 400 tall and 1000 wide on a
        // 1080 px screen gives 0.4 × 1080 = 432 px. The other three pages reuse this height
        // whatever their own proportions.
        double rate1 = dw1.getIntrinsicHeight() * 1.0 / dw1.getIntrinsicWidth();
        itemHeight = (int) (rate1 * screenWidth);
        img1.setLayoutParams(new LayoutParams(screenWidth, itemHeight));
        views.add(img1);

        ImageView img2 = new ImageView(SysApp.instance);
        img2.setImageResource(R.drawable.service_page_2);
        img2.setLayoutParams(new LayoutParams(screenWidth, itemHeight));
        views.add(img2);

        ImageView img3 = new ImageView(SysApp.instance);
        img3.setImageResource(R.drawable.service_page_3);
        img3.setLayoutParams(new LayoutParams(screenWidth, itemHeight));
        views.add(img3);

        ImageView img4 = new ImageView(SysApp.instance);
        img4.setImageResource(R.drawable.service_page_4);
        img4.setLayoutParams(new LayoutParams(screenWidth, itemHeight));
        views.add(img4);

        // 配置adapter
        ImagePagerAdapter adapter = new ImagePagerAdapter(views);
        viewPager.setAdapter(adapter);
        // The pager is resized only when both sizes are known; otherwise it keeps the size from
        // its layout.
        if (screenWidth > 0 && itemHeight > 0) {
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, itemHeight));
        }
        CirclePageIndicator circleIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        // The indicator is bound after the adapter is set.
        circleIndicator.setViewPager(viewPager);
        rootView.findViewById(R.id.scroll_container).invalidate();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.butn_suit_center:
                ToastUtils.showShort(v.getContext(), "该功能尚未开放");
                break;
            case R.id.peccancy_butn:
                ToastUtils.showShort(v.getContext(), "该功能尚未开放");
                break;
            case R.id.insurr_buttn:
                ToastUtils.showShort(v.getContext(), "该功能尚未开放");
                break;
        }
    }

    /**
     * Serves prebuilt views. instantiateItem adds the view for a position and returns that same
     * view as the page key, which is why isViewFromObject can compare by identity. destroyItem
     * removes the view from the container but keeps it in the list for reuse.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ImagePagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so notifyDataSetChanged never moves or drops
            // existing pages.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
