/*
 * Lists the collectlist of a MycollectModel and builds each row itself in getView, not through the
 * base class's createCellView and bindData hooks, which return null here. Only the model
 * constructor sets collectModel, which getCount and getView both read.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.Mycollectkind;
import com.brivovel.ad.model.MycollectModel;

import java.util.ArrayList;

public class MycollectAdapter extends BeeBaseAdapter {

	private MycollectModel collectModel;

	public MycollectAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	public MycollectAdapter(Context context, MycollectModel collectModel) {
		super(context, collectModel.collectlist);
		this.collectModel = collectModel;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return collectModel.collectlist.size();
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	public View createCellView() {
		return null;
	}

	@Override
	protected View bindData(int position, View cellView,
			ViewGroup parent, BeeCellHolder holder) {
		return null;
	}
	
	/**
	 * A recycled view is reused only when its class is exactly Mycollectkind. A subclass or any
	 * other view leads to a fresh inflation of myown_collect_kind, whose root must be
	 * Mycollectkind for the cast. Either way the row is rebound to the item at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Mycollectkind view;
		if(convertView != null && convertView.getClass() == Mycollectkind.class){
			view = (Mycollectkind) convertView;
		}else{
			 view = (Mycollectkind) LayoutInflater.from(mContext).inflate(R.layout.myown_collect_kind, null);
		}
		view.bindData(this.collectModel.collectlist
			.get(position));
		return view;
	}

}
