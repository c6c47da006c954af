/*
 * Hosts a bottom tab bar that swaps home, advertising and profile fragments into one container and
 * marks the chosen tab by text colour and icon. init wires three tab rows to OnTabSelected and
 * opens the home tab. The advertising and profile tabs first check the "userInfo" preferences for
 * a uid and launch sign-in instead when it is empty. onActivityResult switches to the profile tab
 * when a request-code-1 result carries data.
 */
package com.brivovel.ad.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.braneza.ecmobile.activity.A0_SigninActivity;

public class TabhostFragment extends Fragment {
	
	ImageView lay_img_one, lay_img_two, lay_img_three, lay_img_four;
	RelativeLayout lay_one, lay_two, lay_three, lay_four;
	TextView tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4;
	/**
	 * Home and advertising fragments are created once and reused on later selections, while
	 * profileFragment is replaced by a new instance each time its tab is picked.
	 */
	HomePageFragment homeFragment;
	AdvertisingFragment advertisingFragment;
	ManagePageFragment profileFragment;

	private SharedPreferences shared;
	private Editor editor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View	mainView = inflater.inflate(R.layout.toolbar_new, container, false);
		// init runs before shared is assigned; its opening OnTabSelected("lay_one") call does not
		// read shared, and the tabs that do read it run only on later clicks.
		init(mainView);
		
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

		return mainView;
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this fragment instance across configuration changes, so the cached child fragments
		// in the fields above survive a rotation.
		setRetainInstance(true);
	}
	
	void init(View mainView) {
		lay_one = (RelativeLayout) mainView.findViewById(R.id.lay_one);
		tv_tab_1 = (TextView) mainView.findViewById(R.id.tv_tab_1);
		lay_img_one = (ImageView) mainView.findViewById(R.id.lay_img_one);
		lay_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnTabSelected("lay_one");
			};
		});

	
		lay_two = (RelativeLayout) mainView.findViewById(R.id.lay_two);
		tv_tab_2 = (TextView) mainView.findViewById(R.id.tv_tab_2);
		lay_img_two = (ImageView) mainView.findViewById(R.id.lay_img_two);
		lay_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnTabSelected("lay_two");
			};
		});


	
		// 点击个人中心时的处理
		lay_four = (RelativeLayout) mainView.findViewById(R.id.lay_four);
		tv_tab_4 = (TextView) mainView.findViewById(R.id.tv_tab_4);
		lay_img_four = (ImageView) mainView.findViewById(R.id.lay_img_four);
		lay_four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnTabSelected("lay_four");
			};
		});
		// Opens the home tab as soon as the views exist, so the container is never empty when the
		// host first appears.
		OnTabSelected("lay_one");

	}
	/**
	 * Each branch replaces the container content with the tab's fragment, tagged with the tab
	 * name. It paints the chosen label 0xFF009FE3 and the others black, and gives the chosen icon
	 * its plain drawable and the rest their "_l" drawables.
	 */
	void OnTabSelected(String tabName) {
		FragmentTransaction localFragmentTransaction = null;
		if (tabName == "lay_one") {
			if (homeFragment == null) {
				homeFragment = new HomePageFragment();
			}
			localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container_new,
					homeFragment, "lay_one");
			localFragmentTransaction.commit();
			tv_tab_1.setTextColor(0xFF009FE3);
			tv_tab_2.setTextColor(Color.BLACK);
            tv_tab_4.setTextColor(Color.BLACK);
			lay_img_one.setImageResource(R.drawable.kgg);
			lay_img_two.setImageResource(R.drawable.fgg_l);
			 lay_img_four.setImageResource(R.drawable.gr_l);
		}

		else if (tabName == "lay_two") {// 判断是否登陆
			// Not signed in: sign-in opens, no transaction runs, and the bar keeps showing the
			// previous tab as selected.
			if (shared.getString("uid", "").equals("")) {
				Intent intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} else {
				if (advertisingFragment == null) {
					advertisingFragment = new AdvertisingFragment();
				}
				localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(
						R.id.fragment_container_new, advertisingFragment, "lay_two");
				localFragmentTransaction.commit();
				tv_tab_1.setTextColor(Color.BLACK);
				tv_tab_2.setTextColor(0xFF009FE3);
				tv_tab_4.setTextColor(Color.BLACK);
				lay_img_one.setImageResource(R.drawable.kgg_l);
				lay_img_two.setImageResource(R.drawable.fgg);
				lay_img_four.setImageResource(R.drawable.gr_l);

			}
		} else if (tabName == "lay_four") {// 判断是否登陆
			if (shared.getString("uid", "").equals("")) {
				Intent intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} else {
				// A fresh instance starts with a null userInfoModel, so its onCreateView reloads
				// the cached values and requests fresh user info each time this tab is chosen.
				profileFragment = new ManagePageFragment();
				localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(
						R.id.fragment_container_new, profileFragment,
						"lay_four");
				localFragmentTransaction.commit();
				tv_tab_1.setTextColor(Color.BLACK);
				tv_tab_2.setTextColor(Color.BLACK);
				tv_tab_4.setTextColor(0xFF009FE3);
				lay_img_one.setImageResource(R.drawable.kgg_l);
				lay_img_two.setImageResource(R.drawable.fgg_l);
				lay_img_four.setImageResource(R.drawable.gr);

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled, and only when data is non-null; it reuses an existing
		// profileFragment rather than creating another.
		switch (requestCode) {
		case 1:
			if (data != null) {
				if (profileFragment == null) {
					profileFragment = new ManagePageFragment();
				}
				FragmentTransaction localFragmentTransaction = getFragmentManager()
						.beginTransaction();
				localFragmentTransaction.replace(
						R.id.fragment_container_new, profileFragment,
						"lay_four");
				localFragmentTransaction.commit();
				tv_tab_1.setTextColor(Color.BLACK);
				tv_tab_2.setTextColor(Color.BLACK);
				tv_tab_4.setTextColor(0xFF009FE3);
				lay_img_one.setImageResource(R.drawable.kgg_l);
				lay_img_two.setImageResource(R.drawable.fgg_l);
				lay_img_four.setImageResource(R.drawable.gr);
			}
			break;
		}

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

}
