/*
 * Shows one ad's details to a signed-in user and lets them favorite it, call the advertiser, open
 * its website or open the answer screen. onCreate inflates a header view into a list, reads the ad
 * id, code and money extras, and asks AdDetailModel to fetch the detail, with this activity
 * registered as its response listener. OnMessageResponse is the single callback for every model
 * request and branches on a URL substring: the detail response fills the header from adDetail, and
 * the favorite and cancel responses flip the favorite button. The favorite label decides whether
 * the next tap adds or cancels. The fetched answer gates the answer screen, and that screen's
 * result code 5 marks the ad as answered.
 */
package com.brivovel.ad.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.braneza.ecmobile.EcmobileManager;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.adapter.B3_ProductPhotoAdapter;
import com.braneza.ecmobile.model.GoodDetailDraft;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.AdDetailModel;
import com.brivovel.ad.utils.IWordButtonClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseDetailActivity extends BaseActivity implements
		BusinessResponse, XListView.IXListViewListener,
		IWordButtonClickListener {

	private final static int REQUEST_SHOPPINGCAR = 1;
	private final static int REQUEST_SPECIFICATION = 2;

	private MyDialog mDialog;
	private AdDetailModel detailModel;
	private XListView xlistView;
	private View headView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView ad_show_pic;
	private ImageView ad_show_pic2;

	/**
	 * Image path from the launching intent, used only as a fallback when both detail image codes
	 * are empty or the text "null".
	 */
	private String code;

	private TextView ad_detail_name;
	private TextView ad_detail_information;
	private TextView ad_company_phone;
	private TextView ad_company_address;
	private TextView ad_question_show;
	private LinearLayout ad_catch_money;
	private LinearLayout ad_website;
	private LinearLayout ad_liuyan;
	private B3_ProductPhotoAdapter photoListAdapter;
	/**
	 * Price from the intent's money extra; when that extra is absent, the fetched adDetail.price
	 * is passed to the answer screen instead.
	 */
	private String price;
	private Intent catch_intent;
	private LinearLayout ad_collection;
	private TextView ad_collection_info;
	private ImageView ad_collection_image;
	private TextView ad_catch_info;
	private ImageView ad_catch_image;
	private String[] words;
	private ArrayList<Button> kindbts;
	private Boolean isFresh = true;
	/**
	 * Starts empty, so the answer screen cannot open until a detail response has set it from
	 * adDetail.ad_answer.
	 */
	private String answer = "";

	private ImageView top_view_back;
	private TextView top_view_text;

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private TextView gold_money;
	private ImageView gold_show;
	char[] test;

	/**
	 * Looks up each control only if it is not bound yet, so a repeated call leaves existing
	 * references unchanged.
	 */
	private void init() {
		if (top_view_back == null)
			top_view_back = (ImageView) findViewById(R.id.top_view_back);
		if (ad_collection == null)
			ad_collection = (LinearLayout) findViewById(R.id.ad_collection);
		if (ad_collection_info == null)
			ad_collection_info = (TextView) findViewById(R.id.ad_collection_info);
		if (ad_catch_money == null)
			ad_catch_money = (LinearLayout) findViewById(R.id.ad_catch_money);
		if (ad_catch_image == null)
			ad_catch_image = (ImageView) findViewById(R.id.ad_catch_image);
		if (ad_collection_image == null)
			ad_collection_image = (ImageView) findViewById(R.id.ad_collection_image);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The stored uid is checked before anything else; an empty or missing uid closes this
		// screen and opens sign-in, and onCreate still runs to the end because finish() does not
		// return early.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		if (shared.getString("uid", "").equals("")) {
			finish();
			startActivity(new Intent(AdvertiseDetailActivity.this, A0_SigninActivity.class));
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_ad_detail);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		// Inflated without a parent and later added as the list header, so all detail content
		// scrolls inside the list.
		headView = LayoutInflater.from(AdvertiseDetailActivity.this).inflate(R.layout.my_ad_detail_content_new, null);

		code = getIntent().getStringExtra("code");
		price = getIntent().getStringExtra("money");

		init();

		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_back = (ImageView) findViewById(R.id.top_view_back);

		top_view_back.setOnClickListener(new View.OnClickListener() { // 返回按钮

					public void onClick(View arg0) {

						AdvertiseDetailActivity.this.finish();

					}

				});

		xlistView = (XListView) findViewById(R.id.ad_detail_list_new);
		ad_catch_money = (LinearLayout) findViewById(R.id.ad_catch_money);
		ad_catch_info = (TextView) findViewById(R.id.ad_catch_info);
		ad_liuyan = (LinearLayout) findViewById(R.id.ad_liuyan);

		ad_show_pic = (ImageView) headView.findViewById(R.id.ad_show_pic_new);
		ad_show_pic2 = (ImageView) headView.findViewById(R.id.ad_show_pic2_new);

		ad_detail_name = (TextView) headView.findViewById(R.id.ad_detail_name_new);

		ad_website = (LinearLayout) headView.findViewById(R.id.ad_website_new);
		ad_detail_information = (TextView) headView.findViewById(R.id.ad_detail_information_new);
		ad_company_phone = (TextView) headView.findViewById(R.id.ad_company_phone_new);
		ad_company_address = (TextView) headView.findViewById(R.id.ad_company_address_new);

		ad_question_show = (TextView) headView.findViewById(R.id.ad_question_show);

		// The list shows only this header: loading more is off and no adapter is set, while
		// pull-to-refresh calls onRefresh.
		xlistView.addHeaderView(headView);
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);

		// Each image gets a 3:4 area from the screen width, e.g. a 1080-pixel-wide display gives
		// 1080 * 4 / 3 = 1440 pixels of height.
		ad_show_pic.getLayoutParams().height = wm.getDefaultDisplay().getWidth() * 4 / 3;
		ad_show_pic2.getLayoutParams().height = wm.getDefaultDisplay().getWidth() * 4 / 3;

		// The model is created and the first fetch started only once; detailModel.id comes from
		// the ad_id extra and is reused by refresh, favorite and cancel requests.
		if (detailModel == null) {
			detailModel = new AdDetailModel(this);
			detailModel.id = getIntent().getStringExtra("ad_id");
			detailModel.fetchGoodDetail(detailModel.id);
		}
		detailModel.addResponseListener(this);

		ad_website.setOnClickListener(new View.OnClickListener() { // 广告网址

					public void onClick(View arg0) {
						Intent intent = new Intent(AdvertiseDetailActivity.this, WebviewActivity.class);
						// adDetail is read at click time, so this expects a detail response to
						// have arrived.
						intent.putExtra("web_url", detailModel.adDetail.website);
						intent.putExtra("web_title", detailModel.adDetail.ad_name);
						startActivity(intent);

					}

				});

		ad_liuyan.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {

					}
				});
		ad_catch_money.setOnClickListener(new View.OnClickListener() {// 跳转到抢彩金页面

					@Override
					public void onClick(View arg0) {

						// Taps do nothing until an answer is known. The answer screen is started
						// with request code 5, which onActivityResult checks.
						if (!"".equals(answer)) {
							catch_intent = new Intent(AdvertiseDetailActivity.this, AdcatchmoneyActivity.class);
							catch_intent.putExtra("aid", detailModel.adDetail.ADDETAIL_id);
							// The intent's price wins when present, e.g. a money extra of "5" is
							// sent even if adDetail.price differs.
							catch_intent.putExtra("price", price != null ? price : detailModel.adDetail.price);
							catch_intent.putExtra("answer", answer);
							catch_intent.putExtra("question", detailModel.adDetail.ad_question);
							startActivityForResult(catch_intent, 5);
							overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
						}

					}
				});
		ad_collection.setOnClickListener(new View.OnClickListener() { // 广告收藏与取消收藏

					public void onClick(View arg0) {

						// The label text holds the toggle state: "收藏" means not yet favorited, so
						// a tap adds, and any other label cancels. The label only changes when the
						// server response arrives.
						if (ad_collection_info.getText().toString().equals("收藏"))
							detailModel.adcollect(detailModel.id);
						else
							detailModel.collectcancel(detailModel.id);

					}

				});

		ad_liuyan.setOnClickListener(new View.OnClickListener() { // 拨打广告商电话

					public void onClick(View arg0) {
						// The number comes from the phone text view at click time, not directly
						// from adDetail.
						mDialog = new MyDialog(AdvertiseDetailActivity.this, "拨打电话",
								"是否拨打" + ad_company_phone.getText().toString() + "?");
						mDialog.show();

						mDialog.positive.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								mDialog.dismiss();

								// Uses ACTION_CALL, so the number is dialed straight away once the
								// user confirms, with no dialer step.
								startActivity(new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + ad_company_phone.getText().toString())));

							}
						});
						mDialog.negative.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								mDialog.dismiss();
							}
						});

					}

				});

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed;

		// Back closes with a slide-left animation and returns false, so the key is not reported as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AdvertiseDetailActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			processed = false;
		} else
			processed = super.onKeyDown(keyCode, event);

		return processed;

	}

	private Timer timer;

	public void countDownPromote() {
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message with what 5 triggers countDownPromote.
			if (msg.what == 5) {
				countDownPromote();
			}
		}
	};

	/**
	 * Every model response lands here. stopRefresh runs first, so a pull-to-refresh indicator ends
	 * whatever URL replied.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		AdConst.Debug_method(jo,this);

		xlistView.stopRefresh();

		if (url.contains("adsenseDetailGet")) {
			shared.getString("imageType", "mind");

			// An image code counts as missing when it is empty or the literal text "null"; a
			// missing image collapses to zero height and is hidden.
			if (!detailModel.adDetail.code1.equals("") && !detailModel.adDetail.code1.equals("null"))
				imageLoader.displayImage("http://api.adserver.example/" + detailModel.adDetail.code1, ad_show_pic, YipingApp.options);
			else {
				ad_show_pic.getLayoutParams().height = 0;
				ad_show_pic.setVisibility(View.INVISIBLE);
			}

			if (!detailModel.adDetail.code2.equals("") && !detailModel.adDetail.code2.equals("null"))
				imageLoader.displayImage("http://api.adserver.example/" + detailModel.adDetail.code2, ad_show_pic2, YipingApp.options);
			else {
				ad_show_pic2.getLayoutParams().height = 0;
				ad_show_pic2.setVisibility(View.INVISIBLE);
			}

			// Only when both codes are missing and the intent's code is not "null" is the first
			// image shown again, at a fixed 200 pixels, using the intent's code as its path.
			if ((detailModel.adDetail.code1.equals("") || detailModel.adDetail.code1.equals("null"))
					&& (detailModel.adDetail.code2.equals("") || detailModel.adDetail.code2.equals("null"))
					&& !code.equals("null")) {
				ad_show_pic.getLayoutParams().height = 200;
				imageLoader.displayImage("http://api.adserver.example/" + code, ad_show_pic, YipingApp.options);
			}

			// Text fields keep their current content when the server value is the string "null".
			if (!detailModel.adDetail.ad_name.equals("null"))
				top_view_text.setText(detailModel.adDetail.ad_name);

			if (!detailModel.adDetail.ad_name.equals("null"))
				ad_detail_name.setText(detailModel.adDetail.ad_name);
			if (!detailModel.adDetail.ad_desc.equals("null"))
				ad_detail_information.setText(detailModel.adDetail.ad_desc);
			if (!detailModel.adDetail.ad_phone.equals("null"))
				ad_company_phone.setText(detailModel.adDetail.ad_phone);
			if (!detailModel.adDetail.ad_address.equals("null"))
				ad_company_address.setText(detailModel.adDetail.ad_address);

			if (!detailModel.adDetail.ad_question.equals("null"))
				ad_question_show.setText(detailModel.adDetail.ad_question);
			answer = detailModel.adDetail.ad_answer;

			// A visited value ending in "1" marks the ad as already answered and disables the
			// answer button.
			if (detailModel.adDetail.visited.endsWith("1")) {
				ad_catch_info.setText("已答题");
				ad_catch_money.setClickable(false);
				ad_catch_image.setImageResource(R.drawable.at2);
			}

			// Only "1" sets the favorited look; any other value leaves the label and icon
			// unchanged.
			if (detailModel.adDetail.favorite.equals("1")) {
				ad_collection_info.setText("已收藏");
				ad_collection_image.setImageResource(R.drawable.sc2);
			}

		} else if (url.contains("addfavoritePost")) {
			// On success the label becomes "已收藏", which the collection click handler reads as
			// favorited, so the next tap cancels.
			if (detailModel.collectStatus.succeed == 1) {
				Toast.makeText(AdvertiseDetailActivity.this, "收藏成功", 1000).show();
				ad_collection_info.setText("已收藏");
				ad_collection_image.setImageResource(R.drawable.sc2);
			} else {

				Toast.makeText(AdvertiseDetailActivity.this, detailModel.collectStatus.error_desc, 1000).show();
			}
		} else {

			if (url.contains("cancelfavoritePost")) {

				if (detailModel.cancelStatus.succeed == 1) {
					Toast.makeText(AdvertiseDetailActivity.this, "收藏已取消", 1000).show();
					// Restores the "收藏" label so the next tap adds again.
					ad_collection_info.setText("收藏");
					ad_collection_image.setImageResource(R.drawable.sc);
				} else {

					Toast.makeText(AdvertiseDetailActivity.this, detailModel.cancelStatus.error_desc, 1000).show();

				}

			}

		}
	}

	public void onWordButtonClick(Button button) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so later model responses do not reach this activity;
		// the shared GoodDetailDraft instance is cleared afterwards.
		detailModel.removeResponseListener(this);
		super.onDestroy();
		GoodDetailDraft.getInstance().clear();
	}

	public void onRefresh(int id) {
		// Refetches the same ad id, and the response runs the header fill in OnMessageResponse
		// again.
		detailModel.fetchGoodDetail(detailModel.id);
	}

	public void onLoadMore(int id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 5: the request code used by the answer button and a result of 5 from
		// the answer screen. This applies the same answered state as a visited flag.
		if (requestCode == 5 && resultCode == 5) {
			ad_catch_info.setText("已答题");
			ad_catch_money.setClickable(false);
			ad_catch_image.setImageResource(R.drawable.at2);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-end and pause analytics are reported only when an Umeng key is configured.
		if (EcmobileManager.getUmengKey(this) != null) {
			MobclickAgent.onPageEnd("dsDetail");
			MobclickAgent.onPause(this);
		}
	}

}
