/*
 * Lists the provinces from WeizhangClient as Citys rows and opens the chosen province's city list
 * for a result. A result with code 20 is passed straight back to this screen's caller, closing
 * both screens with one choice.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.ProvinceInfoJson;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.CityAdapter;
import com.privilin.client.aiba.model.Citys;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The violation service's provinces; a province opens its cities (AiBaCityListActivity), whose
 * choice (city_name, city_id) goes back to the caller.
 */
public class AiBaProvinceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_citys_layout);
        setTitleText("选择查询地－省份");
        initTitleBar();
        findViewById(R.id.title).setVisibility(View.GONE);
        List<Citys> provinces = new ArrayList<>();
        // Each province keeps only its name and id, which CityAdapter shows.
        for (ProvinceInfoJson info : WeizhangClient.getAllProvince()) {
            Citys province = new Citys();
            province.setName(info.getProvinceName());
            province.setId(info.getProvinceId());
            provinces.add(province);
        }
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new CityAdapter(this, provinces, R.layout.aiba_city_item));
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView nameView = (TextView) view.findViewById(R.id.name);
        Intent intent = new Intent(this, AiBaCityListActivity.class);
        intent.putExtra("province_name", nameView.getText().toString());
        // The province id is read from the name view's tag, so the adapter must store it there.
        intent.putExtra("province_id", nameView.getTag().toString());
        // The request code 1 is not checked when the answer comes back; only the result code
        // matters.
        startActivityForResult(intent, 1);
    }

    /** AiBaCityListActivity answers with code 20. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the city list, leaves this screen open for
        // another province.
        if (resultCode == 20 && data != null) {
            setResult(20, data);
            finish();
        }
    }
}
