/*
 * Shows the finished ad draft for a last check and sends it to the server in one of several ways.
 * onCreate fills the header form from the shared ADVDECLEAR draft and labels the submit button by
 * comparing the draft's cost with the balance passed in the intent. onClick sends the draft
 * through AdvdeclearModel (new post or resend) or through DeleteModel (publish). OnMessageResponse
 * then matches the reply URL, and on success returns result 10, closes the screen and drops the
 * draft. Both models listen for replies from onCreate until onDestroy removes them.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.ORDER_INFO;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.AdvdeclearModel;
import com.brivovel.ad.model.DeleteModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisingfggseventh extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private ImageView advertising_fgg_seventh_back, advertising_fgg_seventh_addpic;
	private TextView advertising_fgg_seventh_name, 
			advertising_fgg_seventh_people, advertising_fgg_seventh_question, advertising_fgg_seventh_answer;
	private AdvdeclearModel adModel;
	private DeleteModel deleteModel;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ExpandableListView advertising_fgg_seventh_list;
	private View view;
	private ListView list;
	/**
	 * Amount the caller passes under the "living" extra; it is 0 when the extra is missing.
	 */
	private double balance;
	private ORDER_INFO order_info;
	private static final int REQUEST_ALIPAY = 7;
	
	private Button advertising_fgg_seventh_submit, advertising_fgg_seventh_declear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_seventh_title);
		balance = getIntent().getDoubleExtra("living", 0);
		// The form is inflated on its own and added as the list's header, so it scrolls inside the
		// list; the list gets no rows of its own because the adapter is null.
		view = LayoutInflater.from(Advertisingfggseventh.this).inflate(
				R.layout.advertising_fgg_seventh, null);
		list = (ListView) findViewById(R.id.advertising_fgg_seventh_list);
		list.addHeaderView(view);
		list.setAdapter(null);
		advertising_fgg_seventh_back = (ImageView) findViewById(R.id.advertising_fgg_seventh_back);
		advertising_fgg_seventh_name = (TextView) findViewById(R.id.advertising_fgg_seventh_name);
		advertising_fgg_seventh_addpic = (ImageView) findViewById(R.id.advertising_fgg_seventh_addpic);
		advertising_fgg_seventh_people = (TextView) findViewById(R.id.advertising_fgg_seventh_people);
		advertising_fgg_seventh_question = (TextView) findViewById(R.id.advertising_fgg_seventh_question);
		advertising_fgg_seventh_answer = (TextView) findViewById(R.id.advertising_fgg_seventh_answer);
		advertising_fgg_seventh_submit = (Button) findViewById(R.id.advertising_fgg_seventh_submit);
		advertising_fgg_seventh_declear = (Button) findViewById(R.id.advertising_fgg_seventh_declear);
		// setInfo only reads the shared draft and sets views, so it can run before the models are
		// built below.
		setInfo();
		advertising_fgg_seventh_back.setOnClickListener(this);
		advertising_fgg_seventh_addpic.setOnClickListener(this);
		advertising_fgg_seventh_submit.setOnClickListener(this);
		advertising_fgg_seventh_declear.setOnClickListener(this);
		// cost must parse as a number here. If it exceeds the balance, the button shows the
		// shortfall, e.g. cost "300" with balance 120.5 shows "预计支付179.5元".
		if (Double.valueOf(ADVDECLEAR.getinstance().cost) > balance){
			advertising_fgg_seventh_submit.setText("预计支付"+ (Double.valueOf(ADVDECLEAR.getinstance().cost) - balance) + "元");
		} else {
			advertising_fgg_seventh_submit.setText("保存");
		}
		// This check comes last and wins: when kind is "fix" the label reads "提交" whatever the
		// cost comparison set.
		if (Advertisingfggfirststep.kind.equals("fix")){
			advertising_fgg_seventh_submit.setText("提交");
		}
		if (adModel == null) {
			adModel = new AdvdeclearModel(Advertisingfggseventh.this);
		}
		// Registering here routes each model's replies to OnMessageResponse; onDestroy unregisters
		// both.
		adModel.addResponseListener(this);
		if (deleteModel == null) {
			deleteModel = new DeleteModel(Advertisingfggseventh.this);
		}
		deleteModel.addResponseListener(this);
	}

	/**
	 * Copies the shared draft into the views; empty strings are skipped, so the layout's own text
	 * stays in place.
	 */
	private void setInfo() {
		if (!ADVDECLEAR.getinstance().name.equals("")) {
			advertising_fgg_seventh_name.setText(ADVDECLEAR.getinstance().name);
		}
		// code is a file, and a non-empty local file takes priority; otherwise mycode is loaded
		// from the server, but only when it is not the text "null" and kind is "fix".
		if (ADVDECLEAR.getinstance().code != null && ADVDECLEAR.getinstance().code.length() > 0) {
			Bitmap bm = BitmapFactory.decodeFile(ADVDECLEAR.getinstance().code.getAbsolutePath());
			advertising_fgg_seventh_addpic.setImageBitmap(bm);
		} else if (!ADVDECLEAR.getinstance().mycode.equals("null")){
			if (Advertisingfggfirststep.kind.equals("fix")){
				imageLoader.displayImage("http://api.adhost.example/"+ADVDECLEAR.getinstance().mycode, advertising_fgg_seventh_addpic, YipingApp.fullSizeOptions);
			}
		}
		if (!ADVDECLEAR.getinstance().receipt.equals("")) {
			advertising_fgg_seventh_people.setText(ADVDECLEAR.getinstance().receipt);
		}
		if (!ADVDECLEAR.getinstance().question.equals("")) {
			advertising_fgg_seventh_question.setText(ADVDECLEAR.getinstance().question);
		}
		if (!ADVDECLEAR.getinstance().answer.equals("")) {
			advertising_fgg_seventh_answer.setText(ADVDECLEAR.getinstance().answer);
		}
	}
	
	@Override
	public void onClick(View v) {
		// For submit, an empty kind always posts a new ad. Any other kind lets the redeclear flag
		// of Advertising_xx choose between a new post and a resend under
		// Advertisingfggfirststep.id. Either way the reply comes back through OnMessageResponse.
		switch (v.getId()) {
		case R.id.advertising_fgg_seventh_submit:
			if (Advertisingfggfirststep.kind.equals("")){
				adModel.requestMyad(ADVDECLEAR.getinstance());
			} else {
				if (Advertising_xx.redeclear){
					adModel.requestMyad(ADVDECLEAR.getinstance());
				} else {
					adModel.resendMyad(Advertisingfggfirststep.id, ADVDECLEAR.getinstance());
				}
			}
			break;
		case R.id.advertising_fgg_seventh_declear:
			// Publishing goes through deleteModel rather than adModel, so its reply is judged by
			// deleteModel's status fields.
			deleteModel.declear(ADVDECLEAR.getinstance());
			break;
		case R.id.advertising_fgg_seventh_back:
			finish();
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		default:
			break;
		}

	}

	/**
	 * Branches on a substring of the request URL and reads the status field of the model that sent
	 * that request. Every success path sets result 10, which Advertisingfggsixth's
	 * onActivityResult turns into closing that screen too. It then deletes the draft and sets the
	 * static ADVDECLEAR.advdeclear reference to null.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo,this);
		if(url.contains("adaddPost")){
			if (adModel.responseStatus.succeed == 1){
				setResult(10);
				finish();
				Toast.makeText(Advertisingfggseventh.this,"已收入待审广告栏 请提交审核" , 1000 ).show();
				ADVDECLEAR.advdeclear.delete();
				// Setting the field to null right after delete keeps the finished draft out of the
				// static field.
				ADVDECLEAR.advdeclear = null;
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				Toast.makeText(Advertisingfggseventh.this,adModel.responseStatus.error_desc , 1000 ).show();
			}
		} else if (url.contains("adEditPost")){
			if (adModel.resendStatus.succeed == 1){
				setResult(10);
				finish();
				Toast.makeText(Advertisingfggseventh.this,"广告修改成功" , 1000 ).show();
				ADVDECLEAR.advdeclear.delete();
				ADVDECLEAR.advdeclear = null;
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				Toast.makeText(Advertisingfggseventh.this,adModel.resendStatus.error_desc , 1000 ).show();
			}
		} else if (url.contains("adRepubPost")){
			if (adModel.againStatus.succeed == 1){
				setResult(10);
				finish();
				Toast.makeText(Advertisingfggseventh.this,"已收入待审广告栏 请提交审核" , 1000 ).show();
				ADVDECLEAR.advdeclear.delete();
				ADVDECLEAR.advdeclear = null;
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				Toast.makeText(Advertisingfggseventh.this,adModel.againStatus.error_desc , 1000 ).show();
			}
		} else if (url.contains("adCheckPost")){
			if (deleteModel.checkStatus.succeed == 1){
				setResult(10);
				finish();
				Toast.makeText(Advertisingfggseventh.this,"发布成功 审核中" , 1000 ).show();
				ADVDECLEAR.advdeclear.delete();
				ADVDECLEAR.advdeclear = null;
			} else {
				// Any failure in this branch, whatever the error, shows the low-balance message
				// and opens PayforcpyActivity.
				Toast.makeText(Advertisingfggseventh.this,"余额不足 请充值" , 1000 ).show();
				startActivity(new Intent(this,PayforcpyActivity.class));
			}
		}else if (url.contains("adPubPost")){
			if (deleteModel.declearStatus.succeed == 1){
				setResult(10);
				finish();
				Toast.makeText(Advertisingfggseventh.this,"发布成功 审核中" , 1000 ).show();
				ADVDECLEAR.advdeclear.delete();
				ADVDECLEAR.advdeclear = null;
			} else {
				// Only error code 10010 also opens PayforcpyActivity; other failures show the
				// server's text alone.
				if (String.valueOf(deleteModel.declearStatus.error_code).equals("10010")){
					Toast.makeText(Advertisingfggseventh.this,deleteModel.declearStatus.error_desc , 1000 ).show();
					startActivity(new Intent(this,PayforcpyActivity.class));
				} else{
					Toast.makeText(Advertisingfggseventh.this,deleteModel.declearStatus.error_desc , 1000 ).show();
				}
			}
		} 
	}

	@Override
	public void onDestroy() {
		// Unregisters from both models so that replies arriving after the screen closes do not
		// reach this activity.
		adModel.removeResponseListener(this);
		deleteModel.removeResponseListener(this);
		super.onDestroy();
	}

}
