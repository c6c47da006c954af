/*
 * Shows a caller-supplied array of labels as a plain ListView inside a dialog, built once in the
 * constructor. Its setContentView overrides ignore later calls, so the tag_list layout stays in
 * place.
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
 * 标签选择器
 */
public class Dialogtaglist extends Dialog {

	public List<String> data = new ArrayList<String>();// 数据

	public ListView tag_selector_list;

	public Context context;

	public ArrayAdapter adapter;
	
	public String[] strings;

	/**
	 * strings must be non-null, since setList iterates it during construction. An empty array
	 * gives an empty list.
	 */
	public Dialogtaglist(Context context, String[] strings) {
		super(context);
		this.context = context;
		this.strings = strings;
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.tag_list, null);
		tag_selector_list = (ListView) mView
				.findViewById(R.id.tag_selector_list);
		setList(strings);
		tag_selector_list.setAdapter(adapter);
		super.setContentView(mView);
	}

	private void setList(String[] items) {
		// Items are copied in order and duplicates are kept, so row position i shows strings[i].
		for(String item : items){
			data.add(item);
		}
		adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, data);
	}
	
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
