/*
 * Lists the audience filters held in ADVDECLEAR's shared selectors list and lets the user add,
 * edit and delete them, then move on. Rows are rebuilt from that list on create and on each
 * restart, so changes saved by Advertisingfggsecound show when the user returns. Tapping a row
 * opens that editor with the row position as the index, and a long press asks to delete. Next
 * opens Advertisingfggthrid with the "kind" extra, and a result code 10 from it is passed on to
 * this screen's caller.
 */
package com.brivovel.ad.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.protocol.ADVSELECTOR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Advertisingfggsecoundtwo extends BaseActivity implements
		View.OnClickListener {
	private ImageView advertising_fgg_secoundtwo_back;
	private LinearLayout advertising_fgg_secoundtwo_add;
	private ListView advertising_fgg_secoundtwo_list;
	private Button advertising_fgg_secoundtwo_next;
	/**
	 * Row maps are kept in the same order as selectors, so a row position is also a selector
	 * index.
	 */
	private List<Map<String, String>> data;
	private SimpleAdapter adapter;
	/**
	 * Passed on unchanged to the next step.
	 */
	private String kind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_secoundtwo);
		kind = getIntent().getStringExtra("kind");
		advertising_fgg_secoundtwo_back = (ImageView) findViewById(R.id.advertising_fgg_secoundtwo_back);
		advertising_fgg_secoundtwo_add = (LinearLayout) findViewById(R.id.advertising_fgg_secoundtwo_add);
		advertising_fgg_secoundtwo_list = (ListView) findViewById(R.id.advertising_fgg_secoundtwo_list);
		advertising_fgg_secoundtwo_next = (Button) findViewById(R.id.advertising_fgg_secoundtwo_next);
		advertising_fgg_secoundtwo_back.setOnClickListener(this);
		advertising_fgg_secoundtwo_add.setOnClickListener(this);
		advertising_fgg_secoundtwo_next.setOnClickListener(this);
		setselectorAdapter();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The rows are rebuilt because the editor changes selectors while this screen is stopped.
		setselectorAdapter();
	}
	/**
	 * 设置筛选的适配器
	 */
	private void setselectorAdapter() {
		// A new list each time keeps the row count equal to the size of selectors; its keys are
		// the column names bound to the row views below.
		data = new ArrayList<Map<String, String>>();
		for(ADVSELECTOR selector:ADVDECLEAR.getinstance().selectors){
			Map<String, String> map = new HashMap<String, String>();
			map.put("性别", selector.gender);
			map.put("年龄", selector.age);
			map.put("地域", selector.place);
			data.add(map);
		}
		adapter = new SimpleAdapter(this, data, R.layout.object_select_kind,
				new String[] { "性别", "年龄", "地域" }, new int[] {
						R.id.select_kind_name, R.id.select_kind_age,
						R.id.select_kind_place });
		advertising_fgg_secoundtwo_list.setAdapter(adapter);
		advertising_fgg_secoundtwo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in=new Intent(Advertisingfggsecoundtwo.this,Advertisingfggsecound.class);
				// The position is a valid index into selectors because the rows were built from it
				// in order.
				in.putExtra("number", position);
				startActivity(in);
			}
		});
		advertising_fgg_secoundtwo_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				createDialog(position);
				// consume the long press so the item click does not open the editor as well
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advertising_fgg_secoundtwo_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_secoundtwo_add:
			Intent in = new Intent(Advertisingfggsecoundtwo.this,
					Advertisingfggsecound.class);
			// No "number" extra is passed, so the editor opens in add mode.
			startActivity(in);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.advertising_fgg_secoundtwo_next:
			Intent intent=new Intent(Advertisingfggsecoundtwo.this,Advertisingfggthrid.class);
			intent.putExtra("kind", kind);
			// Request code 10 is checked in onActivityResult.
			startActivityForResult(intent, 10);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}

	}
	/**
	 * The same index is removed from selectors and from the row data so both stay aligned, then a
	 * fresh adapter is set.
	 */
	private void createDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Advertisingfggsecoundtwo.this);
		builder.setTitle("删除该筛选项");
		builder.setMessage("确认删除");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ADVDECLEAR.getinstance().selectors.remove(position);
				data.remove(position);
				adapter = new SimpleAdapter(Advertisingfggsecoundtwo.this, data, R.layout.object_select_kind,
						new String[] { "性别", "年龄", "地域" }, new int[] {
								R.id.select_kind_name, R.id.select_kind_age,
								R.id.select_kind_place });
				advertising_fgg_secoundtwo_list.setAdapter(adapter);
			}
		});
		// Cancel only closes the dialog; nothing is removed.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the next step finishes with 10, this screen also finishes with 10, which passes the
		// outcome one more screen back.
		if(requestCode==10&&resultCode==10){
			setResult(10);
			finish();
		}
	}
}
