/*
 * Binds a list of PHONE records to PhoneKind rows inflated from phonekind, one row per dataList
 * element, with the position as the row id.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.PhoneKind;
import com.brivovel.ad.model.PHONE;

import java.util.ArrayList;

public class PhoneAdapter extends BeeBaseAdapter {
	public PhoneAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public int getViewTypeCount() {
		return 1000;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected BeeBaseAdapter.BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	/**
	 * Each element must be a PHONE and the cell view a PhoneKind, or the casts throw
	 * ClassCastException.
	 */
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeBaseAdapter.BeeCellHolder holder) {
		((PhoneKind) cellView).bindData((PHONE) this.dataList.get(position));
		return null;
	}

	@Override
	public View createCellView() {
		return this.mInflater.inflate(R.layout.phonekind, null);
	}

}
