/*
 * Gives list views rows built by subclasses: getView reuses the recycled row or asks for a new
 * one, builds a holder for it and has bindData fill it for that position. The row count follows
 * dataList, which is public so callers can swap or refill it before notifying the view.
 */
package com.braneza.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList whose rows the subclass makes (createCellView) and fills
 * (bindData).
 */
public abstract class BeeBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	public ArrayList dataList;

	public BeeBaseAdapter(Context context, ArrayList dataList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	public class BeeCellHolder {
	}

	protected abstract BeeCellHolder createCellHolder(View cellView);

	public abstract View createCellView();

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder);

	public int getCount() {
		// A null list shows no rows rather than failing.
		return dataList == null ? 0 : dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView == null ? createCellView() : convertView;
		// A holder is made anew on every call, reused rows included, and the view bindData returns
		// is not used.
		bindData(position, cellView, parent, createCellHolder(cellView));
		return cellView;
	}
}
