/*
 * Inflates dialog_kind_tag and exposes its two choice buttons. There is no cancel button here, and
 * the caller attaches both listeners.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.liuzhi.R;

/**
 * 标签方式对话框: the caller sets the title and the listeners of the public views.
 */
public class DialogKindTag extends Dialog {

	public Button tag_choose_def;
	public Button tag_choose_normal;

	public DialogKindTag(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_kind_tag, null);
		// Found on mView, because the dialog's own findViewById has no content to search before
		// setContentView.
		tag_choose_def = (Button) mView.findViewById(R.id.tag_choose_def);
		tag_choose_normal = (Button) mView.findViewById(R.id.tag_choose_normal);
		super.setContentView(mView);
	}
}
