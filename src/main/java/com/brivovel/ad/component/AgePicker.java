/*
 * Lets the user pick an age range between 18 and 100 with two number pickers. The range goes back
 * to the calling activity as text such as "25-30".
 */
package com.brivovel.ad.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * 年龄滚动
 */
public class AgePicker extends BaseActivity {

	private NumberPicker age_start;
	private NumberPicker age_end;
	private Button age_submit;
	private String age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.age_pickers);
		age_start = (NumberPicker) findViewById(R.id.age_start_picker);
		age_end = (NumberPicker) findViewById(R.id.age_end_picker);
		age_submit = (Button) findViewById(R.id.age_submit);
		age_start.setMinValue(18);
		age_start.setMaxValue(100);
		age_end.setMinValue(18);
		age_end.setMaxValue(100);
		age_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Equal ends are accepted. Only a start above the end is refused, with a toast,
				// and the screen stays open.
				if(age_start.getValue()>age_end.getValue()){
					Toast.makeText(AgePicker.this, "请选择正确的起始年龄", 1000).show();
				}else{
					Intent intent = new Intent();
					age = age_start.getValue() + "-" + age_end.getValue();
					intent.putExtra("age", age);
					// The range goes back under the "age" extra with result code 12, which the
					// caller has to match when it handles the result.
					setResult(12, intent);
					finish();
				}
			}
		});

	}
}
