/*
 * Inflates the advertiser tab and routes taps on its seven entries to the screens they open.
 * onClick picks the target activity by view id and adds a kind extra for the two new-ad editors.
 * It then starts the activity and plays the push-right transition. An unknown id returns without
 * starting anything.
 */
package com.brivovel.ad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.brivovel.ad.activity.Advertising_xx;
import com.brivovel.ad.activity.Advertisingdsfirst;
import com.brivovel.ad.activity.Advertisingfggeasy;
import com.brivovel.ad.activity.Advertisingfggfirststep;
import com.brivovel.ad.activity.Advertisingtoufirst;
import com.brivovel.ad.activity.Advertisingxgfirst;
import com.brivovel.ad.activity.MycompanyInfo;

/**
 * Tab two: the entries to the advertiser screens.
 */
public class AdvertisingFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.advertising_fragment, container, false);
		// The fragment is the single listener for every entry, and onClick tells the entries apart
		// by id.
		view.findViewById(R.id.advertising_new_step).setOnClickListener(this);
		view.findViewById(R.id.advertising_new_easy).setOnClickListener(this);
		view.findViewById(R.id.advertising_ds).setOnClickListener(this);
		view.findViewById(R.id.advertising_tou).setOnClickListener(this);
		view.findViewById(R.id.advertising_xx).setOnClickListener(this);
		view.findViewById(R.id.advertising_xg).setOnClickListener(this);
		view.findViewById(R.id.advertising_company).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Every case that breaks assigns intent, so it is always set by the time startActivity
		// runs.
		Intent intent;
		switch (v.getId()) {
		case R.id.advertising_new_step:
			// An empty kind makes the editor create a new ad.
			intent = new Intent(getActivity(), Advertisingfggfirststep.class);
			intent.putExtra("kind", "");
			break;
		case R.id.advertising_new_easy:
			intent = new Intent(getActivity(), Advertisingfggeasy.class);
			// The easy editor receives the same empty kind as the step editor.
			intent.putExtra("kind", "");
			break;
		case R.id.advertising_ds:
			intent = new Intent(getActivity(), Advertisingdsfirst.class);
			break;
		case R.id.advertising_tou:
			intent = new Intent(getActivity(), Advertisingtoufirst.class);
			break;
		case R.id.advertising_xx:
			intent = new Intent(getActivity(), Advertising_xx.class);
			break;
		case R.id.advertising_xg:
			intent = new Intent(getActivity(), Advertisingxgfirst.class);
			break;
		case R.id.advertising_company:
			intent = new Intent(getActivity(), MycompanyInfo.class);
			break;
		default:
			// Returning here also skips the transition.
			return;
		}
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
