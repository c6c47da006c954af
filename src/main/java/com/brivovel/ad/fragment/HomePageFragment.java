/*
 * Shows two swipeable tabs, each holding a pull-to-refresh list of ads, and loads their data
 * through one shared MyHomeModel. Tab 0 requests with fetchCategoryGoods or
 * fetchMoreCategoryGoods, and tab 1 with getOldAD or getMore. Replies come back through
 * OnMessageResponse, which picks the tab by a substring of the URL. Both lists share one adapter
 * over the model's adlist. A reset flag decides whether a reply rebinds the adapter or only
 * notifies it. The static currIndex chooses which request a refresh sends and which tab is styled
 * and shown.
 */
package com.brivovel.ad.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.EcmobileManager;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.MyHomeAdapter;
import com.brivovel.ad.adapter.MyPagerAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MyHomeModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements
		BusinessResponse, XListView.IXListViewListener, EcmobileManager.RegisterApp {
	/**
	 * Created only once per fragment instance, so when the view is rebuilt the model and its
	 * loaded data are reused.
	 */
	private MyHomeModel dataModel;
	private XListView xListView1;
	private XListView xListView2;
	private RelativeLayout home_pic1;
	private RelativeLayout home_pic2;
	private Button ad_new;
	private Button ad_old;
	private ViewPager mPager; // 滑动页卡
	private List<View> listViews; // Tab页面列表

	/**
	 * 动画图片偏移量
	 */
	private int offset = 0;
	/**
	 * 动画图片宽度
	 */
	private int bmpW;
	/**
	 * 当前页卡编号
	 */
	private static int currIndex = 0;
	private SharedPreferences.Editor editor;
	View mainView;
	View lay1;
	View lay2;
	View nullView;
	/**
	 * Records whether the last reply reported more pages, so a rebuilt view can restore load-more
	 * for that list.
	 */
	private boolean canPull1 = false;// true，可上拉刷新，false，不可上拉
	private boolean canPull2 = false;// true，可上拉刷新，false，不可上拉
	/**
	 * Cleared at the end of the first onCreateView; before any reply arrives nothing is known
	 * about paging, so load-more starts off.
	 */
	private boolean firstCreate = true;
	/**
	 * Set true by a pull-down refresh or a tab switch, and false by load-more; OnMessageResponse
	 * reads it.
	 */
	private boolean reset = false;
	private SharedPreferences shared;
	/**
	 * One adapter instance is bound to both lists, so both show the same adlist rows.
	 */
	private MyHomeAdapter listAdapter;
	private Animation animation = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this.getActivity());

		// 初始化图片加载器
		ImageLoader.getInstance().init(configuration);
		// 加载布局文件
		mainView = inflater.inflate(R.layout.my_home_index, null);
		nullView = inflater.inflate(R.layout.myhome_null, null);
		lay1 = inflater.inflate(R.layout.lay1, null);
		lay2 = inflater.inflate(R.layout.lay2, null);
		shared = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		editor= shared.edit();
		
		ad_new = (Button) mainView.findViewById(R.id.ad_new);
		ad_old = (Button) mainView.findViewById(R.id.ad_old);
		// currIndex is static, so it keeps the last tab across fragment instances; this styling
		// matches what onPageSelected applies for the same tab.
		if (currIndex==0) {
			ad_new.setBackgroundResource(R.drawable.button2);
			ad_old.setBackgroundResource(R.drawable.button3);
			ad_new.setTextColor(0xFF0093F6);
			ad_old.setTextColor(Color.WHITE);
		} else {
			ad_new.setBackgroundResource(R.drawable.button1);
			ad_old.setBackgroundResource(R.drawable.button4);
			ad_new.setTextColor(Color.WHITE);
			ad_old.setTextColor(0xFF0093F6);
		}
		
		// 头部页卡初始化
		InitTextView();
		InitViewPager();

		// The first fetch starts only when the model is created; later rebuilds of the view send
		// no request until the user refreshes or switches tab.
		if (dataModel == null) {
			dataModel = new MyHomeModel(getActivity());
			dataModel.fetchCategoryGoods();
		}
		dataModel.addResponseListener(this);
		  
		xListView1 = (XListView) lay1.findViewById(R.id.my_home_listview1);
		home_pic1 = (RelativeLayout) lay1.findViewById(R.id.home_pic1);
		// The empty-result placeholder stays hidden until a reply comes back with no rows.
		home_pic1.setVisibility(View.INVISIBLE);
		if (firstCreate) {
			xListView1.setPullLoadEnable(false);
		} else {
			xListView1.setPullLoadEnable(canPull1);
		}
		xListView1.setRefreshTime();
		// Both lists register with id 1; onRefresh and onLoadMore ignore the id and choose the
		// request by currIndex.
		xListView1.setXListViewListener(this, 1);
		
	
		xListView2 = (XListView) lay2.findViewById(R.id.my_home_listview2);
		home_pic2 = (RelativeLayout) lay2.findViewById(R.id.home_pic2);
		home_pic2.setVisibility(View.INVISIBLE);
		if (firstCreate) {
			xListView2.setPullLoadEnable(false);
		} else {
			xListView2.setPullLoadEnable(canPull2);
		}
		xListView2.setRefreshTime();
		xListView2.setXListViewListener(this, 1);
		// Tapping the placeholder retries the tab 0 request without setting reset.
		home_pic1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dataModel.fetchCategoryGoods();
			}
		});
		
		home_pic2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dataModel.getOldAD();
			}
		});
		
		
		
		 
		   homeSetAdapter();
		   setlistnew();
		   setlistold();
		  
		 
			 
		 firstCreate = false;
		   
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void homeSetAdapter(){} 
	
	/**
	 * Creates the shared adapter lazily; whichever of setlistnew or setlistold runs first creates
	 * it, and the other reuses it.
	 */
	public void setlistnew(){
		if (listAdapter == null) {
			listAdapter = new MyHomeAdapter(this.getActivity(), dataModel);
		}
		xListView1.setAdapter(listAdapter);
	}
	
	public void setlistold(){
		if (listAdapter == null) {
			listAdapter = new MyHomeAdapter(this.getActivity(), dataModel);
		}
		xListView2.setAdapter(listAdapter);
	}
	
	 
	
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, getActivity());
			
		 // Replies for tab 0 contain "adsenseSearchGet" and replies for tab 1 contain
		 // "adsenseviewGet"; any other URL is ignored after the debug call.
		 if (url.contains("adsenseSearchGet" )) {
			  // Both branches test the same dataModel.adlist, so which list changes depends only
			  // on the URL.
			  if (dataModel.adlist.size()>0) {
				    xListView1.setVisibility(View.VISIBLE);
					home_pic1.setVisibility(View.INVISIBLE);
					xListView1.stopRefresh();
					xListView1.stopLoadMore();
					xListView1.setRefreshTime();
					// The adapter normally exists already from setlistnew, so this branch runs
					// only when it is still null.
					if (listAdapter == null) {
					listAdapter = new MyHomeAdapter(this.getActivity(), dataModel);
					xListView1.setAdapter(listAdapter);
					}
				    // reset is true after a pull-down refresh or page switch, so the adapter is
				    // bound again and the list restarts from the new data; load-more leaves it
				    // false and keeps the current binding, whose lists are told of the new rows.
				    if(reset == true ){	      
						xListView1.setAdapter(listAdapter);
					   }				
					listAdapter.notifyDataSetChanged();
					// For example, if the paginated object has more = 0, load-more is turned off
					// and canPull1 becomes false; onCreateView restores that value on the next
					// rebuild.
					PAGINATED paginated = new PAGINATED();
					paginated.fromJson(jo.optJSONObject("paginated"));
					if (paginated.more == 0) {
						xListView1.setPullLoadEnable(false);
						canPull1 = false;
					} else {
						xListView1.setPullLoadEnable(true);
						canPull1 = true;
					}
				} else {
					// An empty result hides the list and shows the tappable placeholder in its
					// place.
					xListView1.setVisibility(View.INVISIBLE);
					home_pic1.setVisibility(View.VISIBLE);
				}
			}else if (url.contains("adsenseviewGet" )) {
				 if (dataModel.adlist.size()>0) {
					 xListView2.setVisibility(View.VISIBLE);
					 home_pic2.setVisibility(View.INVISIBLE);
					 xListView2.stopRefresh();
					 xListView2.stopLoadMore();
					 xListView2.setRefreshTime();
						if (listAdapter == null) {
						listAdapter = new MyHomeAdapter(this.getActivity(), dataModel);
						xListView2.setAdapter(listAdapter);
						}
					    if(reset == true ){	      
							xListView2.setAdapter(listAdapter);
						   }	
						listAdapter.notifyDataSetChanged();
					 PAGINATED paginated = new PAGINATED();
					 paginated.fromJson(jo.optJSONObject("paginated"));
					 if (paginated.more == 0) {
					 xListView2.setPullLoadEnable(false);
					 canPull2 =false;
					 } else {
					 xListView2.setPullLoadEnable(true);
					 canPull2 =true;
				}
				} else {
					xListView2.setVisibility(View.INVISIBLE);
					home_pic2.setVisibility(View.VISIBLE);
				}
			}
		 } 
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed only when the fragment itself is destroyed, not when its view
		// is.
		dataModel.removeResponseListener(this);
	}

	@Override
	public void onRefresh(int id) {
		// reset makes the reply rebind the adapter, so the list restarts from the refreshed data.
		reset = true;
		if (currIndex == 0) {
			dataModel.fetchCategoryGoods();
		} else {
			dataModel.getOldAD();
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more appends to the existing list, so the adapter is not bound again but notified.
		reset = false;
		if (currIndex == 0) {
			dataModel.fetchMoreCategoryGoods();
		} else {
			dataModel.getMore();
		}

	}

	/**
	 * Returns the shorter screen side, so the result does not change with orientation; for
	 * example, a 1080×1920 display gives 1080 either way.
	 */
	public int getDisplayMetricsWidth() {
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		@SuppressWarnings("deprecation")
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		return Math.min(width, height);
	}

	@Override
	public void onRegisterResponse(boolean success) {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Set to false in onStop when the app is no longer in the foreground.
	 */
	public boolean isActive = false;

	@Override
	public void onStop() {
		super.onStop();

		if (!isAppOnForeground()) {
			// app 退到后台
			isActive = false;// 记录当前已经进入后台
		}
	}

	/**
	 * Walks the running processes and returns true only if one has this app's package name and
	 * foreground importance; a null process list gives false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = getActivity().getApplicationContext()
				.getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		// Page 0 is lay1, the new-ads list, and page 1 is lay2, the old-ads list; these indexes
		// match currIndex and the tab buttons.
		mPager = (ViewPager) mainView.findViewById(R.id.my_home_vPager);
		listViews = new ArrayList<View>();
		listViews.add(lay1);
		listViews.add(lay2);
		mPager.setAdapter(new MyPagerAdapter(listViews));
		// Reopens the tab that was last selected, since currIndex outlives the view.
		mPager.setCurrentItem(currIndex);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {

		ad_new.setOnClickListener(new MyOnClickListener(0));
		ad_old.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		/**
		 * position is the page index, 0 or 1, that the button selects.
		 */
		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Changing the page fires onPageSelected, which does the restyling and the fetch.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once when the listener is built; with offset 0 and bmpW at its default 0, both
		 * one and two are 0.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageSelected(int position) {
			// Styling changes and a fetch happen only when moving from the other tab, so selecting
			// the current page again sends no request.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					ad_new.setBackgroundResource(R.drawable.button2);
					ad_old.setBackgroundResource(R.drawable.button3);
					ad_new.setTextColor(0xFF0093F6);
					ad_old.setTextColor(Color.WHITE);
					reset = true;
					dataModel.fetchCategoryGoods();
				}
				break;
			case 1:
				if (currIndex == 0) {
					ad_new.setBackgroundResource(R.drawable.button1);
					ad_old.setBackgroundResource(R.drawable.button4);
					ad_new.setTextColor(Color.WHITE);
					ad_old.setTextColor(0xFF0093F6);
					reset = true;
					dataModel.getOldAD();
				}
				break;

			}
			// Updated only after the switch, so the checks above compare against the previous tab.
			currIndex = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}
}
