/*
 * A list row that shows one phone record from the PHONE model: its serial number, phone number,
 * time, age and gender. init looks up the five text views once. bindData then writes each field
 * and puts a placeholder wherever the field holds the literal text "null".
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.brivovel.ad.model.PHONE;

public class PhoneKind extends LinearLayout {
	Context mContext;

	private TextView phonelist_phone;
	private TextView phonelist_time;
	private TextView phonelist_sn;
	private TextView phonelist_age;
	private TextView phonelist_gender;

	public PhoneKind(Context context) {
		super(context);
		this.mContext = context;
	}

	public PhoneKind(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void init() {
		if (phonelist_phone == null) {

			phonelist_phone = (TextView) findViewById(R.id.phonelist_phone);
		}
		if (phonelist_time == null) {

			phonelist_time = (TextView) findViewById(R.id.phonelist_time);
		}
		if (phonelist_sn == null) {
			phonelist_sn = (TextView) findViewById(R.id.phonelist_sn);
		}
		if (phonelist_age == null) {

			phonelist_age = (TextView) findViewById(R.id.phonelist_age);
		}
		if (phonelist_gender == null) {

			phonelist_gender = (TextView) findViewById(R.id.phonelist_gender);
		}

	}

	public void bindData(final PHONE phone) {
		init();
		// A null phone_id leaves the row as it is. Otherwise every field must be non-null, because
		// equals is called on each of them.
		if (phone.phone_id != null) {

			if (!phone.sn.equals("null")) {
				phonelist_sn.setText(phone.sn);
			} else {
				// A missing serial number shows "0", and a missing age or gender shows "*".
				phonelist_sn.setText("0");
			}
			if (!phone.mobile.equals("null")) {
				phonelist_phone.setText(phone.mobile);
			} else {
				// The placeholder text means "number does not exist".
				phonelist_phone.setText("号码不存在");
			}
			if (!phone.dtime.equals("null")) {
				phonelist_time.setText(phone.dtime);
			} else {
				// The placeholder text means "date error".
				phonelist_time.setText("日期错误");
			}
			if (!phone.age.equals("null")) {
				phonelist_age.setText(phone.age);
			} else {
				phonelist_age.setText("*");
			}

			if (!phone.gender.equals("null")) {
				phonelist_gender.setText(phone.gender);
			} else {
				phonelist_gender.setText("*");
			}

		}
	}
}
