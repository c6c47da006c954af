/*
 * Screen that shows the imagedesc layout and looks up its desc_next button.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.widget.Button;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

public class DescActivity extends BaseActivity {
	private Button desc_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagedesc);
		desc_next = (Button) findViewById(R.id.desc_next);
	}
}
