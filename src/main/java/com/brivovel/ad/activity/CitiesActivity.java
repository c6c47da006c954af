/*
 * Back finishes with the slide-out animation and sets no result; only a tapped row ends the screen
 * with data, the item's text.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * City list: the chosen city goes back as "address" with result 5.
 */
public class CitiesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities);

		findViewById(R.id.cities_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		ListView cities_list = (ListView) findViewById(R.id.cities_list);
		cities_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The adapter item's toString is what is sent, so the list's items must print as
				// the city name.
				data.putExtra("address", parent.getItemAtPosition(position).toString());
				// Code 5 is not RESULT_OK, so a caller must compare against 5.
				setResult(5, data);
				finish();
			}
		});
	}
}
