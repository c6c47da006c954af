/*
 * Inflates dialog_age_select and keeps its two pickers and submit button public, bounds both
 * pickers, then sets the view as the dialog's content.
 */
package com.brivovel.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.ad.liuzhi.R;

/**
 * 年龄区间对话框: two pickers spanning 18 to 100, as in AgePicker; the caller checks the values
 * and handles age_submit.
 */
public class AgeSelect extends Dialog {

	public NumberPicker age_start;
	public NumberPicker age_end;
	public Button age_submit;

	public AgeSelect(Context context) {
		super(context);
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_age_select, null);
		age_start = (NumberPicker) mView.findViewById(R.id.age_start_picker);
		age_end = (NumberPicker) mView.findViewById(R.id.age_end_picker);
		age_submit = (Button) mView.findViewById(R.id.age_submit);
		// Both ranges include their ends. A picker whose value lies below the new minimum moves up
		// to it, so each picker opens at 18 unless the caller sets a value.
		age_start.setMinValue(18);
		age_start.setMaxValue(100);
		age_end.setMinValue(18);
		age_end.setMaxValue(100);
		super.setContentView(mView);
	}
}
