/*
 * Shows the user's team figures and a referrer banner inside a header view above an otherwise
 * empty list. onCreate inflates the header, starts two MyteamModel requests (team data and team
 * word) and registers for replies. OnMessageResponse dispatches by URL: "myteamGet" fills five
 * rows of number, count and money, and "AdwordGet" fills the referrer text, banner, head image and
 * name. The banner starts hidden with zero height and is shown only once a usable image path
 * arrives. Tapping the team income row opens MyteamlistActivity.
 */
package com.brivovel.ad.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.MyteamModel;
import com.brivovel.ad.protocol.TEAM;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyownteamActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private ImageView myown_team_back;
	private ListView team_list;
	private LinearLayout myown_income_teamincome;
	private TextView team_num_1;
	private TextView team_count_1;
	private TextView team_money_1;
	
	private TextView team_num_2;
	private TextView team_count_2;
	private TextView team_money_2;
	
	private TextView team_num_3;
	private TextView team_count_3;
	private TextView team_money_3;
	
	private TextView team_num_4;
	private TextView team_count_4;
	private TextView team_money_4;
	
	private TextView team_num_5;
	private TextView team_count_5;
	private TextView team_money_5;
	
	private ImageView team_officer_pics;
	private TextView team_officer_words;
	
	private MyteamModel teamModel;
	
	private SharedPreferences shared;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private View headView;
	
	private TextView team_data_name;
	private ImageView team_up_head;
	
	private ArrayList<TEAM> data = new ArrayList<TEAM>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myown_team);
		
		myown_team_back = (ImageView) findViewById(R.id.myown_team_back);
		myown_team_back.setOnClickListener(this);
		
		team_list = (ListView) findViewById(R.id.team_list);
		
		// Every team widget lives in this header view, so it is looked up with headView.findViewById
		// rather than the activity's findViewById.
		headView = LayoutInflater.from(MyownteamActivity.this).inflate(R.layout.team_list_content, null);
        team_list.addHeaderView(headView);
      
		// With a null adapter, the list shows only its header, which holds all the content of this
		// screen.
		team_list.setAdapter(null);
		
		myown_income_teamincome = (LinearLayout) headView.findViewById(R.id.myown_income_teamincome);
		myown_income_teamincome.setOnClickListener(this);
		
		team_num_1 = (TextView) headView.findViewById(R.id.team_num_1);
		team_count_1 = (TextView) headView.findViewById(R.id.team_count_1);
		team_money_1 = (TextView) headView.findViewById(R.id.team_money_1);
		
		team_num_2 = (TextView) headView.findViewById(R.id.team_num_2);
		team_count_2 = (TextView) headView.findViewById(R.id.team_count_2);
		team_money_2 = (TextView) headView.findViewById(R.id.team_money_2);
		
		team_num_3 = (TextView) headView.findViewById(R.id.team_num_3);
		team_count_3 = (TextView) headView.findViewById(R.id.team_count_3);
		team_money_3 = (TextView) headView.findViewById(R.id.team_money_3);
		
		team_num_4 = (TextView) headView.findViewById(R.id.team_num_4);
		team_count_4 = (TextView) headView.findViewById(R.id.team_count_4);
		team_money_4 = (TextView) headView.findViewById(R.id.team_money_4);
		
		team_num_5 = (TextView) headView.findViewById(R.id.team_num_5);
		team_count_5 = (TextView) headView.findViewById(R.id.team_count_5);
		team_money_5 = (TextView) headView.findViewById(R.id.team_money_5);
		
		team_officer_words = (TextView) headView.findViewById(R.id.team_data_word);
		team_officer_pics = (ImageView) headView.findViewById(R.id.team_officer_pics);
		
		team_data_name = (TextView) headView.findViewById(R.id.team_data_name);
		team_up_head = (ImageView) headView.findViewById(R.id.team_up_head);
		
		// Setting the height to zero as well as INVISIBLE means the hidden banner takes no space
		// until a reply gives it a real height.
		team_officer_pics.setVisibility(View.INVISIBLE);
		team_officer_pics.getLayoutParams().height=0;
		
		// A new instance always has a null teamModel, so both requests run on every creation.
		// Their replies may arrive in either order, because each is handled by its own branch.
		if(teamModel == null) {
			teamModel = new MyteamModel(this);
			teamModel.getMyteamData();
			teamModel.getteamWord();
		}
		teamModel.addResponseListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myown_income_teamincome:
			startActivity(new Intent(MyownteamActivity.this, MyteamlistActivity.class));
			break;
		case R.id.myown_team_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills five fixed rows from myteam by index 0 to 4. The list must hold at least five entries,
	 * or get throws IndexOutOfBoundsException; entries beyond the fifth are not shown.
	 */
	private void setTeamInfo(){
		team_num_1.setText(teamModel.myteam.get(0).team_num);
		team_count_1.setText(teamModel.myteam.get(0).team_count);
		team_money_1.setText(teamModel.myteam.get(0).team_money);
		
		team_num_2.setText(teamModel.myteam.get(1).team_num);
		team_count_2.setText(teamModel.myteam.get(1).team_count);
		team_money_2.setText(teamModel.myteam.get(1).team_money);
		
		team_num_3.setText(teamModel.myteam.get(2).team_num);
		team_count_3.setText(teamModel.myteam.get(2).team_count);
		team_money_3.setText(teamModel.myteam.get(2).team_money);
		
		team_num_4.setText(teamModel.myteam.get(3).team_num);
		team_count_4.setText(teamModel.myteam.get(3).team_count);
		team_money_4.setText(teamModel.myteam.get(3).team_money);
		
		team_num_5.setText(teamModel.myteam.get(4).team_num);
		team_count_5.setText(teamModel.myteam.get(4).team_count);
		team_money_5.setText(teamModel.myteam.get(4).team_money);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		if ( url.contains("myteamGet")) {
			setTeamInfo();
		}else if (url.contains("AdwordGet")) {
			// A value equal to the literal text "null" is skipped, leaving the view's existing
			// text.
			if(!teamModel.teamword.adwordtext.equals("null")){
				team_officer_words.setText(teamModel.teamword.adwordtext);
			}
			// The banner is shown only when adwordimage is neither the literal "null" nor empty;
			// otherwise the else branch hides it.
			if(!teamModel.teamword.adwordimage.equals("null") && !teamModel.teamword.adwordimage.equals("")){
				team_officer_pics.setVisibility(View.VISIBLE);
				
				// banner height is 5/9 of the screen width
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				// Multiplying before dividing keeps integer precision; dividing 5 by 9 first would
				// give 0. For a screen width of 1080: 1080 * 5 = 5400, and 5400 / 9 = 600 pixels.
				team_officer_pics.getLayoutParams().height= wm.getDefaultDisplay().getWidth() *5 / 9;
				// adwordimage is a relative path, joined to the fixed server base and loaded with
				// the shared full-size display options.
				imageLoader.displayImage("http://api.app.example/"+teamModel.teamword.adwordimage, team_officer_pics, YipingApp.fullSizeOptions);
				// The click handler reads adwordurl from teamModel.teamword at tap time, so it
				// follows the most recent reply.
				team_officer_pics.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyownteamActivity.this, WebviewActivity.class);
						intent.putExtra("web_url", teamModel.teamword.adwordurl);
						intent.putExtra("web_title", "介绍人链接");
						startActivity(intent);
					}
				});
				// The head image and name are updated only inside the banner branch. When no
				// banner image is present, team_up_head and team_data_name keep their previous
				// content.
				imageLoader.displayImage("http://api.app.example/"+teamModel.teamword.mypic, team_up_head, YipingApp.fullSizeOptions);
    			if(!teamModel.teamword.name.equals("null")){
    				team_data_name.setText(teamModel.teamword.name);
    			}
    			
			}else{
				// Only visibility is reset here, so a height set by an earlier reply still
				// reserves the banner's space.
				team_officer_pics.setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the model so that replies arriving after destruction no longer reach
		// this activity.
		teamModel.removeResponseListener(this);
	}
	
	

}
