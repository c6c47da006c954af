/*
 * Inflates dialog_share and exposes its four share buttons. No listeners are attached here, so the
 * caller decides what each tap does.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.liuzhi.R;

/**
 * 分享对话框: the caller sets the title and the listeners of the public views.
 */
public class ShareDialog extends Dialog {

	public Button qq;
	public Button qqzone;
	public Button weixin;
	public Button pengyou;

	public ShareDialog(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_share, null);
		// Looked up on the inflated view, because the dialog has no content before the last line.
		qq = (Button) mView.findViewById(R.id.qq);
		qqzone = (Button) mView.findViewById(R.id.qqzone);
		weixin = (Button) mView.findViewById(R.id.weixin);
		pengyou = (Button) mView.findViewById(R.id.pengyou);
		super.setContentView(mView);
	}
}
