/*
 * Collects the first step of a split-ad task: the task type, name, start date and end date, with
 * an edit form shown after a login check. setInfo fills the form from the shared ADVDECLEAR object
 * returned by getinstance(), and the type dialog and the date pickers only change the text on
 * screen. Pressing next copies those texts back into that object and opens the second step with
 * request code 10. A result of 10 from that request closes this screen too. onDestroy clears the
 * static draft reference when kind is "fix".
 */
package com.brivovel.ad.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.brivovel.ad.component.DialogKindType;
import com.brivovel.ad.model.ADVDECLEAR;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//分割广告_第一步
public class Advertisingfggfirststep extends BaseActivity implements View.OnClickListener {
	
	private ImageView advertising_fgg_firststep_back;//返回键
	private LinearLayout advertising_fgg_firststep_seting;//任务类型设置按钮
	private LinearLayout advertising_fgg_firststep_name;//任务命名按钮
	private EditText advertising_fgg_firststep_name_edit;//任务名称输入框
	private LinearLayout advertising_fgg_firststep_starttime;//起始时间
	private LinearLayout advertising_fgg_firststep_endtime;//结束时间
	private Button advertising_fgg_firststep_next;//下一个键
	
	private TextView advertising_fgg_firststep_seting_show;//任务类型设置显示
	private TextView advertising_fgg_firststep_starttime_show;//起始时间显示
	private TextView advertising_fgg_firststep_endtime_show;//结束时间显示
	
	private DialogKindType dialogtype;//任务类型自定义对话框
	
	/**
	 * Static, so it is shared by every instance of this screen; onCreate overwrites it from the
	 * intent each time.
	 */
	public static String id;
	
	/**
	 * Read from the "kind" extra and passed on to the second step; onDestroy compares it with
	 * "fix".
	 */
	public static String kind;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before the login check, so kind and id are set even when the screen
		// is closed right away.
		kind=getIntent().getStringExtra("kind");
		id=getIntent().getStringExtra("id");
		//初始化SharedPreferences
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		// An empty or missing "uid" in the userInfo preferences counts as logged out: this screen
		// is closed and the sign-in screen is opened.
		if(shared.getString("uid", "").equals("")){
			this.finish();
			Intent intent=new Intent(this,A0_SigninActivity.class);
			startActivity(intent);
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_firststep);
		
		//UI控件初始化
		advertising_fgg_firststep_back=(ImageView)findViewById(R.id.advertising_fgg_firststep_back);
		advertising_fgg_firststep_seting=(LinearLayout)findViewById(R.id.advertising_fgg_firststep_seting);
		advertising_fgg_firststep_name=(LinearLayout)findViewById(R.id.advertising_fgg_firststep_name);
		advertising_fgg_firststep_name_edit=(EditText)findViewById(R.id.advertising_fgg_firststep_name_edit);
		advertising_fgg_firststep_starttime=(LinearLayout)findViewById(R.id.advertising_fgg_firststep_starttime);
		advertising_fgg_firststep_endtime=(LinearLayout)findViewById(R.id.advertising_fgg_firststep_endtime);
		advertising_fgg_firststep_next=(Button)findViewById(R.id.advertising_fgg_firststep_next);
		advertising_fgg_firststep_seting_show=(TextView)findViewById(R.id.advertising_fgg_firststep_seting_show);
		advertising_fgg_firststep_starttime_show=(TextView)findViewById(R.id.advertising_fgg_firststep_starttime_show);
		advertising_fgg_firststep_endtime_show=(TextView)findViewById(R.id.advertising_fgg_firststep_endtime_show);
				
		advertising_fgg_firststep_back.setOnClickListener(this);
		advertising_fgg_firststep_seting.setOnClickListener(this);
		advertising_fgg_firststep_starttime.setOnClickListener(this);
		advertising_fgg_firststep_endtime.setOnClickListener(this);
		advertising_fgg_firststep_next.setOnClickListener(this);
		
		// Must run after the findViewById calls, because it writes into the views they return.
		setInfo();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.advertising_fgg_firststep_back://返回
			finish();
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_firststep_seting://任务类型设置
			dialogType();
			break;
		case R.id.advertising_fgg_firststep_starttime://起始时间
			createStartDate();
			break;
		case R.id.advertising_fgg_firststep_endtime://结束时间
			createEndDate();
			break;
		case R.id.advertising_fgg_firststep_next://下一步
			// Only the name is checked; type and dates always hold text, because setInfo and the
			// pickers never leave them empty.
			if(!advertising_fgg_firststep_name_edit.getText().toString().equals("")){
				// The values are copied from the displayed texts, so the date strings are saved
				// exactly as shown, in padded or unpadded form.
				ADVDECLEAR.getinstance().type=advertising_fgg_firststep_seting_show.getText().toString();
				ADVDECLEAR.getinstance().name=advertising_fgg_firststep_name_edit.getText().toString();
				ADVDECLEAR.getinstance().start_time=advertising_fgg_firststep_starttime_show.getText().toString();
				ADVDECLEAR.getinstance().end_time=advertising_fgg_firststep_endtime_show.getText().toString();
				
				intent=new Intent(this,Advertisingfggsecoundtwo.class);
				intent.putExtra("kind", kind);
				// Request code 10 pairs with onActivityResult below, which closes this screen when
				// the later steps return result 10.
				startActivityForResult(intent,10);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}else{
				Toast.makeText(this, "任务名不能为空", 1000).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	private String getCurrentDate(){
		// Yields a zero-padded "yyyy-MM-dd" string for today, used as the default for both dates.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
	
	//初始化信息
	private void setInfo(){
		// An empty string and the literal text "null" both count as unset; an unset type defaults
		// to picture ad.
		if(ADVDECLEAR.getinstance().type.equals("")||ADVDECLEAR.getinstance().type.equals("null")){
			advertising_fgg_firststep_seting_show.setText("图片广告");
		}else{
			advertising_fgg_firststep_seting_show.setText(ADVDECLEAR.getinstance().type);
		}
		if(ADVDECLEAR.getinstance().name.equals("")||ADVDECLEAR.getinstance().name.equals("null")){
			advertising_fgg_firststep_name_edit.setText("");
		}else{
			advertising_fgg_firststep_name_edit.setText(ADVDECLEAR.getinstance().name);
		}
		
		// An unset start or end time defaults to today's date from getCurrentDate.
		if(ADVDECLEAR.getinstance().start_time.equals("")||ADVDECLEAR.getinstance().start_time.equals("null")){
			advertising_fgg_firststep_starttime_show.setText(getCurrentDate());
		}else{
			advertising_fgg_firststep_starttime_show.setText(ADVDECLEAR.getinstance().start_time);
		}
		
		if(ADVDECLEAR.getinstance().end_time.equals("")||ADVDECLEAR.getinstance().end_time.equals("null")){
			advertising_fgg_firststep_endtime_show.setText(getCurrentDate());
		}else{
			advertising_fgg_firststep_endtime_show.setText(ADVDECLEAR.getinstance().end_time);
		}
	}
	
	private void createStartDate() {  
        //获取系统日历实例  
        Calendar c = Calendar.getInstance();  
        DatePickerDialog dpd = new DatePickerDialog(this,  
                new DatePickerDialog.OnDateSetListener() {  
                    @Override  
                    public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {  
                    	// monthOfYear is zero-based, so it is shifted by one. The parts are not
                    	// zero-padded: month index 2 and day 5 give "year-3-5", whereas
                    	// getCurrentDate gives "03" and "05".
                    	advertising_fgg_firststep_starttime_show.setText(new StringBuilder()  
                        .append(year).append("-").append(monthOfYear+1).append("-")  
                        .append(dayOfMonth));
                    }  
                },  
                c.get(Calendar.YEAR), // 传入年份   
                c.get(Calendar.MONTH), // 传入月份 
                c.get(Calendar.DAY_OF_MONTH));// 传入天数  
        dpd.setTitle("请选择日期");  
        dpd.show();  
    }  
	
	private void createEndDate() {  
        //获取系统日历实例  
        Calendar c = Calendar.getInstance();  
        DatePickerDialog dpd = new DatePickerDialog(this,  
                new DatePickerDialog.OnDateSetListener() {  
                    @Override  
                    public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {  
                    	// Same formatting as the start date. The end date is not compared with the
                    	// start date here.
                    	advertising_fgg_firststep_endtime_show.setText(new StringBuilder()  
                        .append(year).append("-").append(monthOfYear+1).append("-")  
                        .append(dayOfMonth));
                    	
                    }  
                },  
                c.get(Calendar.YEAR), // 传入年份   
                c.get(Calendar.MONTH), // 传入月份 
                c.get(Calendar.DAY_OF_MONTH));// 传入天数  
        dpd.setTitle("请选择日期");  
        dpd.show();  
    }
	/* (non-Javadoc)
	 * @see com.braneza.BeeFramework.activity.BaseActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10 for request 10 means a later step finished the whole flow, so this step closes
		// as well. Any other result, such as a plain back press, leaves it open.
		if(requestCode==10&&resultCode==10){
			finish();
		}
	}
	
	//任务类型对话框及逻辑封装
	private void dialogType(){
		// A new dialog is built on each tap. Picture ad and questionnaire each overwrite the shown
		// type and close the dialog, while cancel closes it without changing the type.
		dialogtype = new DialogKindType(this);
		dialogtype.setTitle("任务类型");
		dialogtype.pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advertising_fgg_firststep_seting_show.setText("图片广告");
				dialogtype.dismiss();
			}
		});
		dialogtype.ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advertising_fgg_firststep_seting_show.setText("问卷调查");
				dialogtype.dismiss();
			}
		});
		dialogtype.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogtype.dismiss();
			}
		});
		dialogtype.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only for kind "fix" is the static ADVDECLEAR.advdeclear field set to null. For other
		// kinds the entered values stay in that object for the next visit.
		if(kind.equals("fix")){
			ADVDECLEAR.advdeclear=null;
		}
	}
}
