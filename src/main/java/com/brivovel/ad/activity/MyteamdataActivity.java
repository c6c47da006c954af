/*
 * Shows one team member's profile and tags in the header of a pull-to-refresh list, and lets the
 * user add tags. onCreate reads the member id from the launching intent and has AddModel request
 * the profile data and the tags. OnMessageResponse routes each reply by its URL: to setData, to
 * setTag, to a toast after a tag post, or to a reload after a tag delete. Tag buttons are laid out
 * three per horizontal row. The counter count and the current row layout are shared by setTag, the
 * category picker and the free-text dialog, so every path appends after the last button placed.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.brivovel.ad.component.DialogKindInputName;
import com.brivovel.ad.component.DialogKindTag;
import com.brivovel.ad.component.Dialogtaglist;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.AddModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyteamdataActivity extends BaseActivity implements BusinessResponse, IXListViewListener {
	private XListView myteam_data_list;
	private View headView;
	private Button myteam_data_add;
	/**
	 * layout is the row that currently receives tag buttons. A new row replaces it whenever count
	 * reaches a multiple of 3.
	 */
	private LinearLayout myteam_data_word,layout;
	/**
	 * Every tag button shares these wrap-content params, with a right margin of 10 and a top
	 * margin of 5. They are built in onCreate, before any handler can create a button.
	 */
	private LayoutParams lp;
	private TextView myteam_data_phone, myteam_data_name, myteam_data_sex,
			myteam_data_birth,myteam_data_title;
	private ImageView myteam_data_head,myteam_data_back;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AddModel addModel;
	private DialogKindTag mytag;
	private Dialogtaglist taglist,tagdetail;
	/**
	 * The member id from the intent extra "id". It is passed to every data, tag-get and tag-set
	 * request.
	 */
	private String id;
	private DialogKindInputName word;
	private MyDialog mDialog, mDialog1;
	/**
	 * count is the number of tag buttons placed so far. Each button stores its count value as its
	 * view tag, and setTag also uses count as its index into addModel.word.
	 */
	private int buttonwidth,remainwidth,count;
	/**
	 * The order of these four category names must match the switch in dialogtaglist: position 0
	 * opens myid, 1 opens work, 2 opens profession and 3 opens hobby.
	 */
	private String all[] = { "身份", "行业", "职业", "兴趣爱好"};
	private String myid[] = {"公务员", "学生", "教师", "产业工人", "公司职员", "农民工", "商业服务人员","个体户", "老板", "家庭主妇" };
	private String work[] = {"金融服务", "机构组织", "农林牧渔", "医疗卫生", "美容整形", "建筑建材", "冶金矿产", "石油化工","水利水电", "交通运输", "IT信息", "机械机电", "轻工食品", "商业服务", "娱乐休闲", "服装纺织", "专业服务", "安全防护",
			"环保绿化", "旅游休闲", "办公文教", "电子电工", "玩具礼品", "家具用品" };
	private String profession[] = { "普能职员", "行政采购", "市场营销", "策划宣传", "技术专才", "管理人员", "营业员", "司机", "农民工", "技术安装" };
	private String hobby[] = { "运动", "吃喝","游玩" };

	@Override
	/* called when this activity is first be startes */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.myteam_data);
		myteam_data_title=(TextView)findViewById(R.id.myteam_data_title);
		myteam_data_back = (ImageView) findViewById(R.id.myteam_data_back);
		myteam_data_list = (XListView) findViewById(R.id.myteam_data_list);
		headView = LayoutInflater.from(this).inflate(R.layout.tag_content,
				null);

		myteam_data_head = (ImageView) headView
				.findViewById(R.id.myteam_data_head);
		myteam_data_name = (TextView) headView
				.findViewById(R.id.myteam_data_name);
		myteam_data_phone = (TextView) headView
				.findViewById(R.id.myteam_data_phone);
		myteam_data_sex = (TextView) headView.findViewById(R.id.myteam_data_sex);
		myteam_data_birth = (TextView) headView
				.findViewById(R.id.myteam_data_birth);
		myteam_data_add = (Button) headView.findViewById(R.id.myteam_data_add);
		myteam_data_word = (LinearLayout) headView.findViewById(R.id.myteam_data_word);
		// The header is added before the adapter is set to null, so the list shows only the
		// header, which holds the profile and the tag rows.
		myteam_data_list.addHeaderView(headView);
		myteam_data_list.setPullLoadEnable(false);
		// Only pull-to-refresh is enabled. A pull calls onRefresh, which re-requests both the
		// profile and the tags.
		myteam_data_list.setPullRefreshEnable(true);
		myteam_data_list.setRefreshTime();
		myteam_data_list.setXListViewListener(this, 1);
		myteam_data_list.setAdapter(null);
		
		id = getIntent().getStringExtra("id");
		// An initial row is created so that layout is never null when a handler adds a button or
		// when a delete reply clears the row.
		layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		myteam_data_word.addView(layout);
		count = 0;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 10;
		lp.topMargin = 5;
		
		// The requests are issued before the listener is registered on the next line. The replies
		// are handled in OnMessageResponse.
		if (addModel == null) {
			addModel = new AddModel(this);
			addModel.dataget(id);
			addModel.tagget(id);
		}
		addModel.addResponseListener(this);
		
		
		myteam_data_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The call dialog is skipped while the field still shows the not-set text. setData
				// replaces that text only when the model's phone is not the string "null".
				if(!myteam_data_phone.getText().toString().equals("未设置")){
				mDialog = new MyDialog(MyteamdataActivity.this, "拨打电话", "是否拨打"
						+ myteam_data_phone.getText().toString() + "?");
				mDialog.show();
				mDialog.positive.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						// ACTION_CALL places the call directly rather than opening the dialer, so
						// Android requires the CALL_PHONE permission.
						MyteamdataActivity.this.startActivity(new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + myteam_data_phone.getText().toString())));
					}

				});
				mDialog.negative.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
				}
			}
		});

		myteam_data_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				finish();

			}
		});
		myteam_data_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogKindTag();

			}
		});

	}

	// 标签弹出框
	private void dialogtaglist() {
		// This is the first step of the picker. Choosing a category opens dialogtagSelect with
		// that category's array, then this dialog closes.
		taglist = new Dialogtaglist(this, all);
		taglist.setTitle("选择标签");
		
		taglist.tag_selector_list.setOnItemClickListener(new OnItemClickListener() {

					@Override

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowId) {
						// A position above 3 matches no case, so the dialog just closes.
						switch (position) {
						case 0:
							dialogtagSelect(myid);
							break;
						case 1:
							dialogtagSelect(work);
							break;
						case 2:
							dialogtagSelect(profession);
							break;
						case 3:
							dialogtagSelect(hobby);
							break;
						}
						taglist.dismiss();
					}
				});
		taglist.show();
	
	}
	
	
	/**
	 * Shows the tags of one category. Picking one draws a button for it right away and posts it to
	 * the server with tagSet.
	 */
	private void dialogtagSelect(String[] tags) {
		tagdetail = new Dialogtaglist(this, tags);
		tagdetail.setTitle("选择标签");
		
		tagdetail.tag_selector_list.setOnItemClickListener(new OnItemClickListener() {

					@Override

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowId) {
						// Rows hold three buttons each. For example, count 0 starts a new row,
						// counts 1 and 2 join it, and count 3 starts the next row.
						if (count%3!=0) {
	        				  Button myword=new Button(MyteamdataActivity.this);
	        				  // The view tag stores the button's index. setTag's delete handler
	        				  // reads this index back to find the entry in addModel.word.
	        				  myword.setTag(count);
	        				  myword.setLayoutParams(lp);
	        				  myword.setTextSize(15);
	        				  myword.setText(tagdetail.adapter.getItem(position).toString());
	        				  myword.setTextColor(Color.WHITE);
	        				  myword.setTextSize(15);
	        				  myword.setRight(10);
	        				  myword.setGravity(Gravity.CENTER);
	        				  myword.setBackgroundResource(R.drawable.button_selector_one);
	        				  myword.setOnLongClickListener(new OnLongClickListener() {
								
								@Override
								public boolean onLongClick(View arg0) {
									// Returning false leaves the long click unconsumed; a long press deletes
									// only the tags setTag loaded from the server.
									return false;
								}
							});
	        				  layout.addView(myword);
	        				  count++;
	        			  }else {
	        				  layout = new LinearLayout(MyteamdataActivity.this);
	        				  layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	        				  layout.setOrientation(LinearLayout.HORIZONTAL);
	        				  myteam_data_word.addView(layout);
	        				  Button myword=new Button(MyteamdataActivity.this);
	        				  
	        				  myword.setTag(count);
	        				  myword.setLayoutParams(lp);
	        				  myword.setTextSize(15);
	        				  myword.setText(tagdetail.adapter.getItem(position).toString());
	        				  myword.setTextColor(Color.WHITE);
	        				  myword.setTextSize(15);
	        				  myword.setRight(10);
	        				  myword.setGravity(Gravity.CENTER);
	        				  myword.setBackgroundResource(R.drawable.button_selector_one);
	        				  myword.setOnLongClickListener(new OnLongClickListener() {
								
								@Override
								public boolean onLongClick(View arg0) {
									return false;
								}
							});
	        				  layout.addView(myword);
	        				  count++;
	        			  }
						// The button is drawn before the server answers. The usertagPost reply
						// only shows a toast when it succeeds.
						addModel.tagSet(id, tagdetail.adapter.getItem(position).toString());
						tagdetail.dismiss();
					}
				});
		tagdetail.show();
	
	}

	/**
	 * Asks how to add a tag. One option opens the free-text input and the other opens the category
	 * picker, and each closes this chooser after opening the next dialog.
	 */
	private void dialogKindTag() {
		mytag = new DialogKindTag(this);
		mytag.setTitle("标签信息");
		mytag.tag_choose_def.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogInputTag();
				mytag.dismiss();
			}
		});
		mytag.tag_choose_normal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogtaglist();
				mytag.dismiss();
			}
		});
		mytag.show();
	}

	private void dialogInputTag() {
		word = new DialogKindInputName(this);
		word.setTitle("填写标签印象");
		// The typed tag is limited to 5 characters.
		word.input.setFilters(new InputFilter[] {new  InputFilter.LengthFilter(5)});
		word.submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				  // The same three-per-row rule as in dialogtagSelect applies, using the shared
				  // count and layout.
				  if (count%3!=0) {
    				  Button myword=new Button(MyteamdataActivity.this);
    				  myword.setTag(count);
    				  myword.setLayoutParams(lp);
    				  myword.setTextSize(15);
    				  myword.setText(word.input.getText().toString());
    				  myword.setTextColor(Color.WHITE);
    				  myword.setTextSize(15);
    				  myword.setRight(10);
    				  myword.setGravity(Gravity.CENTER);
    				  myword.setBackgroundResource(R.drawable.button_selector_one);
    				  myword.setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View arg0) {
								return false;
							}
						});
    				  layout.addView(myword);
    				  count++;
    			  }else {
    				  layout = new LinearLayout(MyteamdataActivity.this);
    				  layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    				  layout.setOrientation(LinearLayout.HORIZONTAL);
    				  myteam_data_word.addView(layout);
    				  Button myword=new Button(MyteamdataActivity.this);
    				  
    				  myword.setTag(count);
    				  myword.setLayoutParams(lp);
    				  myword.setTextSize(15);
    				  myword.setText(word.input.getText().toString());
    				  myword.setTextColor(Color.WHITE);
    				  myword.setTextSize(15);
    				  myword.setGravity(Gravity.CENTER);
    				  myword.setBackgroundResource(R.drawable.button_selector_one);
    				  myword.setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View arg0) {
								return false;
							}
						});
    				  layout.addView(myword);
    				  count++;
    			  }
				// The text is posted exactly as typed; an empty input is not rejected here.
				addModel.tagSet(id, word.input.getText().toString());
				word.dismiss();
			}
		});

		word.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				word.dismiss();
			}
		});
		word.show();
	}

	/**
	 * Each model field is compared with the literal text "null" and is left at its layout default
	 * when it matches. Because equals is called on the fields themselves, they must be non-null
	 * when the userinfoGet reply arrives.
	 */
	private void setData() {
		// code is appended to the base address and used as the avatar image path.
		if(!addModel.code.equals("null")){
		imageLoader.displayImage(
				"http://api.example/"+ addModel.code, myteam_data_head, YipingApp.fullSizeOptions);
		}
		// The name fills both the header and the screen title. An empty or "null" name falls back
		// to a fixed name.
		if(!addModel.name.equals("null")&&!addModel.name.equals("")){
		myteam_data_name.setText(addModel.name);}
		else {
			myteam_data_name.setText("猪八戒");
		}
		if(!addModel.name.equals("null")&&!addModel.name.equals("")){
		myteam_data_title.setText(addModel.name);}
		else {
			myteam_data_title.setText("猪八戒");
		}
		if(!addModel.phone.equals("null")){
		myteam_data_phone.setText(addModel.phone);}
		if(!addModel.birth.equals("null")){
		myteam_data_birth.setText(addModel.birth);}
		if(!addModel.sex.equals("null")){
		myteam_data_sex.setText(addModel.sex);}
		
	}

	// 设置标签
	private void setTag() {
			// Drawing continues from the current count, so entries already on screen are skipped.
			// For example, with 5 words and count 0, indices 0, 1 and 2 fill one row and indices 3
			// and 4 start the next.
			if (addModel.word!=null) {
				while (count < addModel.word.size()) {
				  if (count%3!=0) {
    				  Button myword=new Button(MyteamdataActivity.this);
    				  myword.setTag(count);
    				  myword.setLayoutParams(lp);
    				  myword.setTextSize(15);
    				  myword.setText(addModel.word.get(count).tag);
    				  myword.setTextColor(Color.WHITE);
    				  myword.setTextSize(15);
    				  myword.setRight(10);
    				  myword.setGravity(Gravity.CENTER);
    				  myword.setBackgroundResource(R.drawable.button_selector_one);
    				  myword.setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
							// The view tag is the Integer index stored when the button was made.
							// It selects the entry in the current addModel.word, and returning
							// true consumes the press.
							addModel.tagDel(addModel.word.get((Integer) v.getTag()).tag_id);
							return true;
							}
						});
    				  layout.addView(myword);
    				  count++;
    			  }else {
    				  layout = new LinearLayout(MyteamdataActivity.this);
    				  layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    				  layout.setOrientation(LinearLayout.HORIZONTAL);
    				  myteam_data_word.addView(layout);
    				  Button myword=new Button(MyteamdataActivity.this);
    				  
    				  myword.setTag(count);
    				  myword.setLayoutParams(lp);
    				  myword.setTextSize(15);
    				  myword.setText(addModel.word.get(count).tag);
    				  myword.setTextColor(Color.WHITE);
    				  myword.setTextSize(15);
    				  myword.setRight(10);
    				  myword.setGravity(Gravity.CENTER);
    				  myword.setBackgroundResource(R.drawable.button_selector_one);
    				  myword.setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
							addModel.tagDel(addModel.word.get((Integer) v.getTag()).tag_id);
							return true;
							}
						});
    				  layout.addView(myword);
    				  count++;
    			  }
				}
			}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, MyteamdataActivity.this);
		// Replies are matched by a substring of the URL. Both get replies stop the refresh
		// indicator before the views are filled.
		if (url.contains("userinfoGet")) {
			myteam_data_list.stopRefresh();
			myteam_data_list.setRefreshTime();
			setData();
		}else if (url.contains("usertagGet")) {
			myteam_data_list.stopRefresh();
			myteam_data_list.setRefreshTime();
			setTag();
		}else if (url.contains("usertagPost")) {
			if (addModel.setStatus.succeed==1) {
				Toast.makeText(MyteamdataActivity.this, "标签成功", 1000).show();
			}
		}else if (url.contains("usertagDel")) {
			// After a successful delete, count returns to 0 and the current row is emptied. The
			// tags are then fetched again, so setTag redraws them from index 0.
			if (addModel.delStatus.succeed==1) {	
				count = 0;
				layout.removeAllViews();
				addModel.tagget(id);
			}else {
				Toast.makeText(getApplicationContext(), addModel.delStatus.error_desc, 1000).show();
			}
		}
		
	}

	@Override
	public void onRefresh(int id) {
		// The parameter id is the list id given in setXListViewListener and shadows the field, so
		// this.id is used to get the member id.
		addModel.dataget(this.id);
		addModel.tagget(this.id);
	}

	@Override
	public void onLoadMore(int id) {
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering the listener stops the model from calling back into a destroyed activity.
		addModel.removeResponseListener(this);
	}

}
