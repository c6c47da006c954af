/*
 * A list row that shows one ad from the ADSENSE model: its name, its date, its price and an image
 * sized to the screen, plus a button whose label and background show whether the ad has been
 * opened. bindData calls init first, so the row's child views must already be inflated before the
 * first bind. init looks up each child view once and keeps it for later binds. Tapping the button
 * or the image goes the same way: to sign-in when "userInfo" holds no uid, to the ad detail when
 * the "userdata" profile has gender and birth, and otherwise to the profile screen with a toast.
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.brivovel.ad.activity.AdvertiseDetailActivity;
import com.brivovel.ad.activity.MyowndataActivity;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADSENSE;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyListKind extends LinearLayout {
	Context mContext;
	private ImageView my_ad_image;
	private TextView my_ad_name;
	private TextView my_ad_price;
	private TextView my_ad_company_name;
	private Button my_ad_detail;
	private SharedPreferences userInfo;
	private SharedPreferences.Editor editor;
	private SharedPreferences userData;
	ADSENSE ads;
	/**
	 * Static, so every row shares these two values. They are set only when some row first looks up
	 * its image, and they hold whatever the view measures at that moment, which is 0 if it has not
	 * been laid out yet.
	 */
	public static int width, height;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public MyListKind(Context context) {
		super(context);
		this.mContext = context;
	}

	public MyListKind(Context context, AttributeSet atts) {
		super(context, atts);
		this.mContext = context;
	}

	/**
	 * Each lookup runs only while its field is null, so a recycled row searches its children once
	 * and reuses them on later binds.
	 */
	void init() {
		if (my_ad_image == null) {
			my_ad_image = (ImageView) findViewById(R.id.my_ad_image);
			width = my_ad_image.getWidth();
			height = my_ad_image.getHeight();
		}
		if (my_ad_name == null) {
			my_ad_name = (TextView) findViewById(R.id.my_ad_name);
		}
		if (my_ad_price == null) {
			my_ad_price = (TextView) findViewById(R.id.my_ad_price);
		}
		if (my_ad_company_name == null) {
			my_ad_company_name = (TextView) findViewById(R.id.my_ad_company_name);
		}
		if (my_ad_detail == null) {
			my_ad_detail = (Button) findViewById(R.id.my_ad_detail);
		}
	}

	public void bindData(final ADSENSE ads) {

		init();
		this.ads = ads;
		// Both preference files are read on every bind, so the click handlers below see the stored
		// values as they were at bind time.
		userInfo = mContext.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = userInfo.edit();
		userData = mContext.getSharedPreferences("userdata",
				Context.MODE_PRIVATE);
		String style = userInfo.getString("imageType", "mind");

		// Only a clicked value of exactly "1" shows the opened label and background; other values
		// show the unopened ones, since a reused row may still show an opened ad.
		if (ads.clicked.equals("1")) {
			my_ad_detail.setText("红包已拆");
			my_ad_detail
					.setBackgroundResource(R.drawable.button_selector_two);
		} else {
			my_ad_detail.setText(R.string.my_ad_open);
			my_ad_detail.setBackgroundResource(R.drawable.button_selector_red);
		}

		// When name is null the row is left as a previous bind set it, including its old listeners
		// and image.
		if (ads.name != null) {

			my_ad_name.setText(ads.name);

			// The date shows only when it has a midnight time part, which is cut away: "D
			// 00:00:00" becomes "D " with the space kept. Any other value leaves the company-name
			// view untouched.
			if (ads.start_time.contains("00:00:00")) {
				my_ad_company_name.setText(ads.start_time.replace("00:00:00", ""));
			}
			my_ad_detail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty uid, or no uid at all, counts as not signed in.
					if (userInfo.getString("uid", "").equals("")) {

						mContext.startActivity(new Intent(mContext,
								A0_SigninActivity.class));

					} else {
						// The profile counts as complete only when gender and birth are both
						// non-empty and are not the literal text "null". The money extra carries
						// the price as its raw string.
						if (!userData.getString("gender", "").equals("null")
								& !userData.getString("birth", "").equals("null")
								& !userData.getString("gender", "").equals("")
								& !userData.getString("birth", "").equals("")) {
							Intent intent = new Intent(mContext,
									AdvertiseDetailActivity.class);
							intent.putExtra("ad_id", ads.ADSENSE_id);
							intent.putExtra("money", ads.price);
							intent.putExtra("code", ads.code);
							mContext.startActivity(intent);
						} else {
							mContext.startActivity(new Intent(mContext,
									MyowndataActivity.class));
							Toast.makeText(mContext, "填写基本资料 获取更多收益",
									1000).show();
						}
					}

				}
			});
			// The image does exactly what the button does, so a tap on either one leads to the
			// same screen.
			my_ad_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (userInfo.getString("uid", "").equals("")) {

						mContext.startActivity(new Intent(mContext,
								A0_SigninActivity.class));

					} else {
						if (!userData.getString("gender", "").equals("null")
								& !userData.getString("birth", "").equals("null")
								& !userData.getString("gender", "").equals("")
								& !userData.getString("birth", "").equals("")) {
							Intent intent = new Intent(mContext,
									AdvertiseDetailActivity.class);
							intent.putExtra("ad_id", ads.ADSENSE_id);
							intent.putExtra("money", ads.price);
							intent.putExtra("code", ads.code);
							mContext.startActivity(intent);
						} else {
							mContext.startActivity(new Intent(mContext,
									MyowndataActivity.class));
							Toast.makeText(mContext, "填写基本资料 获取更多收益",
									1000).show();
						}
					}

				}
			});

			my_ad_image.setVisibility(View.VISIBLE);
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			// For example, a screen 1080 pixels wide gives an image height of 600 in the next
			// statement, using integer division.
			int screenWidth = wm.getDefaultDisplay().getWidth();
			
			// image height is 5/9 of the screen width
			my_ad_image.getLayoutParams().height = (5 * screenWidth) / 9;		
	
			// The image URL is the fixed base followed by the ad's code, and the loader fills the
			// view asynchronously.
			imageLoader.displayImage("http://api.adserver.example/" + ads.code, my_ad_image,
					YipingApp.options);			

			// A price of the literal text "null" leaves the old text in place. Any other value
			// must parse as a double, or Double.valueOf throws NumberFormatException, and it is
			// shown in double form, so "5" appears as "5.0".
			if (!ads.price.equals("null")) {

				double price = Double.valueOf(ads.price);

				my_ad_price.setText(price+"");
			}
		}
	}
}
