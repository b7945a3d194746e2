/*
 * Shows full-screen, zoomable photos from the "urls" extra in a ViewPager, starting at the
 * "position" extra, with a counter of the form current/total. initPager inflates one page view per
 * photo up front, and PhotoPagerAdapter only attaches and detaches those stored views. One
 * PhotoViewAttacher is kept at a time: it is made for the first page, and each page change cleans
 * up the old one and attaches a new one to the selected photo. AppState.requestIndex is 1 while
 * this screen exists and is reset to 0 in onDestroy.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.model.PhotoUrl;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.widget.PhotoViewPager;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AiBaPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * The only live attacher; it is cleaned up before each replacement and in onDestroy.
     */
    private PhotoViewAttacher photoAttacher;
    private ViewPager pager;
    private TextView pageText;
    ArrayList<PhotoUrl> photoUrls;
    private PhotoPagerAdapter adapter;
    /**
     * One inflated page per photo, at the same index as photoUrls; the adapter returns these views
     * instead of creating new ones.
     */
    private List<View> pageViews;
    int position;
    /**
     * Loop counter kept as a field; starting at 0, it makes initPager build every page when run
     * once per instance.
     */
    int loopIndex = 0;
    int currentPage = 0;

    public AiBaPhotoActivity() {
    }

    /**
     * Needs photoUrls set. The counter starts at 1/N; for a start position other than 0,
     * setCurrentItem changes the page and onPageSelected rewrites the counter.
     */
    private void initPager() {
        pager = (PhotoViewPager) findViewById(R.id.vp_photo);
        pageText = (TextView) findViewById(R.id.tv_page);
        pageText.setText(String.format("%d/%d", new Object[] {
            Integer.valueOf(1), Integer.valueOf(photoUrls.size())
        }));
        pageViews = new ArrayList<>();
        while (loopIndex < photoUrls.size()) {
            View view = LayoutInflater.from(this).inflate(R.layout.aiba_photo_image_layout, null);
            PhotoView photoview = (PhotoView) view.findViewById(R.id.civ_photo);
            if (loopIndex == 0) {
                photoAttacher = new PhotoViewAttacher(photoview);
                photoAttacher.setOnViewTapListener(new PhotoTapFinishListener(this));
            }
            ImageView imageview = (ImageView) view.findViewById(R.id.thumbnail);
            ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.thumbnail_progress);
            // Each thumbnail is a square of (screen width − 2 × aiba_sub_btn_margin) / 5, e.g.
            // (1080 − 2 × 15) / 5 = 210 px, centered because gravity 17 is Gravity.CENTER.
            int i = -(int) (2F * getResources().getDimension(R.dimen.aiba_sub_btn_margin));
            int j = (i + AppUtils.getScreenWidth(this)) / 5;
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(j, j);
            layoutparams.gravity = 17;
            imageview.setLayoutParams(layoutparams);
            ImageLoaderHelper.displayImageWithListener(photoUrls.get(loopIndex).photo_url, photoview,
                    new PhotoImageLoadListener(this, imageview, progressbar, photoview, view));
            photoview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pageViews.add(view);
            loopIndex++;
        }
        adapter = new PhotoPagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aiba_activity_photo);
        AppState.requestIndex = 1;
        Intent intent = getIntent();
        // With no intent no pager is built and photoAttacher stays null, which onDestroy checks
        // for.
        if (intent != null) {
            photoUrls = (ArrayList<PhotoUrl>) intent.getSerializableExtra("urls");
            position = intent.getIntExtra("position", 0);
            initPager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoAttacher != null)
            photoAttacher.cleanup();
        AppState.requestIndex = 0;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    /**
     * The counter is 1-based, e.g. page index 2 of 5 photos shows 3/5. The image is requested
     * again only when the photo view carries a non-empty String tag.
     */
    @Override
    public void onPageSelected(int i) {
        currentPage = i;
        pageText.setText(String.format("%d/%d", new Object[] {
            Integer.valueOf(1 + currentPage), Integer.valueOf(photoUrls.size())
        }));
        View view = pageViews.get(currentPage);
        ImageView imageview = (ImageView) view.findViewById(R.id.thumbnail);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.thumbnail_progress);
        PhotoView photoview = (PhotoView) view.findViewById(R.id.civ_photo);
        if (photoAttacher != null)
            photoAttacher.cleanup();
        photoAttacher = new PhotoViewAttacher(photoview);
        photoAttacher.setOnViewTapListener(new PhotoViewTapListener(this));
        if (!TextUtils.isEmpty((String) photoview.getTag())) {
            ImageLoaderHelper.displayImageWithListener(photoUrls.get(currentPage).photo_url, photoview,
                    new PhotoLoadListener(this, progressbar, imageview, photoview));
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Adds the prebuilt view for position i; destroyItem only detaches it, so the view stays
         * in pageViews and is reused when the page comes back.
         */
        @Override
        public Object instantiateItem(ViewGroup viewgroup, int i) {
            viewgroup.addView(pageViews.get(i));
            return pageViews.get(i);
        }

        @Override
        public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
            viewgroup.removeView((View) obj);
        }
    }
}
