/*
 * Lists the cities of one province, taken from the province_id and province_name extras and
 * fetched through WeizhangClient.getCitys. A tapped row finishes the screen and returns the city
 * name and id to the caller.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.CityInfoJson;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.CityAdapter;
import com.privilin.client.aiba.model.Citys;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

public class AiBaCityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private String provinceName = "";
	private String provinceId = "";
	private TextView tipView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aiba_citys_layout);
		setTitleText("选择查询地－城市");
		initTitleBar();
		// tipView must be found before loadCities runs, because loadCities sets its visibility and
		// text.
		tipView = (TextView) findViewById(R.id.title);

		Intent intent = getIntent();
		if (intent != null) {
			provinceName = intent.getStringExtra("province_name");
			provinceId = intent.getStringExtra("province_id");
		}
		ListView listview = (ListView) findViewById(R.id.listview);
		// Cities load synchronously on the UI thread inside onCreate, before the adapter is
		// attached.
		CityAdapter adapter = new CityAdapter(this, loadCities(provinceId), R.layout.aiba_city_item);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView nameView = (TextView) view.findViewById(R.id.name);
		Intent intent = new Intent();
		intent.putExtra("city_name", nameView.getText());
		// The id comes from the tag on the row's name view rather than from the adapter's list, so
		// each row view must carry the city id as that tag.
		intent.putExtra("city_id", nameView.getTag().toString());
		// Result code 20, with city_name and city_id, is what the caller receives.
		setResult(20, intent);
		finish();
	}

	/**
	 * 加载城市
	 */
	private List<Citys> loadCities(String provinceId) {
		List<Citys> cities = new ArrayList<Citys>();
		// parseInt needs a numeric province_id, so a missing or non-numeric extra throws here.
		List<CityInfoJson> cityInfoJsonList = WeizhangClient.getCitys(Integer.parseInt(provinceId));
		// Shanghai and Beijing hide the tip. Other provinces show the count, for example
		// "…已开通12个城市，其他城市将陆续开放" for twelve cities.
		if ("上海".equals(provinceName) || "北京".equals(provinceName)) {
			tipView.setVisibility(View.GONE);
		} else {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(provinceName + "已开通" + cityInfoJsonList.size() + "个城市，其他城市将陆续开放");
		}
		for (CityInfoJson cityInfoJson : cityInfoJsonList) {
			String name = cityInfoJson.getCity_name();
			int id = cityInfoJson.getCity_id();
			Citys city = new Citys();
			city.setName(name);
			city.setId(id);
			cities.add(city);
		}
		return cities;
	}
}
