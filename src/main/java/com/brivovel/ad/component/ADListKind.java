/*
 * Renders one advertisement row. bindData caches the child views through init, fills the name,
 * status and date labels from an ADMODEL, and loads the image from a fixed address plus the ad's
 * code. It also wires a click that opens Advertisingxxsecound for that ad. The status label
 * follows the ad's mode unless the caller's type overrides it, while the detail screen's type is
 * always derived from mode.
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.brivovel.ad.activity.Advertisingxxsecound;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADMODEL;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADListKind extends LinearLayout {

	Context mContext;
	ADMODEL ad;
	private RelativeLayout advertising_xg_list_kind_layout;
	private ImageView advertising_xg_list_kind_img;
	private TextView advertising_xg_list_kind_name;
	private TextView advertising_xg_list_kind_status;
	private TextView advertising_xg_list_kind_start;
	private TextView advertising_xg_list_kind_end;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ADListKind(Context context) {
		super(context);
		mContext = context;
	}

	public ADListKind(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Each child is looked up only while its field is still null, so repeated binds of a recycled
	 * row skip the search. It must run after the layout has been inflated into this view.
	 */
	public void init() {
		if (advertising_xg_list_kind_layout == null) {
			advertising_xg_list_kind_layout = (RelativeLayout) findViewById(R.id.advertising_xg_list_kind_layout);
		}
		if (advertising_xg_list_kind_img == null) {
			advertising_xg_list_kind_img = (ImageView) findViewById(R.id.advertising_xg_list_kind_img);
		}
		if (advertising_xg_list_kind_name == null) {
			advertising_xg_list_kind_name = (TextView) findViewById(R.id.advertising_xg_list_kind_name);
		}
		if (advertising_xg_list_kind_status == null) {
			advertising_xg_list_kind_status = (TextView) findViewById(R.id.advertising_xg_list_kind_status);
		}
		if (advertising_xg_list_kind_start == null) {
			advertising_xg_list_kind_start = (TextView) findViewById(R.id.advertising_xg_list_kind_start);
		}
		if (advertising_xg_list_kind_end == null) {
			advertising_xg_list_kind_end = (TextView) findViewById(R.id.advertising_xg_list_kind_end);
		}
	}

	public void bindData(final ADMODEL ad, int type) {
		init();
		this.ad = ad;
		// With a null id nothing is set, so a reused row keeps the previous ad's text and click
		// target.
		if (ad.ADMODEL_id != null) {
			advertising_xg_list_kind_name.setText(ad.name);
			// Modes 0 to 4 map to draft, listed, under review, delisted and closed. Any other mode
			// leaves the label as it was.
			if (ad.mode.equals("0")) {
				advertising_xg_list_kind_status.setText("草稿");
			} else if (ad.mode.equals("1")) {
				advertising_xg_list_kind_status.setText("上架中");
			} else if (ad.mode.equals("2")) {
				advertising_xg_list_kind_status.setText("审核中");
			} else if (ad.mode.equals("3")) {
				advertising_xg_list_kind_status.setText("已下架");
			} else if (ad.mode.equals("4")) {
				advertising_xg_list_kind_status.setText("关闭");
			}
			final int detailType;
			// Draft and review (0, 2) map to 0, listed (1) to 1, delisted (3) to 2, and everything
			// else, closed included, to 0. The value is final so the click listener can capture
			// it.
			if (ad.mode.equals("0") || ad.mode.equals("2")) {
				detailType = 0;
			} else if (ad.mode.equals("1")) {
				detailType = 1;
			} else if (ad.mode.equals("3")) {
				detailType = 2;
			} else {
				detailType = 0;
			}
			// type is applied after mode, so type 1 or 2 replaces only the label text, not
			// detailType or the status extra.
			if (type == 1) {
				advertising_xg_list_kind_status.setText("上架中");
			} else if (type == 2) {
				advertising_xg_list_kind_status.setText("已下架");
			}
			// The literal text "null" marks a missing date. Otherwise the time part is removed, so
			// a value ending in " 00:00:00" keeps its date plus a trailing space.
			if (!ad.start_time.equals("null")) {
				advertising_xg_list_kind_start.setText(ad.start_time.replace("00:00:00", ""));
			}
			if (!ad.end_time.equals("null")) {
				advertising_xg_list_kind_end.setText(ad.end_time.replace("00:00:00", ""));
			}
			advertising_xg_list_kind_layout
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mContext,
									Advertisingxxsecound.class);
							intent.putExtra("id", ad.ADMODEL_id);
							intent.putExtra("type", detailType);
							intent.putExtra("status", ad.mode);
							mContext.startActivity(intent);
						}
					});
			imageLoader
					.displayImage("http://api.imagehost.example/" + ad.code,
							advertising_xg_list_kind_img, YipingApp.options);
		}
	}

}
