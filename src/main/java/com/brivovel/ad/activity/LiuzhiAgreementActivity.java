/*
 * Displays the liuzhi_agreement layout; nothing here sets the text view's content. The back image
 * calls finish, returning to the screen that started this one.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

public class LiuzhiAgreementActivity extends BaseActivity {
	private TextView liuzhi_agreement_text;
	private ImageView liuzhi_agreement_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuzhi_agreement);
		liuzhi_agreement_text = (TextView) findViewById(R.id.liuzhi_agreement_text);
		liuzhi_agreement_back = (ImageView) findViewById(R.id.liuzhi_agreement_back);
		liuzhi_agreement_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LiuzhiAgreementActivity.this.finish();
			}
		});
	}
}
