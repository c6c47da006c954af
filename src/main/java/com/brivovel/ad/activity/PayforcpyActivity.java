/*
 * Checks the amount, asks PayModel.recharge to open an order, and when the rechargePost reply
 * succeeds calls pay with the returned out_trade_no; the state line then shows success or the
 * unpaid order number. A failed recharge reply shows its error_desc as a toast.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.PayModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company recharge: opens a recharge order for the entered amount and pays it through the
 * payment service. An order that is not paid leaves the balance unchanged.
 */
public class PayforcpyActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private EditText payforcpy_price;
	private Button payforcpy_submit;
	private TextView payforcpy_state;
	private PayModel payModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payforcpy);

		payforcpy_price = (EditText) findViewById(R.id.payforcpy_price);
		payforcpy_submit = (Button) findViewById(R.id.payforcpy_submit);
		payforcpy_state = (TextView) findViewById(R.id.payforcpy_state);

		findViewById(R.id.payforcpy_back).setOnClickListener(this);
		payforcpy_submit.setOnClickListener(this);

		payModel = new PayModel(this);
		payModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payforcpy_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.payforcpy_submit:
			// The trimmed text, not the parsed number, is sent, so "10.50" goes out as "10.50".
			String price = payforcpy_price.getText().toString().trim();
			double amount = 0;
			try {
				amount = Double.valueOf(price);
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount > 0) {
				// Clears the previous result before a new order.
				payforcpy_state.setText("");
				payModel.recharge(price);
			} else {
				Toast.makeText(this, "请输入充值金额", 1000).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		if (url.contains("rechargePost")) {
			if (payModel.responseStatus.succeed == 1) {
				// pay's result decides the message: true shows success, false shows the order
				// number.
				if (payModel.pay(payModel.out_trade_no)) {
					payforcpy_state.setText("充值成功");
				} else {
					payforcpy_state.setText("支付未完成，订单号：" + payModel.out_trade_no);
				}
			} else {
				Toast.makeText(this, payModel.responseStatus.error_desc, 1000).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the model from calling back into a destroyed screen.
		payModel.removeResponseListener(this);
		super.onDestroy();
	}
}
