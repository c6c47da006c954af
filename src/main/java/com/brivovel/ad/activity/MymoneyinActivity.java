/*
 * Moves an amount out of the user's own funds through MoneyModel. onCreate creates the model,
 * starts the balance fetch and registers this activity as listener. Replies arrive in
 * OnMessageResponse and are told apart by URL: a "userinfoGet" reply fills the balance label, and
 * a "pertocomTransfers" reply reports the transfer result. onDestroy removes the listener again.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MoneyModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MymoneyinActivity extends BaseActivity implements BusinessResponse{

	private MoneyModel moneyModel;
	private EditText moneyin_count;
	private TextView moneyin_left;
	private ImageView moneyin_back;
	private Button moneyin_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moneyin);
		moneyin_back = (ImageView) findViewById(R.id.moneyin_back);
		moneyin_left = (TextView) findViewById(R.id.moneyin_left);
		moneyin_count = (EditText) findViewById(R.id.moneyin_count);
		moneyin_submit = (Button) findViewById(R.id.moneyin_submit);
		
		if (moneyModel == null) {
			moneyModel = new MoneyModel(this);
			moneyModel.ownmoneyGet();
		}
		moneyModel.addResponseListener(this);
		
		moneyin_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		moneyin_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order. An empty amount, or a lone ".", is rejected first. An empty
				// ownmoney means the balance has not arrived, so it is fetched again. The text "null"
				// skips the limit check and submits.
				if (moneyin_count.getText().toString().replace(".", "").equals("")) {
					Toast.makeText(MymoneyinActivity.this, "请输入金额", 1000).show();
				}else if (moneyModel.ownmoney.equals("")) {
					Toast.makeText(MymoneyinActivity.this, "网络异常", 1000).show();
					moneyModel.ownmoneyGet();
				}else if (!moneyModel.ownmoney.equals("null")&&Double.valueOf(moneyin_count.getText().toString())>Double.valueOf(moneyModel.ownmoney)) {
					Toast.makeText(MymoneyinActivity.this, "个人资金不足", 1000).show();
				}else {
					// The amount is sent as the raw typed text, not as the parsed double.
					moneyModel.moneyin(moneyin_count.getText().toString());
				}
				
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		if (url.contains("pertocomTransfers")) {
			// succeed == 1 marks success. Any other value shows error_desc from the same status
			// object.
			if (moneyModel.moneyinStatus.succeed == 1) {
				Toast.makeText(MymoneyinActivity.this, "转入成功", 1000).show();
				// The refetch produces a "userinfoGet" reply, which updates the balance label.
				moneyModel.ownmoneyGet();
			}else {
				Toast.makeText(MymoneyinActivity.this, moneyModel.moneyinStatus.error_desc, 1000).show();
			}
		}else if(url.contains("userinfoGet")){
			// When the balance comes back as the text "null", the label keeps its earlier text.
			if (!moneyModel.ownmoney.equals("null")) {
				moneyin_left.setText(moneyModel.ownmoney + "元");
			}
				
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		moneyModel.removeResponseListener(this);
	}

}
