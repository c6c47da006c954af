/*
 * Inflates dialog_kind_input_name and exposes its text field and two buttons. No listeners are
 * attached here, so submit and cancel do nothing until the caller wires them.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ad.liuzhi.R;

/**
 * 文字输入对话框: the caller sets the title and the listeners of the public views.
 */
public class DialogKindInputName extends Dialog {

	public EditText input;
	public Button submit;
	public Button cancel;

	public DialogKindInputName(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_kind_input_name, null);
		// The lookups run on the inflated view, not on the dialog, because setContentView is only
		// called afterwards.
		input = (EditText) mView.findViewById(R.id.input);
		submit = (Button) mView.findViewById(R.id.submit);
		cancel = (Button) mView.findViewById(R.id.cancel);
		super.setContentView(mView);
	}
}
