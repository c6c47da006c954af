/*
 * Inflates dialog_kind_sex and exposes its three buttons. The dialog has no behaviour of its own;
 * the caller wires every button.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.liuzhi.R;

/**
 * 性别选择对话框: the caller sets the title and the listeners of the public views.
 */
public class DialogKindSex extends Dialog {

	public Button manbt;
	public Button womanbt;
	public Button back;

	public DialogKindSex(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_kind_sex, null);
		// The lookups run on the inflated view, since the dialog receives it as content only
		// afterwards.
		manbt = (Button) mView.findViewById(R.id.manbt);
		womanbt = (Button) mView.findViewById(R.id.womanbt);
		back = (Button) mView.findViewById(R.id.back);
		super.setContentView(mView);
	}
}
