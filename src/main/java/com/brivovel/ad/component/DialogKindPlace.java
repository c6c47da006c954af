/*
 * Inflates dialog_kind_place and exposes its three buttons. Taps do nothing until the caller
 * attaches listeners to them.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.liuzhi.R;

/**
 * 投放地域方式对话框: the caller sets the title and the listeners of the public views.
 */
public class DialogKindPlace extends Dialog {

	public Button map;
	public Button city;
	public Button cancel;

	public DialogKindPlace(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_kind_place, null);
		// These are found on mView because setContentView has not run yet at this point.
		map = (Button) mView.findViewById(R.id.map);
		city = (Button) mView.findViewById(R.id.city);
		cancel = (Button) mView.findViewById(R.id.cancel);
		super.setContentView(mView);
	}
}
