/*
 * Shows the signed-in user's profile screen as a pull-to-refresh list whose content is one added
 * header. The header holds avatar, name, mobile, level, team count, balance and total income, plus
 * tiles that open related screens. onCreateView fills the header first from values cached in the
 * "userInfo" preferences and from a locally saved avatar file, then asks UserInfoModel for fresh
 * data. The model answers through OnMessageResponse, which ends the refresh and calls setUserInfo
 * to overwrite the cached text and reload the avatar. Each tile tap and each pull re-reads the
 * stored uid and sends the user to sign-in when it is empty.
 */
package com.brivovel.ad.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.external.activeandroid.query.Select;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.protocol.USER;
import com.brivovel.ad.activity.MyinventerActivity;
import com.brivovel.ad.activity.MymoneyLeftActivity;
import com.brivovel.ad.activity.MyowncollectActivity;
import com.brivovel.ad.activity.MyowndataActivity;
import com.brivovel.ad.activity.MyownhelpandcompanyActivity;
import com.brivovel.ad.activity.MyownincomeActivity;
import com.brivovel.ad.activity.MyownsetActivity;
import com.brivovel.ad.activity.MyownteamActivity;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.model.UserInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;

import org.json.JSONObject;

/**
 * Acts as its own list listener, click listener and model response listener, so pulls, taps and
 * server replies all arrive at this one object and work on the same fields.
 */
public class ManagePageFragment extends BaseFragment implements IXListViewListener,OnClickListener,BusinessResponse {
	
	private View view;
	protected Context mContext;
	//头部

	private ImageView profile_setting,my_head_show;
	private FrameLayout profile_head_team_count,profile_head_money_all,profile_head_money_left;
	private LinearLayout profile_income,profile_set;
	private RelativeLayout my_money;

	private ImageView setting;
	//上下线
    private LinearLayout profile_head_team;
   //底部
    private LinearLayout profile_collect,profile_inventer,profile_help;
    
	private File file;
	private SharedPreferences shared;
	private Editor editor;
	/**
	 * Signed-in user id from preferences, with an empty string meaning no one is signed in; it
	 * also names the avatar cache file, so the value held when an image finishes loading decides
	 * where that image is saved.
	 */
	private String uid;
	
	private View headView;
	private XListView xlistView;
	/**
	 * Created on the first onCreateView and kept for the fragment's life, so when the view is
	 * rebuilt the null check below skips the cached-values setup.
	 */
	private UserInfoModel userInfoModel;
	private USER user;
    private TextView my_team_count,my_money_left,my_money_all,my_head_name_show,my_head_level_show,my_head_count_show;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so one value is shared by every instance and visible to other classes; this fragment
     * only ever sets it to true, just before most of its sign-in and screen launches.
     */
    public static boolean isRefresh = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's own root layout parameters are not applied
		// here.
		view = inflater.inflate(R.layout.e0_profile, null);
		mContext = this.getActivity();
		
		// Same preferences file the tab host checks for a uid; the cached profile strings read
		// further down come from it too.
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		uid = shared.getString("uid", "");
		// The view is still built after sign-in is launched, so the fields below are never left
		// null when the fragment is shown. On the first creation the model block below launches it.
		if (uid.equals("") && userInfoModel != null) {
			startActivity(new Intent(getActivity(), A0_SigninActivity.class));
			getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			
		}
		// Inflated separately because it becomes the list header; every widget below except the
		// settings icon is found in headView, not in view.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.e0_profile_head_new, null);
		profile_setting = (ImageView) view.findViewById(R.id.profile_setting);
		// The settings icon in the main layout is kept hidden; settings are reached through the
		// profile_set tile instead.
		profile_setting.setVisibility(View.INVISIBLE);
		xlistView = (XListView) view.findViewById(R.id.profile_list);
		// Added before setAdapter, which ListView required on older platforms for a header to be
		// shown.
		xlistView.addHeaderView(headView);
		// Pull-up loading is off, so only onRefresh is ever triggered by the list and onLoadMore
		// stays empty.
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		// No item adapter is set: the whole profile lives in headView, and the list is used only
		// for its pull-to-refresh gesture.
		xlistView.setAdapter(null);
		
		profile_head_team_count = (FrameLayout) headView.findViewById(R.id.profile_head_team_count);
		profile_head_money_left = (FrameLayout) headView.findViewById(R.id.profile_head_money_left);
		profile_head_money_all = (FrameLayout) headView.findViewById(R.id.profile_head_money_all);
		my_money = (RelativeLayout) headView.findViewById(R.id.my_money);
		
		my_head_show = (ImageView) headView.findViewById(R.id.my_head_show);
		my_head_name_show = (TextView) headView.findViewById(R.id.my_head_name_show);
		my_head_level_show = (TextView) headView.findViewById(R.id.my_head_level_show);
		my_head_count_show = (TextView) headView.findViewById(R.id.my_head_count_show);
		
		my_money_left = (TextView) headView.findViewById(R.id.my_level);
		my_team_count = (TextView) headView.findViewById(R.id.my_team_count);//个人下线人数
		my_money_all = (TextView) headView.findViewById(R.id.my_money_all);  //个人总收入
		profile_head_team  = (LinearLayout) headView.findViewById(R.id.profile_head_team);

		//底部
	    profile_income = (LinearLayout) headView.findViewById(R.id.profile_income);
	    profile_set = (LinearLayout) headView.findViewById(R.id.profile_set);
        profile_collect = (LinearLayout) headView.findViewById(R.id.profile_collect);
        profile_help = (LinearLayout) headView.findViewById(R.id.profile_help);
        profile_inventer = (LinearLayout) headView.findViewById(R.id.profile_inventer);

	    profile_head_team_count.setOnClickListener(this);
	    profile_head_money_all.setOnClickListener(this);
	    profile_head_money_left.setOnClickListener(this);
	    my_money.setOnClickListener(this);
	    profile_head_team.setOnClickListener(this);
	    profile_income.setOnClickListener(this);
	    profile_set.setOnClickListener(this);
	    profile_collect.setOnClickListener(this);
	    profile_help.setOnClickListener(this);
	    profile_inventer.setOnClickListener(this);
	    my_head_show.setOnClickListener(this);
	    my_money_left.setOnClickListener(this);
	    
		// 本地缓存的头像
		File head = new File(ProtocolConst.CAMERAPATH+"/"+uid+"-temp.jpg");
		
		// An empty or missing file is skipped, leaving the layout's default image.
		if (head.exists() && head.length()>0) {
			my_head_show.setImageBitmap(BitmapFactory.decodeFile(head.getAbsolutePath()));
		}
	 // True only on the first view creation of this instance, so the cache fill and the first
	 // request run once per instance.
	 if (userInfoModel == null) {
		 	userInfoModel = new UserInfoModel(getActivity());
		    if(!shared.getString("uid", "").equals("")) {
		        // Cached strings appear immediately, or as empty text if never stored; getUserInfo
		        // then fetches fresh values, which arrive later in OnMessageResponse.
		        my_team_count.setText(shared.getString("myteam", ""));
		        my_money_left.setText(shared.getString("money", ""));
		        my_money_all.setText(shared.getString("totalmoney", ""));
		        my_head_name_show.setText(shared.getString("name", ""));
		        my_head_count_show.setText(shared.getString("mobile", ""));
		        my_head_level_show.setText(shared.getString("level", ""));
		        userInfoModel.getUserInfo();
			}else {
				// Without a uid the model is still created, so later passes skip this block, but
				// no request is sent; the user goes to sign-in instead.
				isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
			}
		  
		}
	    
		// Registered on every view creation, after the block above guarantees the model exists;
		// onDestroy removes it.
		userInfoModel.addResponseListener(this);
		return view;
	}  
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Copies the model's latest values into the header. Any field whose text is "null" is skipped,
	 * so the value cached in onCreateView stays on screen. It runs for each userinfoGet response.
	 */
	public void setUserInfo() {
		if (!userInfoModel.money.equals("null")) {
			my_money_left.setText(userInfoModel.money);
		}
		
		if (!userInfoModel.myteam.equals("null")) {
			my_team_count.setText(userInfoModel.myteam+"");
			}
		
		if (!userInfoModel.totalmoney.equals("null")) {
			my_money_all.setText(userInfoModel.totalmoney+"");
		}

		//头像显示
		String url = "http://api.adapp.example/"+userInfoModel.head;
		imageLoader.loadImage(url,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (loadedImage != null) {
					my_head_show.setImageBitmap(loadedImage);
					// Saving under the uid-based path lets the next onCreateView show this avatar
					// from disk before any request completes.
					AdConst.saveImage(ProtocolConst.CAMERAPATH+"/"+uid+"-temp.jpg",loadedImage);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}

		});
		
		if (!userInfoModel.name.equals("null")) {
			my_head_name_show.setText(userInfoModel.name);
			}
		if (!userInfoModel.mobile.equals("null")) {
			my_head_count_show.setText(userInfoModel.mobile);
		}
		if (!userInfoModel.level.equals("null")) {
			my_head_level_show.setText(userInfoModel.level);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Each handled tile follows one pattern: re-read uid, send to sign-in when it is empty,
		// otherwise open the tile's screen with the push-right animation. Ids with no case fall to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.profile_head_photo:
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
			}
			break;
		 
		case R.id.profile_help://帮助
			 uid = shared.getString("uid", "");
			    if (uid.equals("")) {
			    	isRefresh = true;
					startActivity(new Intent(getActivity(), A0_SigninActivity.class));
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
			    }else {
			    	isRefresh = true;
					startActivity(new Intent(getActivity(), MyownhelpandcompanyActivity.class));
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			break;
		case R.id.my_money://跳转我的资料页面

			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				Intent intent = new Intent(getActivity(), MyowndataActivity.class);
		        // The balance goes to the details screen under the same "money_left" key the
		        // balance tile uses below.
		        intent.putExtra("money_left", userInfoModel.money);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}

			break;
		case R.id.my_head_show://跳转我的资料页面

			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				// Opens the same details screen as my_money, but without the balance extra.
				startActivity(new Intent(getActivity(), MyowndataActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
			
		case R.id.profile_head_team_count:  //跳转我的团队树
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				// Same team screen as the profile_head_team tile below, so either tap leads to one
				// destination.
				startActivity(new Intent(getActivity(), MyownteamActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			break;
		case R.id.profile_head_money_left:  //跳转我的余额页
			
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				Intent intent = new Intent(getActivity(), MymoneyLeftActivity.class);
				// Passes the model's current balance, which is the last value loaded by
				// getUserInfo rather than the cached preference string.
				intent.putExtra("money_left", userInfoModel.money);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			
			break;
		case R.id.profile_head_money_all:  //我的收入
			
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				// Same income screen as the profile_income tile below.
				startActivity(new Intent(getActivity(), MyownincomeActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}

			break;
		case R.id.profile_head_team:  //上下线
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), MyownteamActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			break;
		case R.id.profile_income:  //我的收益
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), MyownincomeActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			break;
		case R.id.profile_set:  //个人设置
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), MyownsetActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			break;
		case R.id.profile_inventer:
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), MyinventerActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			
			break;
		case R.id.profile_collect:
			uid = shared.getString("uid", "");
		    if (uid.equals("")) {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		    }else {
		    	isRefresh = true;
				startActivity(new Intent(getActivity(), MyowncollectActivity.class));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// uid is re-read, as in onClick, because sign-in may have changed since the view was created.
		uid = shared.getString("uid", "");
		// When signed in, the pull spinner keeps running until the model answers and
		// OnMessageResponse calls stopRefresh.
		if (!uid.equals("")) {
				userInfoModel.getUserInfo();
		}else {
			isRefresh = true;
			startActivity(new Intent(getActivity(), A0_SigninActivity.class));
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	
	@Override
	public void onLoadMore(int id) {
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// The refresh spinner stops and the time label updates for every response, whatever the
		// url; only userinfoGet replies then update the header.
		xlistView.stopRefresh();
		xlistView.setRefreshTime();
		AdConst.Debug_method(jo,getActivity());
		if(url.contains("userinfoGet"))
			setUserInfo();
	}

	public static USER userInfo(String uid){
		
		// ActiveAndroid lookup of one locally stored USER row whose USER_id matches uid, giving
		// null when no row matches.
		return new Select().from(USER.class).where("USER_id = ?",uid).executeSingle();
		
	}
	@Override
	public void onDestroy() {
		// Detaches from the model before teardown so responses arriving later no longer reach this
		// fragment.
		userInfoModel.removeResponseListener(this);
		super.onDestroy();
	}
	@Override
	public void onPause() {		
		super.onPause();
	}

}
