/*
 * Opens the tapped news item: the row position indexes the adapter's items, and openNews starts
 * the web view activity for that item.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.view.View;
import android.widget.AdapterView;

import com.privilin.client.bean.FsNews;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	
	final FragmentNews news;

	NewsItemClickListener(FragmentNews fragmentNews) {
		this.news = fragmentNews;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
		// onItemClick回调方法的参数position,这代表所点击组件的位置
			
			FsNews fsNews = news.adapter.getNewsAt(arg2);

			// 跳转新闻详情页的Activity
			news.openNews(fsNews);
	}
	
}
