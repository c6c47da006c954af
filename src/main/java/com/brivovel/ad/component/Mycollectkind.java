/*
 * A list row for a collected ad that shows its name, its company and its image. A tap anywhere on
 * the row opens the ad detail screen. bindData calls init, which looks up each child view once, so
 * the row's layout must be inflated before the first bind.
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.braneza.ecmobile.EcmobileApp;
import com.brivovel.ad.activity.AdvertiseDetailActivity;
import com.brivovel.ad.protocol.COLLECT;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Mycollectkind extends RelativeLayout {

	Context mContext;
	private RelativeLayout my_collect_pro;
	private TextView myown_collect_list_name;
	private TextView myown_collect_company;
	private ImageView myown_collect_list_image;
	COLLECT collect;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public Mycollectkind(Context context) {
		super(context);
		this.mContext = context;
	}

	public Mycollectkind(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Each view is found only while its field is null, so later binds reuse the views found on the
	 * first one.
	 */
	void init() {
		if (my_collect_pro == null) {
			my_collect_pro = (RelativeLayout) findViewById(R.id.my_collect_pro);
		}
		if (myown_collect_list_image == null) {
			myown_collect_list_image = (ImageView) findViewById(R.id.myown_collect_list_image);
		}
		if (myown_collect_list_name == null) {
			myown_collect_list_name = (TextView) findViewById(R.id.myown_collect_list_name);
		}
		if (myown_collect_company == null) {
			myown_collect_company = (TextView) findViewById(R.id.myown_collect_company);
		}

	}

	public void bindData(final COLLECT collect) {

		init();
		this.collect = collect;

		// A null name skips the whole bind, so the row keeps the listener, image and text from its
		// last bind.
		if (collect.name != null) {

			// The listener reads the collect passed to this call, so each bind replaces the old
			// listener with one for the new item.
			my_collect_pro.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							AdvertiseDetailActivity.class);
					// The ad id and code, as MyListKind passes them; without a money extra the
					// detail takes the price from its own reply.
					intent.putExtra("ad_id", collect.COLLECT_id);
					intent.putExtra("code", collect.code);
					mContext.startActivity(intent);
				}
			});
			
			myown_collect_list_image.setVisibility(View.VISIBLE);
			// The image URL is the fixed base followed by the item's code, and the loader fills
			// the view asynchronously.
			imageLoader.displayImage("http://api.adserver.example/" + collect.code, myown_collect_list_image,
					EcmobileApp.options);
			myown_collect_list_name.setText(collect.name);
			myown_collect_company.setText(collect.company);
		}
	}

}
