/*
 * Collects the third step of an ad declaration: up to three pictures plus the company's name,
 * address, phone and web address, held in the ADVDECLEAR singleton between steps. On start it
 * builds three per-user JPEG paths, asks CompanyModel for the stored company info, and fills the
 * form from the singleton, from local slot files or from server paths. Tapping a picture slot
 * records the slot in choose, opens a gallery pick and then a system crop that writes into that
 * slot's file. The result handler re-saves the crop and shows it. The next button copies files and
 * text into the singleton, posts the company info and opens the fourth step, whose result code 10
 * closes this screen as well.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.component.DialogKindPic;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.CompanyModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every form view and as companyModel's response listener, so all
 * taps land in onClick and all network answers in OnMessageResponse.
 */
public class Advertisingfggthrid extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private CompanyModel companyModel;
	/**
	 * Loads pictures that exist only as server paths into the slots; used by setInfo when no local
	 * file is available.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Holds the "userInfo" preferences, read here only for the uid that prefixes each slot's file
	 * name.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	private static final int GALLARY = 1;
	/**
	 * Request code of the crop activity; a result with this code re-saves the cropped file of the
	 * slot in choose.
	 */
	private static final int CUT = 3;
	/**
	 * Slot of the last tapped picture (0, 1 or 2); crop and onActivityResult both read it, so it
	 * must not change between the pick and the crop result.
	 */
	private int choose;
	
	private ImageView advertising_fgg_thrid_back;
	private LinearLayout advertising_fgg_thrid_desc;
	private LinearLayout advertising_fgg_thrid_name;
	private LinearLayout advertising_fgg_thrid_address;
	private LinearLayout advertising_fgg_thrid_phone;
	private LinearLayout advertising_fgg_thrid_web;
	private EditText advertising_fgg_thrid_name_edit;
	private EditText advertising_fgg_thrid_address_edit;
	private EditText advertising_fgg_thrid_phone_edit;
	private EditText advertising_fgg_thrid_web_edit;
	private Button advertising_fgg_thrid_next;
	private ImageView advertising_fgg_thrid_addpic;
	private ImageView advertising_fgg_thrid_addpic1;
	private ImageView advertising_fgg_thrid_addpic2;
	private ListView list;
	private View headView;
	
	/**
	 * Slot 0's picture file; file1 and file2 below are slots 1 and 2, with the same path plus the
	 * suffix "-ad1" or "-ad2".
	 */
	private File file;
	private String fileName;
	
	private File file1;
	private String fileName1;
	
	private File file2;
	private String fileName2;
	
	private DialogKindPic dialogpic;
	
	/**
	 * Request code of the gallery pick that dialogPic starts; its result is routed to crop.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;
	/**
	 * These start as parsed slot paths; a gallery result replaces the chosen slot's value with the
	 * picked picture's URI, which then becomes the crop source.
	 */
	private Uri imageUri;
	private Uri imageUri1;
	private Uri imageUri2;
	
	/**
	 * Taken from the starting intent's "kind" extra; setInfo loads saved local or server pictures
	 * only when it equals "fix".
	 */
	private String kind;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.advertising_fgg_thrid);
        
        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		// Path is CAMERAPATH, "/", uid, the singleton's name and a suffix; for example, uid "42"
		// and name "shop" give CAMERAPATH/42shop-ad.jpg. With no stored uid, that part is empty.
		fileName = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad.jpg";
		file = new File(fileName);
		imageUri = Uri.parse(fileName);//将File转化为Uri  
		
		fileName1 = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad1.jpg";
		file1 = new File(fileName1);
		imageUri1 = Uri.parse(fileName1);//将File转化为Uri 
		
		fileName2 = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad2.jpg";
		file2 = new File(fileName2);
		imageUri2 = Uri.parse(fileName2);//将File转化为Uri 
		
		kind = getIntent().getStringExtra("kind");
        
        // The whole form lives in this inflated header, which is why the lookups below go through
        // headView rather than the activity.
        headView = LayoutInflater.from(this).inflate(R.layout.advertising_fgg_thrid_content, null);
        
        list=(ListView)findViewById(R.id.advertising_fgg_thrid_list);
		// The list gets only the header and a null adapter, so the form is shown as the list's
		// sole row.
		list.addHeaderView(headView);
		list.setAdapter(null);
		
		// Only the back button comes from the activity layout; each other view is looked up in the
		// header view.
		advertising_fgg_thrid_back = (ImageView)findViewById(R.id.advertising_fgg_third_back);
		advertising_fgg_thrid_addpic1=(ImageView)headView.findViewById(R.id.advertising_fgg_thrid_addpic1);
		advertising_fgg_thrid_addpic2=(ImageView)headView.findViewById(R.id.advertising_fgg_thrid_addpic2);
		advertising_fgg_thrid_addpic=(ImageView)headView.findViewById(R.id.advertising_fgg_thrid_addpic);
		advertising_fgg_thrid_desc = (LinearLayout)headView.findViewById(R.id.advertising_fgg_thrid_desc);
		advertising_fgg_thrid_name = (LinearLayout)headView.findViewById(R.id.advertising_fgg_thrid_name);
		advertising_fgg_thrid_address = (LinearLayout)headView.findViewById(R.id.advertising_fgg_thrid_address);
		advertising_fgg_thrid_phone = (LinearLayout)headView.findViewById(R.id.advertising_fgg_thrid_phone);
		advertising_fgg_thrid_web = (LinearLayout)headView.findViewById(R.id.advertising_fgg_thrid_web);
		advertising_fgg_thrid_next = (Button)headView.findViewById(R.id.advertising_fgg_thrid_next);
		advertising_fgg_thrid_name_edit=(EditText)headView.findViewById(R.id.advertising_fgg_thrid_name_edit);
		advertising_fgg_thrid_address_edit=(EditText)headView.findViewById(R.id.advertising_fgg_thrid_address_edit);
		advertising_fgg_thrid_phone_edit=(EditText)headView.findViewById(R.id.advertising_fgg_thrid_phone_edit);
		advertising_fgg_thrid_web_edit=(EditText)headView.findViewById(R.id.advertising_fgg_thrid_web_edit);
		
		advertising_fgg_thrid_back.setOnClickListener(this);
		
		advertising_fgg_thrid_addpic.setOnClickListener(this);
		advertising_fgg_thrid_addpic1.setOnClickListener(this);
		advertising_fgg_thrid_addpic2.setOnClickListener(this);
		advertising_fgg_thrid_desc.setOnClickListener(this);
		// The name, address, phone and web rows get the listener, but onClick has no case for
		// them, so tapping them does nothing.
		advertising_fgg_thrid_name.setOnClickListener(this);
		advertising_fgg_thrid_address.setOnClickListener(this);
		advertising_fgg_thrid_phone.setOnClickListener(this);
		advertising_fgg_thrid_web.setOnClickListener(this);
		advertising_fgg_thrid_next.setOnClickListener(this);
		
		// On a fresh activity the field is null, so a model is built and the company info request
		// is sent; the listener registered right after makes its answer reach OnMessageResponse.
		if(null == companyModel){
			companyModel = new CompanyModel(this);
			 companyModel.companyGet();
		  }
		companyModel.addResponseListener(this);
		
		setInfo();
    }
    /**
     * Fills each picture slot using a fixed precedence: the singleton's file if it is set and
     * non-empty, otherwise (only when kind is "fix") the local slot file if non-empty, otherwise
     * the server path unless that path is the literal string "null". For example, a "fix" edit
     * with no code1 and no -ad1.jpg file on disk loads mycode1 from the server into slot 1.
     */
    private void setInfo() {
    	File f = new File(fileName);
    	File f1 = new File(fileName1);
    	File f2= new File(fileName2);
    	
    	// A non-empty file from an earlier pass through this screen wins over everything else,
    	// whatever kind is.
    	if(ADVDECLEAR.getinstance().code!=null&&(ADVDECLEAR.getinstance().code.length()>0)){
    		Bitmap bm = BitmapFactory.decodeFile(ADVDECLEAR.getinstance().code.getAbsolutePath());
    		advertising_fgg_thrid_addpic.setImageBitmap(bm);
    	}else{
    		if(kind.equals("fix")&&f.exists()&&(f.length()>0)){
    			Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
    			advertising_fgg_thrid_addpic.setImageBitmap(bm);
    		}else if(kind.equals("fix")&&!ADVDECLEAR.getinstance().mycode.equals("null")){
    			// The server address is the fixed base URL with the stored relative path appended.
    			imageLoader.displayImage("http://api.adsite.example/"+ADVDECLEAR.getinstance().mycode, advertising_fgg_thrid_addpic, YipingApp.fullSizeOptions);
    		}
    	}
    	if(ADVDECLEAR.getinstance().code1!=null&&(ADVDECLEAR.getinstance().code1.length()>0)){
    		Bitmap bm = BitmapFactory.decodeFile(ADVDECLEAR.getinstance().code1.getAbsolutePath());
    		advertising_fgg_thrid_addpic1.setImageBitmap(bm);
    	}else{
    		if(kind.equals("fix")&&f1.exists()&&(f1.length()>0)){
    			Bitmap bm = BitmapFactory.decodeFile(f1.getAbsolutePath());
    			advertising_fgg_thrid_addpic1.setImageBitmap(bm);
    		}else if(kind.equals("fix")&&!ADVDECLEAR.getinstance().mycode1.equals("null")){
    			imageLoader.displayImage("http://api.adsite.example/"+ADVDECLEAR.getinstance().mycode1, advertising_fgg_thrid_addpic1, YipingApp.fullSizeOptions);
    		}
    		
    	}
    	if(ADVDECLEAR.getinstance().code2!=null&&(ADVDECLEAR.getinstance().code2.length()>0)){
    		Bitmap bm = BitmapFactory.decodeFile(ADVDECLEAR.getinstance().code2.getAbsolutePath());
    		advertising_fgg_thrid_addpic2.setImageBitmap(bm);
    	}else{
    		if(kind.equals("fix")&&f2.exists()&&(f2.length()>0)){
    			Bitmap bm = BitmapFactory.decodeFile(f2.getAbsolutePath());
    			advertising_fgg_thrid_addpic2.setImageBitmap(bm);
    		}else if(kind.equals("fix")&&!ADVDECLEAR.getinstance().mycode2.equals("null")){
    			imageLoader.displayImage("http://api.adsite.example/"+ADVDECLEAR.getinstance().mycode2, advertising_fgg_thrid_addpic2, YipingApp.fullSizeOptions);
    		}
    		
    	}
    	
    	// Text is only copied when non-null; an empty string stored by an earlier next tap still
    	// clears the field.
    	if(ADVDECLEAR.getinstance().company!=null){
    		advertising_fgg_thrid_name_edit.setText(ADVDECLEAR.getinstance().company);
    	}
    	if(ADVDECLEAR.getinstance().address!=null){
    		advertising_fgg_thrid_address_edit.setText(ADVDECLEAR.getinstance().address);
    	}
    	if(ADVDECLEAR.getinstance().phone!=null){
    		advertising_fgg_thrid_phone_edit.setText(ADVDECLEAR.getinstance().phone);
    	}
    	if(ADVDECLEAR.getinstance().url!=null){
    		advertising_fgg_thrid_web_edit.setText(ADVDECLEAR.getinstance().url);
    	}
	}
	/**
	 * Dispatches every registered view by id; each picture slot only records its index and opens
	 * the picker.
	 */
	@Override
    public void onClick(View v) {
		
    	switch (v.getId()) {
		case R.id.advertising_fgg_third_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_thrid_addpic:
			// choose must be set before the dialog opens, since the later results use it to pick
			// the slot's field and file.
			choose=0;
			dialogPic();
			break;
		case R.id.advertising_fgg_thrid_addpic1:
			choose=1;
			dialogPic();
			break;
		case R.id.advertising_fgg_thrid_addpic2:
			choose=2;
			dialogPic();
			break;
		case R.id.advertising_fgg_thrid_desc:
			startActivity(new Intent(this,Advertisingfggdesc.class));
			break;
		case R.id.advertising_fgg_thrid_next:
			// Only non-empty files go into the singleton; File.length() is 0 for a missing file,
			// so a slot never cropped keeps any value the singleton already had.
			if((file1!=null)&&(file1.length()>0)){
				ADVDECLEAR.getinstance().code1=file1;
			}
			if((file2!=null)&&(file2.length()>0)){
				ADVDECLEAR.getinstance().code2=file2;
			}
			if((file!=null)&&(file.length()>0)){
				ADVDECLEAR.getinstance().code=file;
			}
			// Text is copied unconditionally, so blank fields store empty strings that setInfo
			// will show next time.
			ADVDECLEAR.getinstance().company=advertising_fgg_thrid_name_edit.getText().toString();
			ADVDECLEAR.getinstance().address=advertising_fgg_thrid_address_edit.getText().toString();
			ADVDECLEAR.getinstance().phone=advertising_fgg_thrid_phone_edit.getText().toString();
			ADVDECLEAR.getinstance().url=advertising_fgg_thrid_web_edit.getText().toString();
			//获取公司信息
			String company = advertising_fgg_thrid_name_edit.getText().toString();
			String address = advertising_fgg_thrid_address_edit.getText().toString();
			String phone = advertising_fgg_thrid_phone_edit.getText().toString();
			String url = advertising_fgg_thrid_web_edit.getText().toString();
			//同步公司信息
			companyModel.companySet(company, address, phone, url, null);
			// Moving on needs a non-empty slot-0 picture, unless the first step's static kind is
			// "fix"; slots 1 and 2 are optional. For example, a new ad with only slot 1 filled
			// gets the toast instead.
			if((ADVDECLEAR.getinstance().code!=null&&(ADVDECLEAR.getinstance().code.length()>0))||Advertisingfggfirststep.kind.equals("fix")){
				Intent intent = new Intent(this,Advertisingfggfourth.class);
				// Request code 10 is matched at the end of onActivityResult to close this screen
				// when the fourth step finishes.
				startActivityForResult(intent,10);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}else{
				Toast.makeText(this, "请设置广告图片", 1000).show();
			}
		default:
			break;
		}
    }
	/**
	 * Handles three flows: a gallery pick (code 1) leading to crop, a crop result (CUT) re-saving
	 * the slot file, and the fourth step's result code 10.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick that is cancelled or returns no data is dropped, leaving the slot unchanged.
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data!=null) {
        	if(data==null)
        		return;
        	
        	// choose still holds the slot tapped before the dialog, so the picked URI goes to that
        	// slot's field and crop.
        	switch (choose) {
			case 0:
				if(data != null){
					
			        imageUri = data.getData();//获得图片的uri 
			        crop(imageUri);
				}
				break;

			case 1:
				if(data != null){
					
			        imageUri1 = data.getData();//获得图片的uri 
			        crop(imageUri1);
				}
				break;
			case 2:
				if(data != null){
					
			        imageUri2 = data.getData();//获得图片的uri 
			        crop(imageUri2);
				}
				break;

			}
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
		}  else if (requestCode == CUT && resultCode == RESULT_OK) {// 点击裁切界面中的按钮触发此事件
        	
        	// The cropper wrote straight to the slot's file; it is decoded through the content
        	// resolver and written back at JPEG quality 100 so the file the next button reads is a
        	// plain JPEG.
        	switch (choose) {
			case 0:
				// Slot 0 ignores data here, while slots 1 and 2 skip the crop result when data is
				// null. A crop that cannot be decoded leaves the slot as it was.
				try {
					Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(file));//decode bitmap  
					if (bitmap == null) break;
					// Opening the stream truncates the file, which is fine because the bitmap is
					// already fully decoded in memory.
					FileOutputStream out = new FileOutputStream(file);
			        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			        out.close();
			        advertising_fgg_thrid_addpic.setImageBitmap(bitmap);
			    } catch (IOException e) {  
			        e.printStackTrace();
			    } 
				break;

			case 1:
				if(data != null){
					
					try {
						Bitmap	bitmap = decodeUriAsBitmap(Uri.fromFile(file1));//decode bitmap  
						if (bitmap == null) break;
						FileOutputStream out = new FileOutputStream(file1);
				        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				        out.close();
				        advertising_fgg_thrid_addpic1.setImageBitmap(bitmap);
				    } catch (IOException e) {  
				        e.printStackTrace();  
				    }
				}
				
				break;
			case 2:
				if(data != null){
					
					try {
						Bitmap	bitmap = decodeUriAsBitmap(Uri.fromFile(file2));//decode bitmap  
						if (bitmap == null) break;
						FileOutputStream out = new FileOutputStream(file2);
				        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				        out.close();
				        advertising_fgg_thrid_addpic2.setImageBitmap(bitmap);
				    } catch (IOException e) {  
				        e.printStackTrace();  
				    }
				}
				
				break;
        	}
        }
		// Passes code 10 on to this activity's own caller before closing, so the earlier steps can
		// close in turn.
		if(requestCode == 10&&resultCode==10){
			setResult(10);
			finish();
		}
    }
	/**
	 * Returns null when the URI cannot be opened or read, and also when BitmapFactory cannot
	 * decode the bytes, so callers must check for null.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){  
        Bitmap bitmap = null;  
        try {  
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);  
            in.close();
        } catch (Exception e) {  
            e.printStackTrace();  
            return null;  
        }  
        return bitmap;  
    } 
	/**
	 * Starts the system crop for the chosen slot. Slot 0 is cropped to 720x400 at its view's
	 * aspect ratio; slots 1 and 2 are cropped to 720x960, both using slot 1's view size for the
	 * ratio.
	 */
	private void crop(Uri uri) {
		if(choose == 0){
			Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        intent.putExtra("crop", "true");  
	        // aspectX aspectY 是宽高的比例  
	        intent.putExtra("aspectX", advertising_fgg_thrid_addpic.getWidth());  
	        intent.putExtra("aspectY", advertising_fgg_thrid_addpic.getHeight());  
	        // outputX,outputY 是剪裁图片的宽高  
	        intent.putExtra("outputX", 720);  
	        intent.putExtra("outputY", 400);  
	        intent.putExtra("scale", true);  
	        // The crop goes to the slot's own file, not over the picked picture, and is read back
	        // from that file. With return-data false, nothing comes back in the result extras.
	        intent.putExtra("output", Uri.fromFile(file));
	        intent.putExtra("return-data", false);//不以Bitmap形式返回，返回uri已经实现  
	        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	        intent.putExtra("noFaceDetection", true); // no face detection
			// The result arrives with code CUT, and the output file is read back there rather than
			// from the intent.
			startActivityForResult(intent, CUT); 
		}else{
			Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        intent.putExtra("crop", "true");  
	        // aspectX aspectY 是宽高的比例  
	        intent.putExtra("aspectX", advertising_fgg_thrid_addpic1.getWidth());  
	        intent.putExtra("aspectY", advertising_fgg_thrid_addpic1.getHeight());  
	        // outputX,outputY 是剪裁图片的宽高  
	        intent.putExtra("outputX", 720);  
	        intent.putExtra("outputY", 960);  
	        intent.putExtra("scale", true);  
	        // Any choose other than 1 writes to file2; onClick only sends 1 or 2 into this branch.
	        intent.putExtra("output", Uri.fromFile(choose == 1 ? file1 : file2));
	        intent.putExtra("return-data", false);//不以Bitmap形式返回，返回uri已经实现  
	        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	        intent.putExtra("noFaceDetection", true); // no face detection
	        startActivityForResult(intent, CUT); 
		}
	}
/**
 * Another crop request that asks for the bitmap in the result extras (return-data true) at smaller
 * sizes, 360x200 for slot 0 and 270x360 otherwise; setPicToView is the reader of that "data"
 * extra.
 */
private void startPhotoZoom(Uri uri) {
		
		if(choose == 0){
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			/* 设置裁剪 */
			intent.putExtra("crop", "true");
			/* aspectX aspectY是宽高的比例 */
			intent.putExtra("aspectX", advertising_fgg_thrid_addpic.getWidth());
			intent.putExtra("aspectY", advertising_fgg_thrid_addpic.getHeight());
			/* outputX outputY是裁剪图片宽高 */
			intent.putExtra("outputX", 360);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			intent.putExtra("circleCrop", "false");
			intent.putExtra("output", imageUri);
			startActivityForResult(intent, CUT);
		}else{
			Intent intent1 = new Intent("com.android.camera.action.CROP");  
	        intent1.setDataAndType(uri, "image/*");  
	        intent1.putExtra("crop", "true");  
	        // aspectX aspectY 是宽高的比例  
	        intent1.putExtra("aspectX", advertising_fgg_thrid_addpic1.getWidth());  
	        intent1.putExtra("aspectY", advertising_fgg_thrid_addpic1.getHeight());  
	        // outputX,outputY 是剪裁图片的宽高  
	        intent1.putExtra("outputX", 270);  
	        intent1.putExtra("outputY", 360);  
	        intent1.putExtra("return-data", true);  
	        intent1.putExtra("circleCrop", "false"); //圆形裁剪，会造成图片的部分丢失裁剪不出想要的图片对象  
	        intent1.putExtra("output", imageUri);  
	        startActivityForResult(intent1, CUT);  
		}
		

	}
 
	/**
	 * Takes the bitmap from the "data" extra, writes it as a quality-100 JPEG to the chosen slot's
	 * path and shows it; when there are no extras it does nothing.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			
			if(choose==0){
				
				try{
					// Rebuilds the same path formula as onCreate and replaces the slot's file
					// field with a new File for it.
					String fileName = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad.jpg";
					file = new File(fileName);
					if(!file.exists()){ 
						file.createNewFile(); 
						} 
					FileOutputStream out = new FileOutputStream(file);
					 photo.compress(Bitmap.CompressFormat.JPEG, 100, out); 
					 out.flush(); 
					 out.close();
					 
					}catch (Exception e) {
						e.printStackTrace();
					}
				
				// The bitmap is shown even if saving it failed, since the exception is only
				// printed.
				Drawable drawable = new BitmapDrawable(photo);
				advertising_fgg_thrid_addpic.setImageDrawable(drawable);
			} else if(choose==1){
				try{
					String fileName = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad1.jpg";
					file1 = new File(fileName);
					if(!file1.exists()){ 
						file1.createNewFile(); 
						} 
					FileOutputStream out = new FileOutputStream(file1);
					 photo.compress(Bitmap.CompressFormat.JPEG, 100, out); 
					 out.flush(); 
					 out.close();
					 
					}catch (Exception e) {
						e.printStackTrace();
					}
				Drawable drawable = new BitmapDrawable(photo);
				advertising_fgg_thrid_addpic1.setImageDrawable(drawable);
			}else if(choose==2){
				try{
					String fileName = ProtocolConst.CAMERAPATH+"/"+shared.getString("uid", "")+ADVDECLEAR.getinstance().name+"-ad2.jpg";
					file2 = new File(fileName);
					if(!file2.exists()){ 
						file2.createNewFile(); 
						} 
					FileOutputStream out = new FileOutputStream(file2);
					 photo.compress(Bitmap.CompressFormat.JPEG, 100, out); 
					 out.flush(); 
					 out.close();
					 
					}catch (Exception e) {
						e.printStackTrace();
					}
				Drawable drawable = new BitmapDrawable(photo);
				advertising_fgg_thrid_addpic2.setImageDrawable(drawable);
			}

		}
	}
	/**
	 * Produces names such as "IMG_" followed by the date and the time to the second, then ".jpg";
	 * the quotes keep IMG literal in the pattern, and two calls within the same second give the
	 * same name.
	 */
	private String getPhotoFileName() {  
        Date date = new Date(System.currentTimeMillis());  
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");  
        return dateFormat.format(date) + ".jpg";  
    }
	/**
	 * Builds a new dialog on each tap. The photo button starts an image pick with request code
	 * RESULT_LOAD_IMAGE.
	 */
	private void dialogPic() {
		dialogpic = new DialogKindPic(this);
		dialogpic.setTitle("选择图片");
		dialogpic.photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_PICK);
				i.setType("image/*");
				startActivityForResult(i,
						RESULT_LOAD_IMAGE);
				dialogpic.dismiss();
			}
		});
		// Cancel only closes the dialog; choose keeps its value until the next slot tap.
		dialogpic.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogpic.dismiss();
			}
		});
		dialogpic.show();
	}
	 /**
	  * Unregisters from companyModel so a late response does not call back into a destroyed
	  * activity.
	  */
	 @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	companyModel.removeResponseListener(this);
	    }
	/**
	 * Routes answers by a substring of the request URL: the initial company info fetch, or the
	 * post sent by the next button.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		 AdConst.Debug_method(jo, this);
		 if (url.contains("companyinfoGet")) {
	            // Only fields whose value is not the literal string "null" are written, and each
	            // written field replaces whatever setInfo put there.
	            if (companyModel.companygetStatus.succeed == 1) {
	            	if(!companyModel.web.equals("null")){
	            		advertising_fgg_thrid_web_edit.setText(companyModel.web);
	            	}
	            	if(!companyModel.address.equals("null")){
	            		advertising_fgg_thrid_address_edit.setText(companyModel.address);
	            	}
	            	if(!companyModel.name.equals("null")){
	            		advertising_fgg_thrid_name_edit.setText(companyModel.name);
	            	}
	            	if(!companyModel.phone.equals("null")){
	            		advertising_fgg_thrid_phone_edit.setText(companyModel.phone);
	            	}
	            	
	            } else {

	                // On failure the server's error text is shown and the form keeps its current
	                // values.
	                Toast.makeText(this, companyModel.companygetStatus.error_desc, 1000).show();
	            }
	        }
		 else if (url.contains("companyinfoPost")) {
	            // Success only shows a toast; the next button has already moved on to the fourth
	            // step whatever this result is.
	            if (companyModel.companysetStatus.succeed == 1) {
			
	                Toast.makeText(this, "公司信息同步成功", 1000).show();
	            } else {

	                Toast.makeText(this, companyModel.companysetStatus.error_desc, 1000).show();
	            }
	        }		
	}
}
