/*
 * Edits one audience filter for an advertisement: gender, an age range and a placement region,
 * each picked through its own dialog and shown in a label. Started with an int extra "number", it
 * loads the filter at that index of the shared ADVDECLEAR selectors list, and on submit it writes
 * the labels back into that entry; without the extra it appends a new ADVSELECTOR instead.
 * Location picks made in MaplocationActivity arrive through that class's static select_ fields,
 * which submit copies into the filter and then resets to empty. City and age results come back
 * through onActivityResult and reach the labels via the handler.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.brivovel.ad.component.AgePicker;
import com.brivovel.ad.component.AgeSelect;
import com.brivovel.ad.component.CountSelect;
import com.brivovel.ad.component.DialogKindOne;
import com.brivovel.ad.component.DialogKindPlace;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.protocol.ADVSELECTOR;

public class Advertisingfggsecound extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 返回
	 */
	private ImageView advertising_fgg_secound_back;
	/**
	 * 性别
	 */
	private LinearLayout advertising_fgg_secound_sex;
	/**
	 * 性别展示
	 */
	private TextView advertising_fgg_secound_sex_show;
	/**
	 * 年龄
	 */
	private LinearLayout advertising_fgg_secound_age;
	/**
	 * 年龄展示
	 */
	private TextView advertising_fgg_secound_age_show;
	/**
	 * 地域
	 */
	private LinearLayout advertising_fgg_secound_place;
	/**
	 * 地域展示
	 */
	private TextView advertising_fgg_secound_place_show;
	/**
	 * 提交
	 */
	private Button advertising_fgg_secound_submit;

	/**
	 * The dialogs are created again on each open and kept in fields so that their button listeners
	 * can dismiss them.
	 */
	private DialogKindOne dialogsex;
	private AgeSelect dialogage;
	private DialogKindPlace dialogplace;
	private AgePicker picker;
	private CountSelect countselect;
	/**
	 * Index into ADVDECLEAR's selectors of the filter being edited, or -1 when adding a new one.
	 */
	private int number;
	/**
	 * selector is the new filter built on submit in add mode, and myselector is the stored one
	 * loaded in edit mode.
	 */
	private ADVSELECTOR selector;
	private ADVSELECTOR myselector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_secound);
		// -1 is the default when the caller passes no "number" extra, which puts the screen in add
		// mode.
		number = getIntent().getIntExtra("number", -1);
		advertising_fgg_secound_back = (ImageView) findViewById(R.id.advertising_fgg_secound_back);
		advertising_fgg_secound_sex = (LinearLayout) findViewById(R.id.advertising_fgg_secound_sex);
		advertising_fgg_secound_age = (LinearLayout) findViewById(R.id.advertising_fgg_secound_age);
		advertising_fgg_secound_place = (LinearLayout) findViewById(R.id.advertising_fgg_secound_place);
		advertising_fgg_secound_submit = (Button) findViewById(R.id.advertising_fgg_secound_submit);
		advertising_fgg_secound_sex_show = (TextView) findViewById(R.id.advertising_fgg_secound_sex_show);
		advertising_fgg_secound_age_show = (TextView) findViewById(R.id.advertising_fgg_secound_age_show);
		advertising_fgg_secound_place_show = (TextView) findViewById(R.id.advertising_fgg_secound_place_show);
		advertising_fgg_secound_back.setOnClickListener(this);
		advertising_fgg_secound_sex.setOnClickListener(this);
		advertising_fgg_secound_age.setOnClickListener(this);
		advertising_fgg_secound_place.setOnClickListener(this);
		advertising_fgg_secound_submit.setOnClickListener(this);
		// In edit mode the labels are prefilled from the stored filter, so submitting without
		// changes keeps its values; number must be a valid index into selectors.
		if (number!=-1) {
			myselector = ADVDECLEAR.getinstance().selectors.get(number);
			advertising_fgg_secound_sex_show.setText(myselector.gender);
			advertising_fgg_secound_age_show.setText(myselector.age);
			advertising_fgg_secound_place_show.setText(myselector.place);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advertising_fgg_secound_back:
			finish();
			// Back saves nothing, and any pending map values in MaplocationActivity are left as
			// they are.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_secound_sex:
			dialogSex();
			break;
		case R.id.advertising_fgg_secound_age:
			dialogAge();
			break;
		case R.id.advertising_fgg_secound_place:
			dialogPlace();
			break;
		case R.id.advertising_fgg_secound_submit:
			if (number == -1) {
				// A new filter is added unless all three labels read as empty strings; for
				// example, with only the age set to "20-30" one is still added, with an empty
				// gender and place.
				if (!(advertising_fgg_secound_age_show.getText().toString()
						.equals("")
						&& advertising_fgg_secound_sex_show.getText()
								.toString().equals("") && advertising_fgg_secound_place_show
						.getText().toString().equals(""))) {
					selector = new ADVSELECTOR();
					selector.age = advertising_fgg_secound_age_show
							.getText().toString();
					selector.gender = advertising_fgg_secound_sex_show
							.getText().toString();
					selector.place = advertising_fgg_secound_place_show
							.getText().toString();
					// Pending map values are copied only when non-empty and then reset to "", so
					// they apply to this filter alone and not to the next one submitted; equals is
					// called on them, so they must not be null.
					if (!MaplocationActivity.select_latitude.equals("")) {
						selector.latitude = MaplocationActivity.select_latitude;
						MaplocationActivity.select_latitude="";
					}
					if (!MaplocationActivity.select_longitude.equals("")) {
						selector.longitude = MaplocationActivity.select_longitude;
						MaplocationActivity.select_longitude="";
					}
					if (!MaplocationActivity.select_place.equals("")) {
						// A place chosen on the map overrides the label text copied a few lines
						// above.
						selector.place = MaplocationActivity.select_place;
						MaplocationActivity.select_place="";
					}
					if (!MaplocationActivity.select_range.equals("")) {
						selector.range = MaplocationActivity.select_range;
						MaplocationActivity.select_range="";
					}
					ADVDECLEAR.getinstance().selectors.add(selector);
				}

			} else {
				// Edit mode overwrites the stored filter in place, in the same order: label values
				// first, then any pending map values.
				ADVDECLEAR.getinstance().selectors.get(number)
						.age = advertising_fgg_secound_age_show
						.getText().toString();
				ADVDECLEAR.getinstance().selectors.get(number).gender = advertising_fgg_secound_sex_show
						.getText().toString();
				ADVDECLEAR.getinstance().selectors.get(number).place = advertising_fgg_secound_place_show
						.getText().toString();
				if (!MaplocationActivity.select_latitude.equals("")) {
					ADVDECLEAR.getinstance().selectors.get(number).latitude = MaplocationActivity.select_latitude;
					MaplocationActivity.select_latitude="";
				}
				if (!MaplocationActivity.select_longitude.equals("")) {
					ADVDECLEAR.getinstance().selectors.get(number).longitude = MaplocationActivity.select_longitude;
					MaplocationActivity.select_longitude="";
				}
				if (!MaplocationActivity.select_place.equals("")) {
					ADVDECLEAR.getinstance().selectors.get(number).place = MaplocationActivity.select_place;
					MaplocationActivity.select_place="";
				}
				if (!MaplocationActivity.select_range.equals("")) {
					ADVDECLEAR.getinstance().selectors.get(number).range = MaplocationActivity.select_range;
					MaplocationActivity.select_range="";
				}
			}
			// Submit leaves the screen in both modes, and the list screen rebuilds its rows from
			// selectors when it restarts.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 性别选择
	 */
	private void dialogSex() {
		// Each option writes its fixed text into the label and dismisses; back dismisses without
		// changing the label.
		dialogsex = new DialogKindOne(this);
		dialogsex.setTitle("性别");
		dialogsex.manbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advertising_fgg_secound_sex_show.setText("男");
				dialogsex.dismiss();
			}
		});
		dialogsex.womanbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advertising_fgg_secound_sex_show.setText("女");
				dialogsex.dismiss();
			}
		});
		dialogsex.no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advertising_fgg_secound_sex_show.setText("不限");
				dialogsex.dismiss();
			}
		});
		dialogsex.back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogsex.dismiss();
			}
		});
		dialogsex.show();
	}

	/**
	 * 年龄选择
	 */
	private void dialogAge() {
		dialogage = new AgeSelect(this);
		dialogage.setTitle("选择年龄区间");
		dialogage.age_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The range is rejected when start exceeds end, and the dialog stays open; equal
				// values pass, so 25 and 25 are shown as "25-25".
				if (dialogage.age_start.getValue() > dialogage.age_end
						.getValue()) {
					Toast.makeText(Advertisingfggsecound.this, "请选择正确的年龄区间",
							1000).show();
				} else {
					// Stored as start-end text, so 18 and 30 give "18-30", and this string is what
					// submit saves as the filter's age.
					advertising_fgg_secound_age_show.setText(dialogage.age_start.getValue()+"-"+dialogage.age_end.getValue());
					dialogage.dismiss();
				}
			}
		});
		dialogage.show();
	}

	/**
	 * 投放地域选择
	 */
	private void dialogPlace() {
		dialogplace = new DialogKindPlace(this);
		dialogplace.setTitle("投放地域");
		dialogplace.map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Advertisingfggsecound.this,
						MaplocationActivity.class);
				// The map screen gets this filter's index, or -1, under "selector"; because it is
				// started without a request code, its choice comes back through static fields and
				// not as a result.
				in.putExtra("selector", number);
				startActivity(in);
				dialogplace.dismiss();
			}
		});
		dialogplace.city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Advertisingfggsecound.this,
						CitiesActivity.class);
				// Request code 5 pairs with the check in onActivityResult, which also expects
				// result code 5.
				startActivityForResult(in, 5);
				dialogplace.dismiss();
			}
		});
		dialogplace.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogplace.dismiss();
			}
		});
		dialogplace.show();
	}

	/**
	 * Runs on every return to this screen. It sets the place label to the map's pending place when
	 * one is waiting, and otherwise keeps the label as it was. A city result still ends up shown,
	 * because it is applied later through the handler.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (!MaplocationActivity.select_place.equals("")) {
			advertising_fgg_secound_place_show.setText(MaplocationActivity.select_place);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; a city pick posts message kind 1 with the address, and a result
		// under code 12 posts kind 2 carrying an age.
		if (requestCode == 5 && resultCode == 5) {
			String result = data.getStringExtra("address");
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("choose", 1);
			bundle.putString("address", result);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else if (requestCode == 12 && resultCode == 12) {
			String result = data.getStringExtra("age");
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("choose", 2);
			bundle.putString("age", result);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Applies a posted value to the labels: kind 1 sets the place label and kind 2 the age label.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int choose = msg.getData().getInt("choose");
			switch (choose) {
			case 1:
				advertising_fgg_secound_place_show.setText(msg.getData().getString("address"));
				break;
			case 2:
				advertising_fgg_secound_age_show.setText(msg.getData().getString("age"));
			default:
				break;
			}
		};
	};
}
