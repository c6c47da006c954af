/*
 * Inflates dialog_kind_pic and exposes its two buttons. Neither button has a listener until the
 * caller sets one.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.liuzhi.R;

/**
 * 图片来源对话框: the caller sets the title and the listeners of the public views.
 */
public class DialogKindPic extends Dialog {

	public Button photo;
	public Button cancel;

	public DialogKindPic(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_kind_pic, null);
		// The lookups use the inflated view, because the dialog gets it as content only below.
		photo = (Button) mView.findViewById(R.id.photo);
		cancel = (Button) mView.findViewById(R.id.cancel);
		super.setContentView(mView);
	}
}
