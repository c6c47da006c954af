/*
 * Shows ADMODEL records as XgListKind rows inflated from xglistkind. Unlike ADAdapter it passes no
 * type value, so each cell binds from the model alone.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.XgListKind;
import com.brivovel.ad.model.ADMODEL;

import java.util.ArrayList;

public class XgAdapter extends BeeBaseAdapter {
	public XgAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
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

	/**
	 * For these casts to hold, dataList elements must be ADMODEL and the cell view must be
	 * XgListKind.
	 */
	protected View bindData(int position, View cellView,
			ViewGroup parent, BeeCellHolder holder) {
		((XgListKind) cellView).bindData((ADMODEL) this.dataList.get(position));
		return null;
	}

	public View createCellView() {
		return this.mInflater.inflate(R.layout.xglistkind, null);
	}
}
