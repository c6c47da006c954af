/*
 * Builds a dialog that lists eight fixed money ranges, from below 1000 to above 20000, in a plain
 * ListView. The content is set once from the constructor through super.setContentView, because
 * this class's own setContentView overrides do nothing.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ad.liuzhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金额范围选择器
 */
public class Dialogpaylist extends Dialog {

	public List<String> data = new ArrayList<String>();// 数据

	public ListView tag_selector_list;

	public Context context;

	public ArrayAdapter adapter;

	public Dialogpaylist(Context context) {
		super(context);
		this.context = context;
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.tag_list, null);
		tag_selector_list = (ListView) mView
				.findViewById(R.id.tag_selector_list);
		setList();
		tag_selector_list.setAdapter(adapter);
		super.setContentView(mView);
	}

	/**
	 * Row positions 0 to 7 follow the order of these entries, from the lowest range to the
	 * highest.
	 */
	private void setList() {
		data.add("1000以下");
		data.add("1000-2000");
		data.add("2000-3000");
		data.add("3000-5000");
		data.add("5000-8000");
		data.add("8000-12000");
		data.add("12000-20000");
		data.add("20000以上");
		adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, data);
	}

	/**
	 * Both overrides swallow the call, so callers cannot replace the list layout after
	 * construction.
	 */
	@Override
	public void setContentView(int layoutResID) {

	}

	@Override
	public void setContentView(View view) {

	}

	public void setOnPositiveListener(android.view.View.OnClickListener listener) {

	}

	public void setOnNegativeListener(android.view.View.OnClickListener listener) {

	}
}
