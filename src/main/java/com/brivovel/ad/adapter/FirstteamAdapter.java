/*
 * Shows the team entries of a FirstteamModel as Firstteamkind rows inflated from myteam_list_kind,
 * one row for each element of the model's firstteam list.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.brivovel.ad.component.Firstteamkind;
import com.brivovel.ad.model.FirstteamModel;

import java.util.ArrayList;

public class FirstteamAdapter extends BeeBaseAdapter {
	public FirstteamModel teamModel;

	public FirstteamAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	/**
	 * Only this constructor sets teamModel, and both getCount and bindData read
	 * teamModel.firstteam, so they depend on it.
	 */
	public FirstteamAdapter(Context context, FirstteamModel model) {
		super(context, model.firstteam);
		teamModel = model;
	}

	public int getCount() {
		return teamModel.firstteam.size();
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
	 * The cell view is cast to Firstteamkind, so the root of the myteam_list_kind layout has to be
	 * that class.
	 */
	protected View bindData(int position, View cellView,
			ViewGroup parent, BeeCellHolder holder) {
		((Firstteamkind) cellView).bindData(teamModel.firstteam.get(position));
		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.myteam_list_kind, null);
	}
}
