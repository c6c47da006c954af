/*
 * Shows the details of one ad, identified by the "id" intent extra, and offers delete, down,
 * publish-check and edit actions whose visibility depends on the "type" and "status" extras.
 * onCreate inflates a header view into an otherwise empty ListView and wires its buttons. It then
 * asks DeleteModel for the ad detail and CompanyModel for the company info. Both models report
 * back through OnMessageResponse, which routes each reply by a URL fragment: detail fills the
 * header, company info fills the company rows, and action results show a toast and may close the
 * screen. Editing copies the loaded detail into the shared ADVDECLEAR singleton before opening the
 * first editing step.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.CompanyModel;
import com.brivovel.ad.model.DeleteModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisingxxsecound extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private ListView list;
	private View header;
	private ImageLoader imageLoader;
	private ImageView advertising_xx_first_back;
	private String id;
	/**
	 * Button mode taken from the intent, defaulting to 5 when absent; init and onClick branch on
	 * values 0, 1, 2 and 4, and any other value leaves all three buttons visible.
	 */
	private int type;
	private DeleteModel deleteModel;
	private TextView advertising_name,advertising_xx_first_picmisson,advertising_xx_first_name,
	advertising_xx_first_starttime,advertising_xx_first_endtime,advertising_xx_first_total,
	advertising_xx_first_per,advertising_xx_first_people,advertising_xx_first_question,
	advertising_xx_first_answer,advertising_xx_first_companyname,advertising_xx_first_desc,
	advertising_xx_first_address,advertising_xx_first_comphone,advertising_xx_first_comweb;
	private Button advertising_xx_first_delete,advertising_xx_first_up,advertising_xx_first_fix;
	private ImageView advertising_xx_first_addpic1,
	advertising_xx_first_addpic2,
	advertising_xx_first_addpic3;
	private MyDialog mDialog;
	private CompanyModel companyModel;
	/**
	 * Last company living value received from companyinfoGet.
	 */
	private String living;
	private String status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_xx_secound_title);
		imageLoader=ImageLoader.getInstance();
		id= getIntent().getStringExtra("id");
		type=getIntent().getIntExtra("type", 5);
		status=getIntent().getStringExtra("status");
		// The header holds every detail field and all three action buttons, so it must be inflated
		// before init looks them up through header.findViewById.
		header = LayoutInflater.from(this).inflate(R.layout.advertising_xx_secound, null);
		list=(ListView)findViewById(R.id.advertising_xx_first_list);
		advertising_name=(TextView)findViewById(R.id.advertising_name);
		// init must run before the listeners below are set, because the delete, up and fix button
		// fields are only assigned inside it.
		init();
		// The header is added before setAdapter, which older Android releases require; the null
		// adapter leaves the header as the list's only content.
		list.addHeaderView(header);
		list.setAdapter(null);
		advertising_xx_first_back=(ImageView)findViewById(R.id.advertising_xx_first_back);
		advertising_xx_first_back.setOnClickListener(this);
		advertising_xx_first_delete.setOnClickListener(this);
		advertising_xx_first_up.setOnClickListener(this);
		advertising_xx_first_fix.setOnClickListener(this);
		// The detail request's reply arrives in OnMessageResponse under adDetailGet, and setADInfo
		// fills the header from it.
		if (deleteModel == null) {
			deleteModel = new DeleteModel(this);
			deleteModel.getADdetail(id);
		}
		if(companyModel==null){
			companyModel=new CompanyModel(this);
			companyModel.companyGet();
		}
		deleteModel.addResponseListener(this);
		companyModel.addResponseListener(this);

	}
	/**
	 * Looks up the header's views, then collapses buttons per type: setting height 0 together with
	 * INVISIBLE removes each button's space, whereas INVISIBLE alone would keep a blank gap.
	 */
	private void init(){
		advertising_xx_first_picmisson=(TextView)header.findViewById(R.id.advertising_xx_first_picmisson);
		advertising_xx_first_name=(TextView)header.findViewById(R.id.advertising_xx_first_name);
		advertising_xx_first_starttime=(TextView)header.findViewById(R.id.advertising_xx_first_starttime);
		advertising_xx_first_endtime=(TextView)header.findViewById(R.id.advertising_xx_first_endtime);
		advertising_xx_first_total=(TextView)header.findViewById(R.id.advertising_xx_first_total);
		advertising_xx_first_per=(TextView)header.findViewById(R.id.advertising_xx_first_per);
		advertising_xx_first_people=(TextView)header.findViewById(R.id.advertising_xx_first_people);
		advertising_xx_first_question=(TextView)header.findViewById(R.id.advertising_xx_first_question);
		advertising_xx_first_answer=(TextView)header.findViewById(R.id.advertising_xx_first_answer);
		advertising_xx_first_companyname=(TextView)header.findViewById(R.id.advertising_xx_first_companyname);
		advertising_xx_first_desc=(TextView)header.findViewById(R.id.advertising_xx_first_desc);
		advertising_xx_first_address=(TextView)header.findViewById(R.id.advertising_xx_first_address);
		advertising_xx_first_comphone=(TextView)header.findViewById(R.id.advertising_xx_first_comphone);
		advertising_xx_first_comweb=(TextView)header.findViewById(R.id.advertising_xx_first_comweb);
		advertising_xx_first_delete=(Button)header.findViewById(R.id.advertising_xx_first_delete);
		advertising_xx_first_up=(Button)header.findViewById(R.id.advertising_xx_first_up);
		advertising_xx_first_fix=(Button)header.findViewById(R.id.advertising_xx_first_fix);
	//广告图片
		
		advertising_xx_first_addpic1=(ImageView)header.findViewById(R.id.advertising_xx_first_addpic1);
		advertising_xx_first_addpic2=(ImageView)header.findViewById(R.id.advertising_xx_first_addpic2);
		advertising_xx_first_addpic3=(ImageView)header.findViewById(R.id.advertising_xx_first_addpic3);
		// Reset on every entry so a previous screen's value does not carry over; only type 2 sets
		// it to true.
		Advertising_xx.redeclear=false;
		// Type 1 keeps only the delete button, relabelled, and onClick maps it to deleteModel.down
		// instead of delete.
		if(type==1){
			advertising_xx_first_up.getLayoutParams().height=0;
			advertising_xx_first_up.setVisibility(View.INVISIBLE);
			advertising_xx_first_fix.getLayoutParams().height=0;
			advertising_xx_first_fix.setVisibility(View.INVISIBLE);
			advertising_xx_first_delete.setText("下架");
			Advertising_xx.redeclear=false;
		}
		else if(type==2){
			advertising_xx_first_up.getLayoutParams().height=0;
			advertising_xx_first_up.setVisibility(View.INVISIBLE);
			Advertising_xx.redeclear=true;
			advertising_xx_first_fix.setText("重新发布");
		}
		else if(type==0&&status.equals("2")){
			Toast.makeText(getApplicationContext(), "广告正在审核中", 1000).show();
			advertising_xx_first_up.getLayoutParams().height=0;
			advertising_xx_first_up.setVisibility(View.INVISIBLE);
			advertising_xx_first_delete.getLayoutParams().height=0;
			advertising_xx_first_delete.setVisibility(View.INVISIBLE);
			advertising_xx_first_fix.getLayoutParams().height=0;
			advertising_xx_first_fix.setVisibility(View.INVISIBLE);
		}
		else if(type==4){
			advertising_xx_first_delete.getLayoutParams().height=0;
			advertising_xx_first_delete.setVisibility(View.INVISIBLE);
			advertising_xx_first_fix.getLayoutParams().height=0;
			advertising_xx_first_fix.setVisibility(View.INVISIBLE);
			advertising_xx_first_up.getLayoutParams().height=0;
			advertising_xx_first_up.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advertising_xx_first_back:
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.advertising_xx_first_delete:
			// Types 0 and 2 ask for confirmation and then call delete; type 1 asks and then calls
			// down; any other type makes this button do nothing. Each reply comes back under
			// adDelPost or adOfflinePost.
			switch (type) {
			case 0:
			{
				mDialog = new MyDialog(this, "删除该广告", "确定删除?");
				mDialog.show();
				mDialog.positive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								deleteModel.delete(id);
							}
						});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mDialog.dismiss();
							}
						});
				break;
			}
			case 1:
			{
				mDialog = new MyDialog(this, "下架该广告", "确定下架?");
				mDialog.show();
				mDialog.positive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								deleteModel.down(id);
							}
						});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mDialog.dismiss();
							}
						});
				break;
			}
			case 2:
			{
				mDialog = new MyDialog(this, "删除该广告", "确定删除?");
				mDialog.show();
				mDialog.positive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								deleteModel.delete(id);
							}
						});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mDialog.dismiss();
							}
						});
				break;
			}
			}



			break;
		// The result arrives under adCheckPost; on failure the handler also opens
		// PayforcpyActivity.
		case R.id.advertising_xx_first_up:
			deleteModel.checkad(id);
			break;
		case R.id.advertising_xx_first_fix:
			// Editing is allowed when status is "0" or "2", or the type is 2. The screen finishes
			// after starting the editor, so returning from it does not land back here.
			if(status.equals("0")||type==2||status.equals("2")){
				setADV();
				Intent intent=new Intent(this,Advertisingfggfirststep.class);
				intent.putExtra("kind","fix");	
				intent.putExtra("id", id);
				startActivity(intent);
				finish();
			}
			else{
				Toast.makeText(this, "广告正在审核或上线中  无法修改", 1000).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the fields stored by the adDetailGet reply into the ADVDECLEAR singleton that the
	 * editing steps read. It therefore gives meaningful values only after that reply has been
	 * handled.
	 */
	private void setADV() {

		ADVDECLEAR.getinstance().ADVDECLEAR_id =deleteModel.adId;
		ADVDECLEAR.getinstance().name = deleteModel.name;
		ADVDECLEAR.getinstance().ad_desc = deleteModel.ad_desc;
		ADVDECLEAR.getinstance().add_time =deleteModel.add_time;
		ADVDECLEAR.getinstance().address = deleteModel.address;
		ADVDECLEAR.getinstance().answer=deleteModel.answer;
		// The board id is cleared rather than copied.
		ADVDECLEAR.getinstance().board_id="";
		ADVDECLEAR.getinstance().clicks =deleteModel.clicks;
		ADVDECLEAR.getinstance().mycode = deleteModel.code;
		ADVDECLEAR.getinstance().mycode1 = deleteModel.code1;
		ADVDECLEAR.getinstance().mycode2 = deleteModel.code2;
		ADVDECLEAR.getinstance().company = deleteModel.company;
		ADVDECLEAR.getinstance().phone = deleteModel.phone;
		ADVDECLEAR.getinstance().end_time = deleteModel.end_time;
		ADVDECLEAR.getinstance().price =deleteModel.price;
		ADVDECLEAR.getinstance().question = deleteModel.question;
		ADVDECLEAR.getinstance().range = deleteModel.range;
		ADVDECLEAR.getinstance().receipt = deleteModel.receipt;
		ADVDECLEAR.getinstance().selectors = deleteModel.selectors;
		ADVDECLEAR.getinstance().start_time = deleteModel.start_time;
		ADVDECLEAR.getinstance().type = deleteModel.type;
		ADVDECLEAR.getinstance().url =deleteModel.web;
		ADVDECLEAR.getinstance().word = deleteModel.word;
		// Both cost and total are taken from the model's total.
		ADVDECLEAR.getinstance().cost = deleteModel.total;
		ADVDECLEAR.getinstance().total = deleteModel.total;
	}

	/**
	 * Fills the header from deleteModel after a successful detail reply. Any field whose value is
	 * the literal text "null" is skipped, leaving that view's layout text unchanged.
	 */
	private void setADInfo() {
		//加载广告图片
		if(!deleteModel.code.equals("null")){
			// Each image path is appended to a fixed server prefix; code fills the third image
			// view, while code1 and code2 fill the first and second.
			imageLoader.displayImage("http://api.adserver.example/"+deleteModel.code, advertising_xx_first_addpic3,YipingApp.fullSizeOptions);
		}
		if(!deleteModel.code1.equals("null")){
			imageLoader.displayImage("http://api.adserver.example/"+deleteModel.code1, advertising_xx_first_addpic1,YipingApp.fullSizeOptions);
		}
		if(!deleteModel.code2.equals("null")){
			imageLoader.displayImage("http://api.adserver.example/"+deleteModel.code2, advertising_xx_first_addpic2,YipingApp.fullSizeOptions);
		}
		if(!deleteModel.total.equals("null")){
			advertising_xx_first_total.setText(deleteModel.total);
		}
		if(!deleteModel.name.equals("null")){
			// The name is shown in both the screen title and the header row further down.
			advertising_name.setText(deleteModel.name);
		}
		if(!deleteModel.type.equals("null")){
			advertising_xx_first_picmisson.setText(deleteModel.type);
		}
		if(!deleteModel.start_time.equals("null")){
			
			advertising_xx_first_starttime.setText(deleteModel.start_time);
		}
		if(!deleteModel.end_time.equals("null")){
			advertising_xx_first_endtime.setText(deleteModel.end_time);
		}
		if(!deleteModel.name.equals("null")){
			advertising_xx_first_name.setText(deleteModel.name);
		}
		if(!deleteModel.price.equals("null")){
			advertising_xx_first_per.setText(deleteModel.price);
		}
		// Reach is total divided by price, truncated by the long cast. For example, total "100"
		// and price "0.3" give 333.33, shown as 333 followed by the people suffix; a price of "0"
		// gives Infinity, which the cast turns into Long.MAX_VALUE.
		if(!deleteModel.price.equals("null")&&!deleteModel.total.equals("null")){
			advertising_xx_first_people.setText((long)(Double.valueOf(deleteModel.total)/Double.valueOf(deleteModel.price))+"人");
		}
		if(!deleteModel.question.equals("null")){
			advertising_xx_first_question.setText(deleteModel.question);
		}
		if(!deleteModel.answer.equals("null")){
			advertising_xx_first_answer.setText(deleteModel.answer);
		}
		if(!deleteModel.ad_desc.equals("null")){
			advertising_xx_first_desc.setText(deleteModel.ad_desc);
		}
		if(!deleteModel.address.equals("null")){
			advertising_xx_first_address.setText(deleteModel.address);
		}
	}
	/**
	 * Both models call back here, so each reply is routed by a substring of its request URL. Every
	 * operation keeps its own status object on the model: dataStatus for delete, responseStatus
	 * for detail, checkStatus for publish, downStatus for down, and companygetStatus for company
	 * info.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Called for every reply before routing.
		AdConst.Debug_method(jo,this);
		if (url.contains("adDelPost")) {
			if (deleteModel.dataStatus.succeed == 1) {
				Toast.makeText(this, "成功删除", 1000).show();
				// After a successful delete the ad no longer exists, so the screen closes.
				finish();
			} else {
				Toast.makeText(this,
						deleteModel.dataStatus.error_desc, 1000).show();
			}
		} else if (url.contains("adDetailGet")) {
			if (deleteModel.responseStatus.succeed == 1) {
				setADInfo();
			} else {
				Toast.makeText(getApplicationContext(), deleteModel.responseStatus.error_desc, 1000).show();
			}
		}else if(url.contains("companyinfoGet")){
			if(companyModel.companygetStatus.succeed==1){
				if(!companyModel.name.equals("null")){
					advertising_xx_first_companyname.setText(companyModel.name);
				}
				if(!companyModel.phone.equals("null")){
					advertising_xx_first_comphone.setText(companyModel.phone);
				}
				if(!companyModel.web.equals("null")){
					advertising_xx_first_comweb.setText(companyModel.web);
				}
				// Kept in a field that nothing on this screen reads.
				living=companyModel.living;
			}
			else{
				Toast.makeText(getApplicationContext(), companyModel.companygetStatus.error_desc, 1000).show();
			}
		}else if(url.contains("adCheckPost")){
			if(deleteModel.checkStatus.succeed==1){
				Toast.makeText(this, "发布成功",1000).show();
			}
			else{
				Toast.makeText(this, deleteModel.checkStatus.error_desc, 1000).show();
				// A failed publish check shows the server's error and then opens
				// PayforcpyActivity; this screen stays open beneath it.
				startActivity(new Intent(this,PayforcpyActivity.class));
			}
		}else if(url.contains("adOfflinePost")){
			if(deleteModel.downStatus.succeed==1){
				Toast.makeText(this, "下架成功", 1000).show();
				// After a successful down the screen closes, as after a delete.
				finish();
			}
			else{
				Toast.makeText(this, deleteModel.downStatus.error_desc, 1000).show();
			}
		}
	}
	/**
	 * Both models are always created in onCreate, so both references are set by the time this
	 * runs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops deleteModel and companyModel callbacks from reaching this activity after it is destroyed.
		deleteModel.removeResponseListener(this);
		companyModel.removeResponseListener(this);
	}

}
