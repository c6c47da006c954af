/*
 * A list row that shows the statistics of one ad from the ADMODEL model: its name, its click, back
 * and collect counts, its money, its remaining amount and its image. bindData calls init, which
 * looks up each child view once, so the layout must be inflated before the first bind. Two buttons
 * open the phone list screen with the ad's id. One passes type "back" and the other passes type
 * "collect", so the same screen can list either set.
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.brivovel.ad.activity.PhonelistActivity;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADMODEL;
import com.nostra13.universalimageloader.core.ImageLoader;

public class XgListKind extends LinearLayout {
	Context mContext;
	private ImageView advertising_xg_kind_img;
	private TextView advertising_xg_kind_name;
	private TextView advertising_xg_kind_back;
	private TextView advertising_xg_kind_collect;
	private TextView advertising_xg_kind_click;
	private TextView advertising_xg_kind_money;
	private TextView advertising_xg_kind_left;
	private RelativeLayout advertising_xg_kind_layout;
	private Button advertising_xg_collect_looking;
	private Button advertising_xg_back_looking;
	ADMODEL ad;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public XgListKind(Context context) {
		super(context);
		this.mContext = context;
	}

	public XgListKind(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * A lookup happens only while its field is null, so a recycled row finds its children once and
	 * keeps them.
	 */
	public void init() {
		if (advertising_xg_kind_layout == null) {

			advertising_xg_kind_layout = (RelativeLayout) findViewById(R.id.advertising_xg_kind_layout);
		}
		if (advertising_xg_kind_img == null) {

			advertising_xg_kind_img = (ImageView) findViewById(R.id.advertising_xg_kind_img);
		}
		if (advertising_xg_kind_name == null) {

			advertising_xg_kind_name = (TextView) findViewById(R.id.advertising_xg_kind_name);
		}
		if (advertising_xg_kind_back == null) {

			advertising_xg_kind_back = (TextView) findViewById(R.id.advertising_xg_kind_back);
		}
		if (advertising_xg_kind_collect == null) {

			advertising_xg_kind_collect = (TextView) findViewById(R.id.advertising_xg_kind_collect);
		}
		if (advertising_xg_kind_click == null) {

			advertising_xg_kind_click = (TextView) findViewById(R.id.advertising_xg_kind_click);
		}
		if (advertising_xg_kind_money == null) {

			advertising_xg_kind_money = (TextView) findViewById(R.id.advertising_xg_kind_money);
		}
		if (advertising_xg_kind_left == null) {

			advertising_xg_kind_left = (TextView) findViewById(R.id.advertising_xg_kind_left);
		}
		if (advertising_xg_collect_looking == null) {

			advertising_xg_collect_looking = (Button) findViewById(R.id.advertising_xg_collect_looking);
		}
		if (advertising_xg_back_looking == null) {

			advertising_xg_back_looking = (Button) findViewById(R.id.advertising_xg_back_looking);
		}
	}

	public void bindData(final ADMODEL ad) {
		init();
		this.ad = ad;

		// With a null ADMODEL_id nothing is updated, so the row keeps its earlier text, listeners
		// and image.
		if (ad.ADMODEL_id != null) {

			// A field holding the literal text "null" has no else branch, so on a recycled row
			// that view keeps the value from the previous ad. Each field must be non-null, because
			// equals is called on it.
			if (!ad.name.equals("null")) {
				advertising_xg_kind_name.setText(ad.name);
			}
			if (!ad.click.equals("null")) {
				advertising_xg_kind_click.setText(ad.click);
			}
			if (!ad.back.equals("null")) {
				advertising_xg_kind_back.setText(ad.back);
			}
			if (!ad.collect.equals("null")) {
				advertising_xg_kind_collect.setText(ad.collect);
			}
			if (!ad.money.equals("null")) {
				advertising_xg_kind_money.setText(ad.money);
			}
			if (!ad.left.equals("null")) {
				advertising_xg_kind_left.setText(ad.left);
			}

			// The listener captures the ad passed to this bind, so each bind sets a new listener
			// with the current id.
			advertising_xg_back_looking.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							PhonelistActivity.class);
					// The type extra is what separates the two buttons; the id extra is the same
					// in both.
					intent.putExtra("type", "back");
					intent.putExtra("id", ad.ADMODEL_id);
					mContext.startActivity(intent);

				}
			});

			advertising_xg_collect_looking
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext,
									PhonelistActivity.class);
							intent.putExtra("type", "collect");
							intent.putExtra("id", ad.ADMODEL_id);
							mContext.startActivity(intent);
						}
					});

			// The image URL is the fixed base followed by the ad's code, and the loader fills the
			// view asynchronously with the app-wide display options.
			imageLoader.displayImage("http://api.adserver.example/" + ad.code,
					advertising_xg_kind_img, YipingApp.options);
		}
	}

}
