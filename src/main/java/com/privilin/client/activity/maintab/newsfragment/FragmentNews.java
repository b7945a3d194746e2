/*
 * Shows the news tab: a paged, pull-to-refresh list of news items and a flipping banner built from
 * the latest loaded page. onCreateView inflates the layout once and starts loading through
 * onRefresh; loadNews asks ServiceApi.queryVehicleNews for a page. The SettingWriter callback
 * storeFloat parses a page result, fills the adapter and banners, and ends with finishRefresh,
 * while storeString shows a parsed news detail in the inline detail panel. showState switches
 * among loading, error, content and detail views. NewsAutoScrollHandler drives the banner
 * auto-scroll in the direction set by the last fling.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.privilin.client.activity.subActivity.InfomationDisplayActivity;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.FsNews;
import com.privilin.client.bean.FsNewsDataReusltBean;
import com.privilin.client.bean.NewDetailBean;
import com.privilin.client.bean.NewsDetailResponse;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ImageCache;
import com.privilin.client.util.ImageCache.BitmapCallback;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.adapter.XListView;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * tab页面子Fragment 1 最新动态
 */
public class FragmentNews extends BaseFragment implements GestureDetector.OnGestureListener,
		View.OnClickListener, SettingWriter, XListView.XListViewListener {
	
	/**
	 * Holds one banner per item of the most recent page; showBanners rebuilds it each time a page
	 * arrives.
	 */
	private ViewFlipper bannerFlipper;// 头条动态滚播轮滑
	
	private View loadingView;//加载页
	private View errorView;//请求出错页
	private View contentView;// 新闻展示
	/**
	 * Shown on top of contentView in STATE_DETAIL.
	 */
	View detailView;//新闻详情

	View rootView;//父资源
	GestureDetector gestureDetector;// 用于监听滑动事件
	XListView listView;//新闻列表
	NewsAdapter adapter;//新闻适配器

	/**
	 * The states showState understands; any other value leaves visibility unchanged.
	 */
	public final int STATE_LOADING = 1, STATE_ERROR = 2,
			STATE_CONTENT = 3, STATE_DETAIL = 4;

	/**
	 * Banner auto-scroll direction: true slides forward, false backward. onFling sets it and
	 * NewsAutoScrollHandler reads it.
	 */
	boolean autoScroll = true;
	/**
	 * Must match the literal 10001 that NewsAutoScrollHandler switches on, because the handler
	 * does not read this field.
	 */
	private final int BANNER_MESSAGE = 10001;
	/**
	 * pageIndex is the last page requested, starting at 1. pageSize is both the request size and
	 * the count a page must reach to enable load-more.
	 */
	private int pageIndex = 1, pageSize = 10;
	/**
	 * Created with the fragment, so it binds to the constructing thread's looper; the handler
	 * reschedules itself through this field.
	 */
	Handler scrollHandler  = new NewsAutoScrollHandler(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is kept in a field, so a recreated view reuses the inflated layout and loaded
		// data instead of inflating and loading again.
		if (rootView == null) {
			rootView = getInflater().inflate(R.layout.main_fragment_child_news,
					null);
			
			initViews();
			
			gestureDetector = new GestureDetector(SysApp.instance, this);
			// Touches on the root go to the gesture detector, whose onFling moves the banners.
			rootView.setOnTouchListener(new NewsTouchListener(this));
			// Only the first inflation starts loading page 1.
			onRefresh();

		} else {

			reuseView(rootView);
		}

		return rootView;
	}

	/**
	 * Always passes the cached rootView to the base class, not the given view; nothing happens
	 * before the first inflation.
	 */
	@Override
	public void reuseView(View view) {
		if (rootView != null) {
			super.reuseView(rootView);
		}
	}

	/**
	 * 初始化子控件
	 */
	private void initViews() {

		// Each lookup is guarded by a null check, so repeated calls keep existing views and
		// listeners; only the txt_neterr listener is replaced on every call.
		if (loadingView == null) {
			loadingView = rootView.findViewById(R.id.loading);
		}

		if (errorView == null) {
			errorView = rootView.findViewById(R.id.error);
			TextView txt_retry = (TextView) errorView
					.findViewById(R.id.txt_retry);
			// The retry label is underlined by HTML markup, and its clicks go to onClick below.
			txt_retry.setText(Html.fromHtml("<u>重试</u>"));
			txt_retry.setOnClickListener(this);
		}

		if (contentView == null) {
			contentView = rootView.findViewById(R.id.contentnews);
		}

		if (detailView == null) {
			detailView = rootView.findViewById(R.id.news_detail);
		}

		rootView.findViewById(R.id.txt_neterr).setOnClickListener(
				new NetErrorClickListener(this));

		if (bannerFlipper == null) {
			bannerFlipper = (ViewFlipper) rootView
					.findViewById(R.id.mViewFliper_vf);
		}

		if (listView == null) {
			listView = (XListView) rootView.findViewById(R.id.list_view);
			// Load-more starts off; storeFloat enables it only when a page comes back full.
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);
			listView.setOnItemClickListener(new NewsItemClickListener(this));
		}

		// Must come after the list view block because setAdapter needs listView; the adapter then
		// lives as long as the fragment.
		if (adapter == null) {
			adapter = new NewsAdapter();
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.txt_retry: // 重试事件
			// Retry restarts from page 1 behind the loading view; listView is null only before
			// initViews has run.
			if (listView!=null) {
				showState(STATE_LOADING);
				onRefresh();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the article URL as the newsPrixUrl string, then the id, then
	 * ?customerId=...&device=0, and opens it in InfomationDisplayActivity. For id 42 and customer
	 * C7 the URL ends in 42?customerId=C7&device=0.
	 */
	public void openNews(FsNews news) {

		Intent intent = new Intent();

		intent.setClass(SysApp.instance, InfomationDisplayActivity.class);
		
		String newsUrl = getString(R.string.newsPrixUrl);

		int id = news.getId();
		String customerId = "";
		
		// Any exception while reading the current user leaves customerId empty, so the URL is
		// still built.
		try {
			customerId = AppState.getUserInfo().getUser().getCustomerId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A null customer id becomes an empty string, which gives customerId= with no value.
		intent.putExtra(
				"web_url",
				newsUrl + id + "?customerId=" + (customerId == null ? "":customerId) + "&device=0");
		startActivity(intent);
	}

	/**
	 * 加载更多 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		// Advances the page before requesting it; onRefresh resets it to 1.
		pageIndex++;
		loadNews(pageIndex);
	}

	/**
	 * 新闻刷新事件
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadNews(pageIndex);
	}

	/**
	 * Stops both the refresh and load-more indicators whichever request ran. It shows the error
	 * view when the list is still empty, for example after a failed first page.
	 */
	protected void finishRefresh() {

		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刚刚");

			if (adapter.getCount() == 0) {
				showState(STATE_ERROR);
			}
		}
	}

	/**
	 * Page 1 clears the list and shows the loading view, and later pages append. If the request
	 * throws at once, pageIndex rolls back: after onLoadMore raised it to 3, a failure sets it to
	 * 2 again.
	 */
	public void loadNews(int pageIdx) {

		// Before the layout is inflated there is nothing to fill, so the call is only logged.
		if (adapter == null || rootView == null) {
			LogUtil.logMessage("mAdapter==null?" + (adapter == null)
					+ ",tabNewsView==null" + (rootView == null));
			return;
		}

		if (pageIdx == 1) {
			adapter.clearItems(true);
			showState(STATE_LOADING);
		}

		try {
			ServiceApi.queryVehicleNews(SysApp.instance, this, pageIdx,
					pageSize);
		} catch (Exception e) {
			Log.e("error", "请求新闻失败，" + e.getMessage());
			if (pageIdx > 1) {
				pageIndex = pageIdx - 1;
			}

			finishRefresh();
		}
	}

	/**
	 * SettingWriter callbacks that this screen does not act on just return 0.
	 */
	@Override
	public int storeInt(String code, Object parameters, boolean success) {
		return 0;
	}

	@Override
	public int storeLong(String code, Object parameters, boolean success) {
		return 0;
	}

	/**
	 * 返回新闻
	 */
	@Override
	public int storeFloat(String code, Object parameters, boolean success) {

		// Handles one page of news. It parses the JSON into FsNewsDataReusltBean, appends the
		// items, rebuilds the banners from this page alone and decides whether more pages can be
		// pulled.
		System.out.println("查询新闻结果：" + code);

		// Without the application instance nothing changes, not even the refresh indicators.
		if (SysApp.instance == null) {
			System.out.println("查询新闻结果返回 getactivity=null 停止执行");
			return -1;
		}

		String jsonData = ServiceApi.getDataString(SysApp.instance,
				code, true);
		boolean loaded = false;

		if (!TextUtils.isEmpty(jsonData)) {

			try {
				FsNewsDataReusltBean bean = JSONObject.parseObject(jsonData,
						FsNewsDataReusltBean.class);
				
				// Returning here also skips finishRefresh and the pageIndex rollback.
				if (listView == null) {
					return -1;
				}
				
				// Load-more is switched off first and turned on again only for a full page, so a
				// short page, such as 7 of 10, marks the end of the list.
				listView.setPullLoadEnable(false);

				if (bean != null) {
					List<FsNews> list = bean.getNews();
					bean.getPage();

					if (list != null) {
						loaded = !list.isEmpty();
						if (list.size() >= pageSize) {
							listView.setPullLoadEnable(true);
						}
						adapter.addItems(list);
						
						// Banner errors are caught on their own so the list items just added still
						// show.
						try {
							showBanners(list);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// This runs for any non-null bean, even one with a null or empty list;
					// finishRefresh then shows the error view if the adapter is still empty.
					showState(STATE_CONTENT);
				} else {
					
					ToastUtils.showShort(SysApp.instance, "未获取到资讯");
				}
				
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				
			} catch (Exception e) {
				System.out.println("新闻解析失败");
				ToastUtils.showShort(SysApp.instance, "新闻解析失败");
			}
		}
		// An empty, unparsable or missing page undoes onLoadMore's increment. If page 3 returns
		// nothing, pageIndex drops back to 2, so the next pull asks for page 3 again.
		if (!loaded && pageIndex > 1) {
			pageIndex--;
		}
		
		finishRefresh();
		
		return 0;
	}

	@Override
	public int storeString(String code, Object parameters, boolean success) {

		HashMap<Integer, NewsDetailResponse> resolver = ServiceApi
				.parseNewsDetail(code);

		if (resolver.containsKey(0)) {// key = 0 获取资讯详情 成功

			showNewsDetail(resolver.get(0).getData());
		} else {
			
			// Any result other than key 0 shows a placeholder article with the current date and no
			// images, so the detail panel still opens.
			NewDetailBean newDetailBean = new NewDetailBean();
			newDetailBean.setContent("暂无数据,敬请关注");
			newDetailBean.setImgContent(null);
			newDetailBean.setImgLarge(null);
			newDetailBean.setIsTop(1);
			newDetailBean.setNewTime(AppUtils.formatDate(new Date()));
			newDetailBean.setTitle("暂无新闻");
			showNewsDetail(newDetailBean);
		}

		return 0;
	}

	/**
	 * Fills the inline detail panel and switches to STATE_DETAIL, which keeps the list visible
	 * underneath; it does nothing before the layout is inflated.
	 */
	public void showNewsDetail(NewDetailBean newDetailBean) {

		if (rootView != null) {

			TextView news_detail_title = (TextView) rootView
					.findViewById(R.id.news_detail_title);
			news_detail_title.setText(newDetailBean.getTitle());// 主题

			TextView news_time = (TextView) rootView
					.findViewById(R.id.news_time);
			news_time.setText(newDetailBean.getNewTime());// 时间

			// 将内容分成两段
			String contentStr = newDetailBean.getContent();

			if (contentStr == null) {
				contentStr = "";

			}

			// Content is split on the Chinese full stop. "A。B。C" shows "A" first and "B。C" below.
			// Text without a full stop goes entirely to rest_phrase, and first_phrase is hidden.
			String[] contentArr = contentStr.split("。");
			TextView first_phrase = (TextView) rootView
					.findViewById(R.id.first_phrase);
			TextView rest_phrase = (TextView) rootView
					.findViewById(R.id.rest_phrase);

			if (contentArr.length > 1) {

				first_phrase.setVisibility(View.VISIBLE);
				first_phrase.setText(contentArr[0]);// 详情的第一部分内容
				// The cut starts at the first part's length plus one to skip its full stop: for
				// "AB。C" it is 3, leaving "C".
				rest_phrase.setText(contentStr.substring(contentArr[0].length() + 1));// 详情的除去第一部分后的其余内容
			} else {
				// Text whose only full stop is at the end also lands here: "A。" splits to just "A"
				// because split drops trailing empty strings, so the full stop is lost.
				first_phrase.setVisibility(View.GONE);
				rest_phrase.setText(contentArr[0]);
			}
			
			ImageView first_image = (ImageView) rootView
					.findViewById(R.id.first_image);

			// 注意：图片不一定一定有。
			
			//两处图片地址
			NewsDetailImageCallback imageCallback = new NewsDetailImageCallback(this);
			// Making the image visible before choosing a URL clears a hidden state left by an
			// earlier detail; it is hidden again if neither URL is usable.
			first_image.setVisibility(View.VISIBLE);
			
			// imgContent is preferred over imgLarge, and a URL of two characters or fewer counts
			// as absent.
			if (newDetailBean.getImgContent()!=null&&newDetailBean.getImgContent().length()>2) {
				
				ImageCache.displayImage(newDetailBean.getImgContent(),
						first_image, SysApp.instance,
						imageCallback, false);

			} else if (newDetailBean.getImgLarge()!=null&&newDetailBean.getImgLarge().length()>2) {
				
				ImageCache.displayImage(newDetailBean.getImgLarge(),
						first_image, SysApp.instance,
						imageCallback, false);
				
			} else {
				
				first_image.setVisibility(View.GONE);
			}

			showState(STATE_DETAIL);
		}
	}

	@Override
	public int storeBoolean(String code, Object parameters, boolean success) {

		return 0;
	}

	@Override
	public int storeObject(String code, Object parameters, boolean success) {

		return 0;
	}

	/**
	 * Replaces the banners with one per news item. An empty or null list adds a single placeholder text instead.
	 */
	public void showBanners(List<FsNews> newsList) {
		// Old banners are dropped first, so after a load-more the flipper holds only the newest
		// page.
		bannerFlipper.removeAllViews();
		
		if (newsList == null || newsList.isEmpty()) {
			
			TextView textView = new TextView(SysApp.instance);
			
			textView.setText("加载新闻图片中...");
			textView.setBackgroundColor(Color.rgb(240, 240, 240));
			textView.setTextSize(17);
			
			bannerFlipper.addView(textView);
			
			return;
		}
		
		for (FsNews currentBean : newsList) {

			View banner = getInflater().inflate(R.layout.main_banner_layout,
					null);

			TextView text1 = (TextView) banner
					.findViewById(R.id.text1);
			text1.setText(currentBean.getTitle());// 头条名称
			
			ImageView image1 = (ImageView) banner.findViewById(R.id.image1);
			
			TextView indx_txt = (TextView) banner.findViewById(R.id.indicator);
			// indexOf returns the first equal item, so for the third of ten items the label reads
			// 3/10. Items that compare equal all get the first one's number.
			int indx = newsList.indexOf(currentBean);
			indx_txt.setText((indx + 1) + "/" + newsList.size());//头条页数

			// Each banner gets its own callback tied to its own image view, because every banner
			// loads at the same time.
			BannerImageCallback imageCallback = new BannerImageCallback(image1);
			
			// 判断中图是否存在
			if (currentBean.getImgLarge() != null && currentBean.getImgLarge().length()>3) {
				
				ImageCache.displayImage(currentBean.getImgLarge(), image1, SysApp.instance, imageCallback, false);
				
			} else {
				
				// Used when imgLarge is null or three characters or fewer; imgLittle is passed as
				// it is, even if empty.
				ImageCache.displayImage(currentBean.getImgLittle(), image1, SysApp.instance, imageCallback, false);
				
			}
			
			banner.setOnClickListener(new BannerClickListener(currentBean));// 头条点击事件
			bannerFlipper.addView(banner);
		}
		
		// Each call queues another 6-second tick. When one fires, the handler removes any other
		// pending 10001 messages, so repeated calls merge into one chain.
		scrollHandler.sendEmptyMessageDelayed(BANNER_MESSAGE, 6000);
	}

	/**
	 * Opens the article for its banner's item; any exception from building the URL or starting the
	 * activity is printed and ignored.
	 */
	class BannerClickListener implements View.OnClickListener {

		private FsNews currentBean;

		public BannerClickListener(FsNews currentNewsBean) {
			this.currentBean = currentNewsBean;
		}

		@Override
		public void onClick(View arg0) {
			
			 NBSEventTrace.onClickEvent(arg0);
			try {
				openNews(currentBean);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Tied to a single banner's image view, so the URL argument is not needed to find the view.
	 */
	class BannerImageCallback implements BitmapCallback{
		
		private ImageView imageView;
		
		public BannerImageCallback(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onBitmapLoaded(Bitmap arg0, String arg1) {
			
			try {
				imageView.setImageBitmap(arg0);
			} catch (NullPointerException e) {
				e.printStackTrace();
				Log.e("error", "ImageView = null");
			}
		}
		
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * 手势
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// A horizontal move of more than 50 pixels picks the direction. A finger going from x 300
		// to x 200 shows the next banner and sets auto-scroll forward; moving right shows the
		// previous banner and sets it backward. The fling is consumed either way.
		Log.e("view", "onFling");
		
		//得到滑动的坐标
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {//下一张
			
			Log.e("fling", "left");
			
			slideNext();
			autoScroll = true;
			
		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {//上一张
			Log.e("fling", "right");
			
			slidePrevious();
			autoScroll = false;
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	/**
	 * Skips the slide when the fragment has no view, as when the auto-scroll timer fires after the
	 * view is destroyed.
	 */
	final void slideNext() {
		//向左滑动动画
		if (bannerFlipper != null && getView() != null) {
			bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(
					SysApp.instance, R.anim.push_left_in));
			bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					SysApp.instance, R.anim.push_left_out));
			bannerFlipper.showNext();
		}
	}
	
	final void slidePrevious() {
		//向右滑动动画
		if (bannerFlipper != null) {
			
			// Setting the right-side animations before showPrevious makes the banner enter from
			// the side opposite to slideNext.
			bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(
					SysApp.instance, R.anim.push_right_in));
			bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					SysApp.instance, R.anim.push_right_out));
			
			View view = bannerFlipper.getCurrentView();
			int indx = bannerFlipper.indexOfChild(view) - 1;
			if (indx >= 0) {
				
			}
			bannerFlipper.showPrevious();
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public int storeDouble(String code, Object parameters, boolean success) {
		return 0;
	}
	
	/**
	 * STATE_DETAIL keeps contentView visible under detailView, while STATE_LOADING and STATE_ERROR
	 * hide both.
	 */
	public void showState(int state) {
		
		switch (state) {
		case STATE_CONTENT:
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.GONE);
			
			break;

		case STATE_DETAIL:
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);
			
			break;
		case STATE_LOADING:
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			
			break;
		case STATE_ERROR:
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds every page loaded since the last refresh, in arrival order; the position serves as
	 * both index and id.
	 */
	class NewsAdapter extends BaseAdapter{
		// 供图片回调访问外部的列表
		final FragmentNews fragment = FragmentNews.this;
		List<FsNews> items = new ArrayList<FsNews>();
		/**
		 * One callback shared by all rows finds each row's image view through its URL tag.
		 */
		BitmapCallback imageCallback = new NewsAdapterImageCallback(this);
		
		@Override
		public int getCount() {
			
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			
			return getNewsAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			
			return arg0;
		}
		
		/**
		 * Throws IndexOutOfBoundsException for a position outside items.
		 */
		public FsNews getNewsAt(int arg0) {
			return items.get(arg0);
		}
		
		public void addItems(List<FsNews> fsNewsList){
			if (fsNewsList!=null) {
				
				items.addAll(fsNewsList);
				notifyDataSetChanged();
			}
		}
		
		public void clearItems(boolean notify){
			
			items.clear();
			
			if (notify) {
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			
			FsNews fsNews = items.get(arg0);
			
			NewsViewHolder viewHold = null;
			
			// Recycled rows reuse the holder stored in their tag; only a new row is inflated and
			// has its child views looked up.
			if (arg1 == null) {
				
				viewHold = new NewsViewHolder();
				arg1 = getInflater().inflate(R.layout.news_item_layout, null);
			
				viewHold.titleView = (TextView) arg1.findViewById(R.id.news_title);// 标题
				viewHold.summaryView = (TextView) arg1.findViewById(R.id.news_short_content);// 摘要内容
				viewHold.thumbView = (ImageView) arg1.findViewById(R.id.img_thu);
				
				arg1.setTag(viewHold);
			} else
				
				viewHold = (NewsViewHolder) arg1.getTag();
			
			viewHold.titleView.setText(fsNews.getTitle());
			viewHold.summaryView.setText(fsNews.getSummary());
			
			String imgUrl = fsNews.getImgLittle();//原资讯图片地址
			
			// An empty or null URL hides the thumbnail, so a recycled row does not keep showing
			// another item's picture.
			if (imgUrl!=null&&!imgUrl.equals("")) {
				
				viewHold.thumbView.setVisibility(View.VISIBLE);
				
				// This tag lets NewsAdapterImageCallback find the view when the bitmap arrives. A
				// recycled row takes the new URL, so a late bitmap for its old URL no longer
				// matches.
				viewHold.thumbView.setTag(imgUrl);
				
				ImageCache.displayImage(imgUrl, viewHold.thumbView,
						SysApp.instance, imageCallback, false);
				
			} else {
				
				viewHold.thumbView.setVisibility(View.GONE);
			}
			
			return arg1;
		}
	}
	
	/**
	 * Keeps a row's three child views in its tag so that getView can skip findViewById on recycled
	 * rows.
	 */
	class NewsViewHolder{
		public TextView titleView;
		public TextView summaryView;
		public ImageView thumbView;
	}
}
