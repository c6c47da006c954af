/*
 * Inflates the toast_view layout, sets the text and wraps the view in a short Toast; the caller
 * may change gravity or duration, or change logo_show, before calling show.
 */
package com.braneza.BeeFramework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;

/**
 * A toast with the app's own look: an optional logo above the text.
 */
public class ToastView {
	/**
	 * Public so callers can hide the logo or change its image for one toast.
	 */
	public ImageView logo_show;
	private Toast toast;

	public ToastView(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		logo_show = (ImageView) view.findViewById(R.id.toast_logo);
		toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setDuration(int duration) {
		toast.setDuration(duration);
	}

	public void show() {
		toast.show();
	}
}
