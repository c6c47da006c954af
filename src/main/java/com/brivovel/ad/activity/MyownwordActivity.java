package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.TEAMWORD;
import com.brivovel.ad.model.WordModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The team slogan the user shows to the members he invited: loads it, edits its text and saves
 * it.
 */
public class MyownwordActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private EditText myownword_text;
	private WordModel wordModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myownword);

		myownword_text = (EditText) findViewById(R.id.myownword_text);
		findViewById(R.id.myownword_back).setOnClickListener(this);
		findViewById(R.id.myownword_submit).setOnClickListener(this);

		wordModel = new WordModel(this);
		wordModel.addResponseListener(this);
		wordModel.wordget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myownword_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.myownword_submit:
			String text = myownword_text.getText().toString();
			if (text.equals("")) {
				Toast.makeText(this, "口号不能为空", 1000).show();
			} else {
				// The loaded word is sent back with the new text, so its other fields are kept.
				TEAMWORD teamword = wordModel.teamword != null ? wordModel.teamword : new TEAMWORD();
				teamword.adwordtext = text;
				wordModel.wordSet(teamword, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		if (url.contains("myAdwordGet")) {
			if (wordModel.getStatus != null && wordModel.teamword.adwordtext != null
					&& !wordModel.teamword.adwordtext.equals("null")) {
				myownword_text.setText(wordModel.teamword.adwordtext);
			}
		} else if (url.contains("AdwordPost")) {
			if (wordModel.responseStatus.succeed == 1) {
				Toast.makeText(this, "保存成功", 1000).show();
				finish();
			} else {
				Toast.makeText(this, wordModel.responseStatus.error_desc, 1000).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		wordModel.removeResponseListener(this);
		super.onDestroy();
	}
}
