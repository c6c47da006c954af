/*
 * Feeds a list of ADMODEL rows into ADListKind cells and passes the same type value to every row.
 * Row ids are the row positions, and the row count is the size of dataList.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.ADListKind;
import com.brivovel.ad.model.ADMODEL;

import java.util.ArrayList;

public class ADAdapter extends BeeBaseAdapter {
	public int type;

	/**
	 * type is passed unchanged to ADListKind.bindData. There, 1 or 2 replaces the status text, and
	 * any other value leaves the text that mode gave.
	 */
	public ADAdapter(Context context, ArrayList dataList, int type) {
		super(context, dataList);
		this.type = type;
	}

	public int getCount() {
		return this.dataList.size();
	}

	public int getViewTypeCount() {
		return 1000;
	}

	public long getItemId(int position) {
		return position;
	}

	protected BeeBaseAdapter.BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	protected View bindData(int position, View cellView,
			ViewGroup parent, BeeCellHolder holder) {
		((ADListKind) cellView).bindData(
				(ADMODEL) this.dataList.get(position), this.type);
		return null;
	}

	public View createCellView() {
		return this.mInflater.inflate(R.layout.adlistkind, null);
	}
}
