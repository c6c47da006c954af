/*
 * Builds a Dialog from the progress_dialog layout with the given message; Back cannot close it,
 * and it is public so a model can pass it to AQuery's progress, which shows and hides it around
 * the request.
 */
package com.braneza.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ad.liuzhi.R;

/**
 * The waiting dialog a model hands to its request, shown while the request runs.
 */
public class MyProgressDialog {
	public Dialog mDialog;

	public MyProgressDialog(Context context, String message) {
		mDialog = new Dialog(context);
		mDialog.setContentView(R.layout.progress_dialog);
		((TextView) mDialog.findViewById(R.id.progress_message)).setText(message);
		mDialog.setCancelable(false);
	}
}
