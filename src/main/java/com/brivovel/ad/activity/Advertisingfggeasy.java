/*
 * Lets a user fill in a picture advertisement and submit it. The form's widgets live in a header
 * view added to a list, and their values are copied into the shared ADVDECLEAR singleton, whose
 * targeting conditions are also listed and deleted here. Up to three pictures are picked from the
 * gallery, cropped, saved as JPEG files named from the user id and ad name, and kept in file,
 * file1 and file2 by the choose slot index. The budget and per-view price drive a live estimate of
 * maximum reach. Submitting runs setInfo, then checkInfo, which validates and calls
 * AdvdeclearModel, and server replies come back through OnMessageResponse.
 */
package com.brivovel.ad.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.brivovel.ad.component.DialogKindPic;
import com.brivovel.ad.component.DialogKindType;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.AdvdeclearModel;
import com.brivovel.ad.model.CompanyModel;
import com.brivovel.ad.protocol.ADVSELECTOR;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisingfggeasy extends BaseActivity implements View.OnClickListener,BusinessResponse{

	private ImageView advertising_easy_back;
	private EditText advertising_easy_name_edit,advertising_easy_question_edit,advertising_easy_answer_edit,advertising_easy_count;//广告名称、问题、答案、预算
	private LinearLayout advertising_easy_name,advertising_easy_desc,advertising_easy_add;//广告名称、描述、添加
	private LinearLayout advertising_easy_seting,advertising_easy_starttime,advertising_easy_endtime;	//广告类型、开始时间、结束时间
	private TextView advertising_easy_seting_show,advertising_easy_starttime_show,advertising_easy_endtime_show;//广告类型、 开始时间、 结束时间
	private ImageView advertising_easy_addpic;
	private ImageView advertising_easy_addpic1;
	private ImageView advertising_easy_addpic2;

	private ListView advertising_easy_list,advertising_easy_condition_list;

	private View view;
	private Button advertising_easy_submit,advertising_easy_up,advertising_easy_down;
	private DialogKindPic dialogpic;
	private DialogKindType dialogtype;

	/**
	 * Index of the picture slot being filled: 0 for advertising_easy_addpic, 1 and 2 for addpic1
	 * and addpic2. It is set before the picture dialog opens and read again when the pick, crop
	 * and save results come back, so it must not change across that round trip.
	 */
	private int choose;
	/**
	 * Saved JPEGs for the three slots. setInfo copies them into the singleton, and file is the one
	 * checkInfo requires. A failed save in setPicToView sets that slot back to null.
	 */
	private File file,file1,file2;

	private SharedPreferences.Editor editor;
	private SharedPreferences shared;
	private AdvdeclearModel adModel;
	
	private SimpleAdapter adapter;
	/**
	 * Both come from the launching intent. An empty kind makes submission create a new ad, and any
	 * other value resends the ad with this id.
	 */
	private String kind,id;
	private CompanyModel companyModel;
	private TextView advertising_easy_max,advertising_easy_per;
	/**
	 * Price per view in yuan. It starts at 0.2, moves in 0.1 steps with the up and down buttons,
	 * and the down button won't take it below 0.2.
	 */
	private double price = 0.2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_easy);
		// These userInfo preferences supply the uid that prefixes every saved picture file name.
		shared=getSharedPreferences("userInfo", MODE_PRIVATE);
		this.kind = getIntent().getStringExtra("kind");
		this.id = getIntent().getStringExtra("id");
		// The whole form is inflated on its own and added as the list's header with no adapter, so
		// the form scrolls as one list. init looks its widgets up in this view, so init has to run
		// after this inflation and before any listener below is set.
		view = LayoutInflater.from(this).inflate(R.layout.advertising_easy_detail, null);
		advertising_easy_back = (ImageView)findViewById(R.id.advertising_easy_back);
		advertising_easy_list = (ListView)findViewById(R.id.advertising_easy_list);
		advertising_easy_list.addHeaderView(view);
		advertising_easy_list.setAdapter(null);
		init();
		advertising_easy_back.setOnClickListener(this);
		advertising_easy_seting.setOnClickListener(this);
		advertising_easy_starttime.setOnClickListener(this);
		advertising_easy_endtime.setOnClickListener(this);
		advertising_easy_addpic.setOnClickListener(this);
		advertising_easy_addpic1.setOnClickListener(this);
		advertising_easy_addpic2.setOnClickListener(this);
		advertising_easy_desc.setOnClickListener(this);
		advertising_easy_add.setOnClickListener(this);
		advertising_easy_submit.setOnClickListener(this);
		advertising_easy_up.setOnClickListener(this);
		advertising_easy_down.setOnClickListener(this); 
		// Recomputes the reach label on each edit of the budget, using the formula described in
		// the comment below.
		advertising_easy_count.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(!advertising_easy_count.getText().toString().replace(".", "").equals("")){
					// Maximum reach is the budget divided by the per-view price, rounded down. For
					// example, 200 at 0.2 gives 1000人, and 200 at 0.3 gives 666人 (666.67 floored).
					// An empty budget, or a lone "." (the field takes only digits and one point),
					// shows 0人.
					long maxcount = (long) Math.floor(Double.valueOf(advertising_easy_count.getText().toString())/price);
					advertising_easy_max.setText(String.valueOf(maxcount)+"人");
				}else{
					advertising_easy_max.setText("0人");
				}
			}
			
		});
		// onClick rewrites this price label when the price changes. This watcher then recomputes
		// the reach from the current budget at the new price. For example, a budget of 200 gives
		// 1000人 at 0.2 and 500人 at 0.4.
		advertising_easy_per.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(!advertising_easy_count.getText().toString().replace(".", "").equals("")){
					long maxcount = (long) Math.floor(Double.valueOf(advertising_easy_count.getText().toString())/price);
					advertising_easy_max.setText(String.valueOf(maxcount)+"人");
				}else{
					advertising_easy_max.setText("0人");
				}
			}
			
		});
		advertising_easy_name_edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The name is stored in the singleton on every keystroke. checkInfo validates that
				// stored copy, and the picture file names are built from it.
				ADVDECLEAR.getinstance().name = advertising_easy_name_edit.getText().toString();
				
			}
			
		});
		// Each model gets this activity as its response listener, and onDestroy removes it again.
		if(adModel == null){
			adModel = new AdvdeclearModel(this);
		}
		adModel.addResponseListener(this);
		if(companyModel == null){
			companyModel = new CompanyModel(this);
			// Company details are fetched once, when the model is created. OnMessageResponse
			// copies the reply into the singleton.
			companyModel.companyGet();
		}
		companyModel.addResponseListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the condition list from the singleton whenever the activity comes back to the
		// front, so changes made to the shared selectors while another screen was on top are
		// shown.
		setselectorAdapter();
	}
	/**
	 * The form widgets sit in the header view, so they are found through view.findViewById rather
	 * than the activity's own lookup.
	 */
	private void init(){
		advertising_easy_seting = (LinearLayout)view.findViewById(R.id.advertising_easy_seting);
		advertising_easy_seting_show = (TextView)view.findViewById(R.id.advertising_easy_seting_show);
		advertising_easy_name = (LinearLayout)view.findViewById(R.id.advertising_easy_name);
		advertising_easy_name_edit = (EditText)view.findViewById(R.id.advertising_easy_name_edit);
		advertising_easy_starttime = (LinearLayout)view.findViewById(R.id.advertising_easy_starttime);
		advertising_easy_endtime = (LinearLayout)view.findViewById(R.id.advertising_easy_endtime);
		advertising_easy_starttime_show = (TextView)view.findViewById(R.id.advertising_easy_starttime_show);
		advertising_easy_endtime_show = (TextView)view.findViewById(R.id.advertising_easy_endtime_show);
		advertising_easy_addpic = (ImageView)view.findViewById(R.id.advertising_easy_addpic);
		advertising_easy_addpic1 = (ImageView)view.findViewById(R.id.advertising_easy_addpic1);
		advertising_easy_addpic2 = (ImageView)view.findViewById(R.id.advertising_easy_addpic2);
		advertising_easy_desc = (LinearLayout)view.findViewById(R.id.advertising_easy_desc);
		advertising_easy_add = (LinearLayout)view.findViewById(R.id.advertising_easy_add);
		advertising_easy_condition_list = (ListView)view.findViewById(R.id.advertising_easy_condition_list);
		advertising_easy_question_edit = (EditText)view.findViewById(R.id.advertising_easy_question_edit);
		advertising_easy_answer_edit = (EditText)view.findViewById(R.id.advertising_easy_answer_edit);
		advertising_easy_count = (EditText)view.findViewById(R.id.advertising_easy_count);
		advertising_easy_max = (TextView)view.findViewById(R.id.advertising_easy_max);
		advertising_easy_submit = (Button)view.findViewById(R.id.advertising_easy_submit);
		advertising_easy_per = (TextView)view.findViewById(R.id.advertising_easy_per);
		advertising_easy_up = (Button)view.findViewById(R.id.advertising_easy_up);
		advertising_easy_down = (Button)view.findViewById(R.id.advertising_easy_down);
	}
	/**
	 * Request code for the gallery pick. The crop step uses 3, and onActivityResult tells the
	 * results apart by these codes.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advertising_easy_back:
			this.finish();
			break;
		case R.id.advertising_easy_seting:
			dialogmission();
			break;
		case R.id.advertising_easy_starttime:
			createStartDate();
			break;
		case R.id.advertising_easy_endtime:
			createEndDate();
			break;
		case R.id.advertising_easy_addpic:
			// A picture can't be added before the ad name is filled in, because the saved file is
			// named from the uid plus that name.
			if(advertising_easy_name_edit.getText().toString().equals("")) Toast.makeText(this, "请先填写广告名", 1000).show();
			else{
				choose = 0;
				dialogPic();
			}
			break;
		case R.id.advertising_easy_addpic1:
			if(advertising_easy_name_edit.getText().toString().equals("")) Toast.makeText(this, "请先填写广告名", 1000).show();
			else{
				choose = 1;
				dialogPic();
			}
			break;
		case R.id.advertising_easy_addpic2:
			if(advertising_easy_name_edit.getText().toString().equals("")) Toast.makeText(this, "请先填写广告名", 1000).show();
			else{
				choose = 2;
				dialogPic();
			}
			break;
		case R.id.advertising_easy_desc:
			startActivity(new Intent(this,Advertisingfggdesc.class));
			break;
		case R.id.advertising_easy_add:
			startActivity(new Intent(this,Advertisingfggsecound.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.advertising_easy_up:
			// Adds 0.1 and rounds to one decimal so binary error doesn't build up. For example,
			// 0.2+0.1 is 0.30000000000000004; times 10 that rounds to 3, which gives 0.3.
			price = (double)Math.round((price+0.1)*10)/(10);
			advertising_easy_per.setText(price+"元/次");
			break;
		case R.id.advertising_easy_down:
			// The price is rounded to two decimals before the comparison, so a value like
			// 0.2000000001 counts as 0.2. At 0.3 the price drops to round(2.0)/10 = 0.2. At 0.2
			// the minimum-price toast shows instead.
			double dprice = (double)Math.round(price*100)/(100);
			if(dprice>0.2) {
				price = (double)Math.round((price-0.1)*10)/(10);
				advertising_easy_per.setText(price+"元/次");
			}
			else Toast.makeText(getApplicationContext(), "最低红包价格为0.2元", 1000).show();
			break;
		case R.id.advertising_easy_submit:
			// setInfo must run first, because checkInfo validates the singleton values that
			// setInfo copies in.
			setInfo();
			checkInfo();
			break;
		default:
			break;
		}
	}
	private void setInfo(){//将所有数据都装入静态单例
		// The type is fixed to picture ad here, whatever the type dialog displayed, so the first
		// check in checkInfo passes after this call. The cost is stored as the raw budget text and
		// the price as its decimal string.
		ADVDECLEAR.getinstance().type = "图片广告";
		ADVDECLEAR.getinstance().start_time = advertising_easy_starttime_show.getText().toString();
		ADVDECLEAR.getinstance().end_time = advertising_easy_endtime_show.getText().toString();
		
		ADVDECLEAR.getinstance().code = file;
		ADVDECLEAR.getinstance().code1 = file1;
		ADVDECLEAR.getinstance().code2 = file2;
		ADVDECLEAR.getinstance().question = advertising_easy_question_edit.getText().toString();
		ADVDECLEAR.getinstance().answer = advertising_easy_answer_edit.getText().toString();
		ADVDECLEAR.getinstance().cost = advertising_easy_count.getText().toString();
		ADVDECLEAR.getinstance().price = price+"";
		
	}
	private void checkInfo(){
		// Checks run in this order, and only the first failing one shows its message. Nothing is
		// sent unless all of them pass. Only the first picture slot is required, and name and
		// ad_desc are read from the singleton as earlier code left them.
		if(ADVDECLEAR.getinstance().type.equals("")) Toast.makeText(this, "请设置任务类型", 1000).show();
		else if(ADVDECLEAR.getinstance().name.equals("")) Toast.makeText(this, "请填写任务名称", 1000).show();
		else if(ADVDECLEAR.getinstance().start_time.equals("")) Toast.makeText(this, "请设置开始时间", 1000).show();
		else if(ADVDECLEAR.getinstance().end_time.equals("")) Toast.makeText(this, "请设置结束时间", 1000).show();
		else if(ADVDECLEAR.getinstance().code == null) Toast.makeText(this, "请设置首页广告", 1000).show();
		else if(ADVDECLEAR.getinstance().ad_desc.equals("")) Toast.makeText(this, "请设置广告描述", 1000).show();
		else if(ADVDECLEAR.getinstance().question.equals("")) Toast.makeText(this, "请设置广告问题", 1000).show();
		else if(ADVDECLEAR.getinstance().answer.equals("")) Toast.makeText(this, "请设置广告答案", 1000).show();
		else if(ADVDECLEAR.getinstance().cost.replace(".", "").equals("")) Toast.makeText(this, "请设置广告经费", 1000).show();
		else if(Double.valueOf(advertising_easy_count.getText().toString())<200){
			// A budget below 200 is refused with a centered ToastView; for example, 199.5 fails
			// and 200 passes. The check before it ensures the text is neither empty nor a lone
			// point before it is parsed.
			ToastView toast = new ToastView(this, "预算费用为200元起");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else{
			// An empty kind sends a new ad. Otherwise the ad with the intent's id is resent with
			// the same singleton data.
			if(kind.equals("")) adModel.requestMyad(ADVDECLEAR.getinstance());
			else adModel.resendMyad(id,ADVDECLEAR.getinstance());
		}
	}
	/**
	 * Row maps behind the condition list. setselectorAdapter rebuilds them, and the delete dialog
	 * removes from them in place.
	 */
	private List<Map<String,String>> data;
	private void setselectorAdapter(){
		// Each selector becomes one row map keyed by three labels, which the SimpleAdapter binds
		// to the row's name, age and place views. Row positions therefore match indexes in the
		// singleton's selectors list.
		data = new ArrayList<Map<String,String>>();
		for (ADVSELECTOR advselector : ADVDECLEAR.getinstance().selectors) {
			Map<String,String> map = new HashMap<String, String>();
			map.put("性别", advselector.gender);
			map.put("年龄", advselector.age);
			map.put("地域", advselector.place);
			data.add(map);
		}
		adapter = new SimpleAdapter(
				this, 
				data, 
				R.layout.object_select_kind,
				new String[]{"性别","年龄","地域"},
				new int[]{R.id.select_kind_name,R.id.select_kind_age,R.id.select_kind_place});
		advertising_easy_condition_list.setAdapter(adapter);
		advertising_easy_condition_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(Advertisingfggeasy.this, Advertisingfggsecound.class);
				// Opens the condition screen with the tapped row's index under the extra "number".
				intent.putExtra("number", position);
				startActivity(intent);
			}
        	
        });
		advertising_easy_condition_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				createDialog(position);
				// consume the long press so the item click does not open the editor as well
				return true;
			}
        	
        });
	}
	/**
	 * Asks for confirmation before deleting the condition row at the long-pressed position.
	 */
	private void createDialog(int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除该筛选项");
		builder.setMessage("确认删除");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removing the same index from both lists keeps them aligned. A fresh adapter is
				// then set so the list redraws without the deleted row.
				ADVDECLEAR.getinstance().selectors.remove(position);
				data.remove(position);
				adapter = new SimpleAdapter(
						Advertisingfggeasy.this, 
						data, 
						R.layout.object_select_kind,
						new String[]{"性别","年龄","地域"},
						new int[]{R.id.select_kind_name,R.id.select_kind_age,R.id.select_kind_place});
				advertising_easy_condition_list.setAdapter(adapter);
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	private void dialogPic(){
		dialogpic = new DialogKindPic(this);
		dialogpic.setTitle("选择图片");
		// Only the gallery option starts a pick, and the dialog closes either way. The picked
		// image arrives in onActivityResult under RESULT_LOAD_IMAGE.
		dialogpic.photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);			
                dialogpic.dismiss();
			}
		});
		dialogpic.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				dialogpic.dismiss();
			}
		});
		dialogpic.show();
	}
	private void dialogmission(){
		dialogtype = new DialogKindType(this);
		dialogtype.setTitle("任务类型");
		dialogtype.pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the displayed label changes here; setInfo still writes the picture-ad type
				// to the singleton.
				advertising_easy_seting_show.setText("图片广告");
                dialogtype.dismiss();			
			}
		});
		dialogtype.ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advertising_easy_seting_show.setText("问卷调查");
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
	private void createStartDate(){
    	Calendar calendar = Calendar.getInstance();
    	DatePickerDialog dpd = new DatePickerDialog(
    			this, 
    			new DatePickerDialog.OnDateSetListener() {
    				@Override
    				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    					// DatePicker counts months from 0, hence the +1. The text has no zero
    					// padding, so the first day of the first month reads year-1-1. setInfo
    					// stores this text as start_time.
    					advertising_easy_starttime_show.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
    				}
    			}, 
    			//设置初始日期
    			calendar.get(Calendar.YEAR), 
    			calendar.get(Calendar.MONTH), 
    			calendar.get(Calendar.DAY_OF_MONTH));
    	dpd.setTitle("请选择日期");
    	dpd.show();
    }
	private void createEndDate(){
    	Calendar calendar = Calendar.getInstance();
    	DatePickerDialog dpd = new DatePickerDialog(
    			this, 
    			new DatePickerDialog.OnDateSetListener() {
    				@Override
    				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    					// setInfo stores this text as end_time, in the same unpadded
    					// year-month-day form as the start date.
    					advertising_easy_endtime_show.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
    				}
    			}, 
    			//设置初始日期
    			calendar.get(Calendar.YEAR), 
    			calendar.get(Calendar.MONTH), 
    			calendar.get(Calendar.DAY_OF_MONTH));
    	dpd.setTitle("请选择日期");
    	dpd.show();
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick starts the crop step. The crop result comes back with request code 3 and
        // is handled by setPicToView.
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data){
    		if(data != null){
                Uri uri = data.getData();

                startPhotoZoom(uri);
                
            }
		}else if(requestCode == 2 && resultCode == RESULT_OK){
			// Handles request code 2, whose result carries a bitmap under the "data" extra. The
			// bitmap is written to the slot chosen by choose, using the same file names as
			// setPicToView, and shown in that slot.
			Environment.getExternalStorageState();
            Bundle extras = data.getExtras();
            Bitmap photo = (Bitmap)extras.get("data");          
            if(choose == 0){
            	FileOutputStream fos = null;
                // The name joins the stored uid, the ad name and a slot suffix (-ad, -ad1 or
                // -ad2). A new picture for the same slot and name therefore overwrites the earlier
                // file.
                String name = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad.jpg";
				try {
					file = new File(name);
					fos = new FileOutputStream(file);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}catch (FileNotFoundException e){
                   e.printStackTrace();
                }finally{
                    try{
                    	fos.flush();
                    	fos.close();
                    }catch (IOException e){
                    	e.printStackTrace();
                    }
                }
            	advertising_easy_addpic.setImageBitmap(photo);
            }else if(choose == 1){
            	FileOutputStream fos = null;
                String name = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad1.jpg";
				try {
					file1 = new File(name);
					fos = new FileOutputStream(file1);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}catch (FileNotFoundException e){
                   e.printStackTrace();
                }finally{
                    try{
                    	fos.flush();
                    	fos.close();
                    }catch (IOException e){
                    	e.printStackTrace();
                    }
                }
            	advertising_easy_addpic1.setImageBitmap(photo);
            }else if(choose == 2){
            	FileOutputStream fos = null;
                String name = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad2.jpg";
				try {
					file2 = new File(name);
					fos = new FileOutputStream(file2);//将拍照的图片转化为文件
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}catch (FileNotFoundException e){
                   e.printStackTrace();
                }finally{
                    try{
                    	fos.flush();
                    	fos.close();
                    }catch (IOException e){
                    	e.printStackTrace();
                    }
                }
            	advertising_easy_addpic2.setImageBitmap(photo);
            }
        }else if(requestCode == 3 && data != null){
            //裁剪图片后返回的结果，处理并显示图片
            setPicToView(data);
        }
    }
	/**
	 * Opens the URI through the content resolver and decodes the stream. Any exception on the way
	 * gives null.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
	private void startPhotoZoom(Uri uri) {
		// Slot 0 crops to the first picture view's proportions with a 360 by 200 output. Slots 1
		// and 2 both use the second view's proportions with 270 by 360. return-data asks the crop
		// activity to return the bitmap in the result's "data" extra, which setPicToView reads.
		if(choose == 0){
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的intent中设置显示的view可以剪裁 
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", advertising_easy_addpic.getWidth());
			intent.putExtra("aspectY", advertising_easy_addpic.getHeight());
			// outputX outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 360);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			intent.putExtra("circleCrop", "false");
			startActivityForResult(intent, 3);
		}else{
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的intent中设置显示的view可以剪裁 
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", advertising_easy_addpic1.getWidth());
			intent.putExtra("aspectY", advertising_easy_addpic1.getHeight());
			// outputX outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 270);
			intent.putExtra("outputY", 360);
			intent.putExtra("return-data", true);
			intent.putExtra("circleCrop", "false");
			startActivityForResult(intent, 3);
		}
	}
	//设置bitmap
		private void setPicToView(Intent picdata){
			// A result without extras is ignored, so the slot keeps its previous file and image.
			Bundle bundle = picdata.getExtras(); 
			if(bundle != null){
				Bitmap photo = bundle.getParcelable("data"); 
				if(choose == 0){
					FileOutputStream fos ;
					String name = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad.jpg";
					try {
						file = new File(name);
						// The file is created if it is missing, then overwritten at full JPEG
						// quality. On any error the slot's file becomes null, so for slot 0
						// checkInfo asks for the home-page picture again.
						if (!file.exists())
							file.createNewFile();
						fos = new FileOutputStream(file);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();  
					} catch (Exception e) {
						e.printStackTrace();
						file = null;
					}     
					// The view shows the cropped bitmap directly, not the saved file read back.
					Drawable drawable = new BitmapDrawable(photo);
					advertising_easy_addpic.setImageDrawable(drawable);
				}else if(choose == 1){
					FileOutputStream fos ;
					String name = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad1.jpg";
					try {
						file1 = new File(name);
						if (!file1.exists())
							file1.createNewFile();
						fos = new FileOutputStream(file1);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();  
					} catch (Exception e) {
						e.printStackTrace();
						file1 = null;
					}     
					Drawable drawable = new BitmapDrawable(photo);
					advertising_easy_addpic1.setImageDrawable(drawable);
				}else if(choose == 2){
					FileOutputStream fos ;
					String name = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad2.jpg";
					try {
						file2 = new File(name);
						if (!file2.exists())
							file2.createNewFile();
						fos = new FileOutputStream(file2);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();  
					} catch (Exception e) {
						e.printStackTrace();
						file2 = null;
					}     
					Drawable drawable = new BitmapDrawable(photo);
					advertising_easy_addpic2.setImageDrawable(drawable);
				}
			}       
		}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// Replies are routed by URL substring: adaddPost for the submission, and companyinfoGet
		// for the company fetch started in onCreate.
		if(url.contains("adaddPost")){
			// On success the screen closes, a confirmation toast shows, the draft singleton is
			// deleted and its static reference is cleared. On failure the server's error text is
			// shown and the form stays open.
			if(adModel.responseStatus.succeed==1)  {
				this.finish();
        		Toast.makeText(this, "已收入待审广告栏 请提交审核", 1000).show();
        		ADVDECLEAR.advdeclear.delete();
        		ADVDECLEAR.advdeclear = null;
        		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
        	else{
        		Toast.makeText(this, adModel.responseStatus.error_desc, 1000).show();
        	}
		}else if(url.contains("companyinfoGet")){
			if(companyModel.companygetStatus.succeed==1)  {
				// The company fields go into the singleton so they are sent with the ad without
				// the user typing them.
				ADVDECLEAR.getinstance().company = companyModel.name;
				ADVDECLEAR.getinstance().address = companyModel.address;
				ADVDECLEAR.getinstance().phone = companyModel.phone;
				ADVDECLEAR.getinstance().url = companyModel.web;
			}
        	else{
        		Toast.makeText(getApplicationContext(), companyModel.companygetStatus.error_desc, 1000).show();
        	}
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listeners added in onCreate so the models stop calling back into this
		// activity once it is destroyed.
		adModel.removeResponseListener(this);
		companyModel.removeResponseListener(this);
	}
}
