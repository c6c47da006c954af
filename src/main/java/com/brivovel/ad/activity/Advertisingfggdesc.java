/*
 * Lets the user type an ad description and stores it in the ad_desc field of the shared ADVDECLEAR
 * instance instead of sending it anywhere. On open the box is filled from that field, so reopening
 * the screen shows the last saved text.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.brivovel.ad.model.ADVDECLEAR;

/**
 * 广告描述界面
 * 
 * */
public class Advertisingfggdesc extends BaseActivity {
	private ImageView advertising_desc_back;
	private EditText  desc_content;
	private Button    advertising_desc_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advertising_desc);
		advertising_desc_back=(ImageView)this.findViewById(R.id.advertising_desc_back);
		desc_content=(EditText)this.findViewById(R.id.desc_content);
		advertising_desc_submit=(Button)this.findViewById(R.id.advertising_desc_submit);
		setInfo();
		advertising_desc_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		advertising_desc_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text is rejected with a prompt and the screen stays open; any other text
				// overwrites ad_desc and closes the screen.
				if(desc_content.getText().toString().equals("")){
					Toast.makeText(Advertisingfggdesc.this, "请填写广告描述", 1000).show();
				}else{
					ADVDECLEAR.getinstance().ad_desc=desc_content.getText().toString();
					Toast.makeText(Advertisingfggdesc.this, "广告描述成功", 1000).show();
					finish();
				}
			}
		});
	}
	/**
	 * Fills the box only when a description has been stored; null leaves the box as the layout
	 * sets it.
	 */
	private void setInfo(){
		if(ADVDECLEAR.getinstance().ad_desc!=null){
			desc_content.setText(ADVDECLEAR.getinstance().ad_desc);
		}
	}
}
