package com.privilin.client.activity.subActivity;

import android.os.Bundle;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.maintab.FragmentWebviewContent;

/**
 * 资讯详情: shows the page named by the "web_url" extra in the web content fragment.
 */
public class InfomationDisplayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentWebviewContent content = new FragmentWebviewContent();
		content.setTitle("资讯详情");
		content.setUrl(getIntent().getStringExtra("web_url"));
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, content).commit();
	}
}
