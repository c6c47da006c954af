/*
 * Displays one team member row from a TEAMINFO: number, name, income and team count. A click on
 * the row opens MyteamdataActivity for that member's id. Child views are found once and cached in
 * fields.
 */
package com.brivovel.ad.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.brivovel.ad.activity.MyteamdataActivity;
import com.brivovel.ad.protocol.TEAMINFO;

public class Firstteamkind extends LinearLayout{

	Context mContext;
	TEAMINFO teaminfo;
	private LinearLayout myteam_list_kind_layout;
	private TextView myteam_list_kind_num;
	private TextView myteam_list_kind_name;
	private TextView myteam_list_kind_income;
	private TextView myteam_list_kind_teamcount;

	public Firstteamkind(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	public Firstteamkind(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * Looks up each child only while its field is null. It must run after inflation, which
	 * bindData ensures by calling it first.
	 */
	private void init(){
		if(myteam_list_kind_layout == null){
			myteam_list_kind_layout = (LinearLayout) findViewById(R.id.myteam_list_kind_layout);
		}
		if(myteam_list_kind_num == null){
			myteam_list_kind_num = (TextView) findViewById(R.id.myteam_list_kind_num);
		}
		if(myteam_list_kind_name == null){
			myteam_list_kind_name = (TextView) findViewById(R.id.myteam_list_kind_name);
		}
		if(myteam_list_kind_income == null){
			myteam_list_kind_income = (TextView) findViewById(R.id.myteam_list_kind_income);
		}
		if(myteam_list_kind_teamcount == null){
			myteam_list_kind_teamcount = (TextView) findViewById(R.id.myteam_list_kind_teamcount);
		}
	}
	public void bindData(final TEAMINFO teaminfo){
		this.init();
		this.teaminfo = teaminfo;
		// A null id skips every update, so a reused row keeps the previous member's text and click
		// target.
		if(teaminfo.TEAMINFO_id != null){
			myteam_list_kind_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, MyteamdataActivity.class);
					intent.putExtra("id", teaminfo.TEAMINFO_id);
					mContext.startActivity(intent);
				}
			});
			myteam_list_kind_num.setText(teaminfo.sn);
			// A name that is empty or the literal text "null" is replaced by a fixed default name.
			if(!teaminfo.name.equals("null") && !teaminfo.name.equals("")){
				myteam_list_kind_name.setText(teaminfo.name);
			}else{
				myteam_list_kind_name.setText("猪八戒");
			}
			// Income and team count are shown exactly as given, with no "null" check.
			myteam_list_kind_income.setText(teaminfo.money);
			myteam_list_kind_teamcount.setText(teaminfo.teamcount);
		}
	}
}
