/*
 * Inflates dialog_kind_type and exposes its three buttons. The dialog does nothing on a tap until
 * the caller sets the listeners.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.liuzhi.R;

/**
 * 任务类型对话框: the caller sets the title and the listeners of the public views.
 */
public class DialogKindType extends Dialog {

	public Button pic;
	public Button ask;
	public Button cancel;

	public DialogKindType(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_kind_type, null);
		// The lookups run on mView, because setContentView comes only after them.
		pic = (Button) mView.findViewById(R.id.pic);
		ask = (Button) mView.findViewById(R.id.ask);
		cancel = (Button) mView.findViewById(R.id.cancel);
		super.setContentView(mView);
	}
}
