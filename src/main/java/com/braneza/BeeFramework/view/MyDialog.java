/*
 * Wraps a Dialog built from the my_dialog layout: the constructor fills title and message and
 * exposes the yes and no views, so the caller sets their click listeners before show and calls
 * dismiss itself.
 */
package com.braneza.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ad.liuzhi.R;

/**
 * A confirm dialog: title, message, and the two buttons positive and negative, whose listeners
 * the caller attaches.
 */
public class MyDialog {
	public View positive;
	public View negative;
	private Dialog mDialog;

	public MyDialog(Context context, String title, String message) {
		mDialog = new Dialog(context);
		mDialog.setContentView(R.layout.my_dialog);
		((TextView) mDialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) mDialog.findViewById(R.id.dialog_message)).setText(message);
		positive = mDialog.findViewById(R.id.yes);
		negative = mDialog.findViewById(R.id.no);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
