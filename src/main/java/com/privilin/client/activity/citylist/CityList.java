/*
 * Builds the city list from the raw citycode table when the screen opens. A tap stores the city in
 * AppState as both the selected and the current city, broadcasts ACTION_LOCATE, returns the city
 * under "city" and closes the screen. The back button closes it with no result.
 */
package com.privilin.client.activity.citylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 选择城市: lists the cities of the weather code table; the chosen one becomes the current city, is
 * broadcast as ACTION_LOCATE (the position page's title and weather follow it) and returned under
 * "city".
 */
public class CityList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Holds the names in file order, so a list position indexes straight into it in onItemClick.
	 */
	private final ArrayList<String> cities = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_layout);
		((TextView) findViewById(R.id.title_center_tv)).setText("选择城市");
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.citycode), "UTF-8"));
			String line;
			// Only lines holding '=' give a city. The name kept is the text after the first '=',
			// up to any second one, and all other lines are skipped.
			while ((line = reader.readLine()) != null) {
				if (line.contains("=")) {
					cities.add(line.split("=")[1]);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.city_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String city = cities.get(position);
		AppState.selectedCity = city;
		AppState.currentCity = city;
		sendBroadcast(new Intent("com.privilin.client.ACTION_LOCATE"));
		setResult(RESULT_OK, new Intent().putExtra("city", city));
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
