/*
 * Lists the billlist entries of a MybillModel as BillListKind rows inflated from billkind. Both
 * the row count and each bound item come from billModel.billlist.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.BillListKind;
import com.brivovel.ad.model.MybillModel;

import java.util.ArrayList;

public class MybillAdapter extends BeeBaseAdapter {
	private MybillModel billModel;

	public MybillAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	/**
	 * billModel is set only here, and getCount and bindData both dereference it.
	 */
	public MybillAdapter(Context context, MybillModel billModel) {
		super(context, billModel.billlist);
		this.billModel = billModel;
	}

	public int getCount() {
		return this.billModel.billlist.size();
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
	 * The cast to BillListKind requires the billkind layout to have that class as its root.
	 */
	protected View bindData(int position, View cellView,
			ViewGroup parent, BeeCellHolder holder) {
		((BillListKind) cellView).bindData(this.billModel.billlist
				.get(position));
		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.billkind, null);
	}

}
