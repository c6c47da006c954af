/*
 * Fills one bill row from a BILL record. It looks up its four text views once, then writes the
 * amount, status, time and description.
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.brivovel.ad.protocol.BILL;

public class BillListKind extends LinearLayout{

	Context mContext;
	private TextView bill_time;
	private TextView bill_count;
	private TextView bill_desc;
	private TextView bill_construct;
	private BILL bill;


	public BillListKind(Context context) {
		super(context);
		mContext = context;
	}

	public BillListKind(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void init() {
		if (bill_time == null) {
			bill_time = (TextView) findViewById(R.id.bill_time);
		}
		if (bill_count == null) {
			bill_count = (TextView) findViewById(R.id.bill_count);
		}
		if (bill_desc == null) {
			bill_desc = (TextView) findViewById(R.id.bill_desc);
		}
		if (bill_construct == null) {
			bill_construct = (TextView) findViewById(R.id.bill_construct);
		}
	}
	public void bindData(final BILL bill){
		init();
		this.bill = bill;
		// Missing values arrive as the literal text "null", hence the string comparisons. A null
		// bill_id skips every update.
		if(bill.bill_id != null){
			if(!bill.money.equals("null") && !bill.money.equals("")){
				bill_count.setText(bill.money);
			}
			// When both are present, price is written last, so it wins over money.
			if(!bill.price.equals("null") && !bill.price.equals("")){
				bill_count.setText(bill.price);
			}
			// Status 0, 1 and 2 read as under review, success and failure. type, written later
			// when it is non-empty, replaces that text.
			if(!bill.status.equals("null")){
				if(bill.status.equals("0")){
					bill_desc.setText("审核中");
				}else if(bill.status.equals("1")){
					bill_desc.setText("成功");
				}else if(bill.status.equals("2")){
					bill_desc.setText("失败");
				}
			}
			if(!bill.time.equals("null")){
				bill_time.setText(bill.time);
			}
			if(!bill.type.equals("null") && !bill.type.equals("")){
				bill_desc.setText(bill.type);
			}
			if(!bill.demo.equals("null")){
				// The description is cut before its first "(", so "abc(x)" shows "abc". A "(" at
				// index 0, or no "(" at all, keeps the whole string.
				int index = bill.demo.indexOf("(");
				String text;
				if(index > 0){
					text = bill.demo.substring(0, index);
				}else{
					text = bill.demo;
				}
				bill_construct.setText(text);
			}
		}
	}
	
}
