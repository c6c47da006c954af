/*
 * Shows an ad question, lets the user spell the answer by tapping words in a grid, and asks for
 * the reward once the answer matches. onCreate reads answer, aid, price and question from the
 * launching intent. It builds one empty answer slot per answer character and a grid of candidate
 * words from Wordutil. Tapping a grid word fills the first empty slot and hides that word, and
 * tapping a slot clears it and shows the matching hidden word again. A full, correct answer
 * triggers CatchmoneyModel.catchmoney, and the reply arrives in OnMessageResponse.
 */
package com.brivovel.ad.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.brivovel.ad.adapter.MygridAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.CatchmoneyModel;
import com.brivovel.ad.utils.IWordButtonClickListener;
import com.brivovel.ad.utils.Wordutil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**回答广告问题的页面，答对后领取收益。
 *
 * 
 */
public class AdcatchmoneyActivity extends Activity implements
		IWordButtonClickListener,BusinessResponse {

	private LinearLayout select_container;
	private ArrayList<Button> answerButtons;
	/**
	 * These are the characters of the expected answer; their count sets the number of slots and
	 * bounds the fill and match checks.
	 */
	private char[] answerChars;
	private String[] words;
	private MygridAdapter adapter;
	private GridView gv_test;
	private TextView catch_question;
	private Button ad_see_again;
	private String answer,question,aid,price;
	private CatchmoneyModel catchModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_catch_money_activity);
		catch_question = (TextView) findViewById(R.id.catch_question);
		ad_see_again = (Button) findViewById(R.id.ad_see_again);
		gv_test = (GridView) findViewById(R.id.gv_test);
		answer=getIntent().getStringExtra("answer");
		aid=getIntent().getStringExtra("aid");
		price=getIntent().getStringExtra("price");
		question=getIntent().getStringExtra("question");
		// The question mark is added only when the question lacks one, so it is never doubled.
		if(question.endsWith("?")){
			catch_question.setText("问题:"+question);
		}else{
			catch_question.setText("问题:"+question+"?");
		}
		if (catchModel == null) {
			catchModel = new CatchmoneyModel(this);
		}
		// Registering this activity routes the model's replies to OnMessageResponse.
		catchModel.addResponseListener(this);
		answerChars = answer.toCharArray();
		words = Wordutil.generateWords(answerChars);
		adapter = new MygridAdapter(this, words);

		select_container = (LinearLayout) findViewById(R.id.select_container);
		answerButtons = new ArrayList<Button>();
		// This must run after answerChars and the adapter exist, because the slots are sized from
		// answerChars and their click handlers search the adapter.
		setButtongroup();

		adapter.registOnWordButtonClickListener(this);
		gv_test.setAdapter(adapter);
		
		ad_see_again.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AdcatchmoneyActivity.this.finish();
			}
		});

	}

	@Override
	public void onWordButtonClick(final Button btn_word) {
		// 把选中的字填入第一个空的答案格
		for (int j = 0; j < answerButtons.size(); j++) {
			
			// Only the first empty slot is filled, and the word is hidden only when a slot was
			// free; if every slot is full, the tap places nothing.
			if (answerButtons.get(j).getText().toString().equals("")) {
				answerButtons.get(j).setText(btn_word.getText().toString());
				btn_word.setVisibility(Button.INVISIBLE);
				break;
			}
		}
		// 答案格全部填满后再校验答案
		int m = 0;
		// m stops at the first empty slot, so reaching answerChars.length means every slot holds
		// text.
		for (; m < answerChars.length; m++) {
			if (answerButtons.get(m).getText().toString().equals("")) {
				break;
			}
		}
		if (m == answerChars.length) {
			int i = 0;
			for (; i < answerChars.length; i++) {
				// Slot i is compared with answerChars[i] as a one-character string, so order
				// matters: for the answer "AB", slots "B","A" fail at i = 0.
				if (!(answerButtons.get(i).getText().toString()).equals(answerChars[i] + "")) {
					break;
				}
			}
			if (i == answerChars.length) {
				// 答案正确，请求领取收益
				catchModel.catchmoney(aid, price);
			} else {
				Toast.makeText(this, "答案错误，请重新回答！", 1000).show();
				// Every slot is emptied so the user starts over, and the adapter is then set on
				// the grid again to refresh it.
				for (int t = 0; t < answerButtons.size(); t++) {
					answerButtons.get(t).setText("");
				}
				gv_test.setAdapter(adapter);
			}
		}
	}
		private void setButtongroup() {
			select_container.removeAllViews();
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			// 按答案长度创建答案按钮
			for (int i = 0; i < answerChars.length; i++) {
				final Button answerButton = new Button(this);
				answerButton.setText("");
				answerButton.setTextColor(Color.WHITE);
				answerButton.setBackgroundResource(R.drawable.tzg);
				answerButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 清空该答案格，并让对应的、已隐藏的字重新显示
						for (int j = 0; j < adapter.getCount(); j++) {
							// A slot stores only the word's text, so the word to restore is found
							// by equal text plus a hidden state.
							if (((Button) adapter.getItem(j)).getText()
									.toString().equals(answerButton.getText().toString())
									&& ((Button) adapter.getItem(j)).getVisibility() != Button.VISIBLE) {
								((Button) adapter.getItem(j)).setVisibility(Button.VISIBLE);
								answerButton.setText("");
							}
						}
					}
				});
				// Slots are kept in creation order, which is the order the match check walks.
				answerButtons.add(answerButton);
				// 给Button设置宽度和高度
				select_container.addView(answerButton, params);
			}

		}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo,this);
		// Only replies whose URL contains "visitadsense" are handled, and success is read from the
		// model's responseStatus rather than from jo.
		if(url.contains("visitadsense")){
			if(catchModel.responseStatus.succeed ==1){
				ToastView toast = new ToastView(this, "恭喜你获得"+price+"元");
				toast.logo_show.setImageResource(R.drawable.gold);
				toast.setDuration(2000);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// Result code 5 is returned to the caller to signal the reward was granted before
				// this screen closes.
				setResult(5);
				finish();
			}else{
				Toast.makeText(this, "网络繁忙！", 1000).show();
			}
		}
		
	}
}
