/*
 * Backs a list view with the model's adlist: createCellView inflates each row, and bindData hands
 * the item at that position to the row so the row fills itself.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.MyListKind;
import com.brivovel.ad.model.MyHomeModel;

/**
 * Rows of the home lists: one MyListKind per ADSENSE in the model's adlist, read at each call so
 * rows a reply adds show up.
 */
public class MyHomeAdapter extends BeeBaseAdapter {
	/**
	 * getCount, getItem and bindData all go through this reference rather than through the list
	 * given to the superclass.
	 */
	private MyHomeModel homeModel;

	public MyHomeAdapter(Context context, MyHomeModel homeModel) {
		super(context, homeModel.adlist);
		this.homeModel = homeModel;
	}

	public int getCount() {
		return homeModel.adlist.size();
	}

	public Object getItem(int position) {
		return homeModel.adlist.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row's place in the list, not the
		// item.
		return position;
	}

	protected BeeBaseAdapter.BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	/**
	 * The mylistkind layout root is a MyListKind for this cast.
	 */
	protected View bindData(int position, View cellView,
			ViewGroup parent, BeeCellHolder holder) {
		((MyListKind) cellView).bindData(homeModel.adlist.get(position));
		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.mylistkind, null);
	}
}
