/*
 * Runs the security-question step of the split-ad flow. The next button sends a companycheck
 * request through AdvdeclearModel, and this activity is registered to receive the reply. When the
 * reply is handled, the typed question and answer are saved into the shared ADVDECLEAR object. The
 * next screen is then picked from declearModel.vcert. onCreate registers the listener and
 * onDestroy removes it, so replies reach only a live screen.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.AdvdeclearModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分割广告_第四步
 * 安全确认
 *
 */
public class Advertisingfggfourth extends BaseActivity implements View.OnClickListener,BusinessResponse{
	
	private ImageView advertising_fgg_fourth_back;//返回键
	private LinearLayout advertising_fgg_fourth_question;//设置问题
	private LinearLayout advertising_fgg_fourth_answer;//设置答案
	private Button advertising_fgg_fourth_next;//下一个
	
	private EditText advertising_fgg_fourth_question_edit;
	private EditText advertising_fgg_fourth_answer_edit;
	
	private AdvdeclearModel declearModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_fourth);
		
		//UI控件初始化
		advertising_fgg_fourth_back=(ImageView)findViewById(R.id.advertising_fgg_fourth_back);
		advertising_fgg_fourth_question=(LinearLayout)findViewById(R.id.advertising_fgg_fourth_question);
		advertising_fgg_fourth_answer=(LinearLayout)findViewById(R.id.advertising_fgg_fourth_answer);
		advertising_fgg_fourth_next=(Button)findViewById(R.id.advertising_fgg_fourth_next);
		advertising_fgg_fourth_question_edit=(EditText)findViewById(R.id.advertising_fgg_fourth_question_edit);
		advertising_fgg_fourth_answer_edit=(EditText)findViewById(R.id.advertising_fgg_fourth_answer_edit);
	
		advertising_fgg_fourth_back.setOnClickListener(this);
		advertising_fgg_fourth_question.setOnClickListener(this);
		advertising_fgg_fourth_answer.setOnClickListener(this);
		advertising_fgg_fourth_next.setOnClickListener(this);
		
		// The model is created once per instance and then gets this activity as its response
		// listener. OnMessageResponse depends on that registration.
		if (declearModel == null) {
			declearModel = new AdvdeclearModel(this);
		}
		declearModel.addResponseListener(this);
		setInfo();
	}
	
	//初始化信息
	public void setInfo(){
		// Null fields are skipped, so the boxes keep their layout text; an earlier visit's entries
		// are restored.
		if(ADVDECLEAR.getinstance().question!=null){
			advertising_fgg_fourth_question_edit.setText(ADVDECLEAR.getinstance().question);
		}
		if(ADVDECLEAR.getinstance().answer!=null){
			advertising_fgg_fourth_answer_edit.setText(ADVDECLEAR.getinstance().answer);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advertising_fgg_fourth_back://返回
			finish();
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_fourth_next://下一步
			// Nothing is checked before the request. The empty question or answer test runs only
			// after the server replies, in OnMessageResponse.
			declearModel.companycheck();
			
			break;

		default:
			break;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.braneza.BeeFramework.activity.BaseActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10 for request 10 is passed on with setResult(10) before closing. The first step
		// checks for that same code to close itself, so the whole chain of screens shuts down.
		if(requestCode==10&&resultCode==10){
			setResult(10);
			finish();
		}
	}
	
	//请求响应函数
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo,Advertisingfggfourth.this);
		// Any reply whose checkStatus.succeed is not 1 is ignored, with no message shown.
		if(declearModel.checkStatus.succeed==1){
			// When vcert is "1" the flow goes to the sixth step, and otherwise to the fifth. Both
			// branches start it with request code 10.
			if(declearModel.vcert.equals("1")){
				// The question and answer are stored before they are checked, so even empty values
				// overwrite the shared object.
				ADVDECLEAR.getinstance().question=advertising_fgg_fourth_question_edit.getText().toString();
				ADVDECLEAR.getinstance().answer=advertising_fgg_fourth_answer_edit.getText().toString();
				if(!ADVDECLEAR.getinstance().question.equals("")&&!ADVDECLEAR.getinstance().answer.equals("")){
					Intent intent=new Intent(this, Advertisingfggsixth.class);
					startActivityForResult(intent,10);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}else{
					Toast.makeText(this, "请设置问题及答案", 1000).show();
				}
			}else{
				ADVDECLEAR.getinstance().question=advertising_fgg_fourth_question_edit.getText().toString();
				ADVDECLEAR.getinstance().answer=advertising_fgg_fourth_answer_edit.getText().toString();
				if(!ADVDECLEAR.getinstance().question.equals("")&&!ADVDECLEAR.getinstance().answer.equals("")){
					Intent intent=new Intent(this, Advertisingfggfifth.class);
					startActivityForResult(intent,10);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}else{
					ToastView toast = new ToastView(this,"请设置问题及答案");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addResponseListener in onCreate, so the model holds no listener reference
		// to a destroyed screen.
		declearModel.removeResponseListener(this);
	}
	
}
