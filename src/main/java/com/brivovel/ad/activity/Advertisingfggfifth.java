/*
 * Collects the fifth registration step for an advertiser: two picture slots, an id number and a
 * phone number, prefilled from the company record the server returns. Tapping a picture slot
 * records the active slot in choose, then the gallery pick, crop and save steps run through
 * onActivityResult and end in file1 or file2. On next, the values are copied into the ADVDECLEAR
 * singleton shared with the other steps, and new pictures are uploaded through CompanyModel. The
 * sixth step opens only if both pictures exist on the server or both were picked here, and a
 * result code of 10 from it closes this screen with the same code.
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
import android.os.Environment;
import android.provider.MediaStore;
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
import com.brivovel.ad.component.DialogKindPic;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.CompanyModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告主注册-第五步
 */
public class Advertisingfggfifth extends BaseActivity implements View.OnClickListener, BusinessResponse
{
	private ImageView advertising_fgg_fifth_back; // 上一步按钮
	private ImageView advertising_fgg_fifth_card1, // 身份证正面
			advertising_fgg_fifth_card2; // 身份证背面
	private LinearLayout advertising_fgg_fifth_id, // 身份证编辑父布局
			advertising_fgg_fifth_phone; // 手机号码编辑父布局
	private EditText advertising_fgg_fifth_id_edit, // 身份证编辑框
			advertising_fgg_fifth_phone_edit; // 手机号码编辑框
	private Button advertising_fgg_fifth_next; // 下一步
	/**
	 * Loads and posts the company record; its replies reach this screen only through the response
	 * listener added in onCreate and removed in onDestroy.
	 */
	private CompanyModel companyModel;
	private int j;
	/**
	 * Local picture files for the first and second slot; each stays null until a picture for that
	 * slot is saved during this visit.
	 */
	private File file1 = null;
	private File file2 = null;

	private static final int RESULT_LOAD_IMAGE = 1;
	private DialogKindPic dialogpic;
	/**
	 * Slot the next picture belongs to: 0 means card1 and file1, 1 means card2 and file2; it is
	 * set just before the picker dialog opens.
	 */
	private int choose = 0;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * The userInfo preferences supply the uid used to name the saved picture files.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_fifth);
		shared = this.getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();

		advertising_fgg_fifth_back = (ImageView) this
				.findViewById(R.id.advertising_fgg_fifth_back);
		advertising_fgg_fifth_card1 = (ImageView) this
				.findViewById(R.id.advertising_fgg_fifth_card1);
		advertising_fgg_fifth_card2 = (ImageView) this
				.findViewById(R.id.advertising_fgg_fifth_card2);
		advertising_fgg_fifth_id = (LinearLayout) this
				.findViewById(R.id.advertising_fgg_fifth_id);
		advertising_fgg_fifth_id_edit = (EditText) this
				.findViewById(R.id.advertising_fgg_fifth_id_edit);
		advertising_fgg_fifth_phone = (LinearLayout) this
				.findViewById(R.id.advertising_fgg_fifth_phone);
		advertising_fgg_fifth_phone_edit = (EditText) this
				.findViewById(R.id.advertising_fgg_fifth_phone_edit);
		advertising_fgg_fifth_next = (Button) this
				.findViewById(R.id.advertising_fgg_fifth_next);
		advertising_fgg_fifth_back.setOnClickListener(this);
		advertising_fgg_fifth_card1.setOnClickListener(this);
		advertising_fgg_fifth_card2.setOnClickListener(this);
		advertising_fgg_fifth_id.setOnClickListener(this);
		advertising_fgg_fifth_phone.setOnClickListener(this);
		advertising_fgg_fifth_next.setOnClickListener(this);
		
		// A fresh activity has no model yet, so this creates it and asks for the stored company
		// data that setcompany later fills in.
		if(companyModel==null){
			companyModel=new CompanyModel(this);
			companyModel.companyGet();
		}
		companyModel.addResponseListener(this);
	}

	/**
	 * Refills the views from the ADVDECLEAR singleton, decoding the stored picture files and
	 * restoring the typed id and phone.
	 */
	private void setInfo(){
		if(ADVDECLEAR.getinstance().code3!=null){
			Bitmap tempBitmap = BitmapFactory.decodeFile(ADVDECLEAR.getinstance().code3.getAbsolutePath());
			advertising_fgg_fifth_card1.setImageBitmap(tempBitmap);
		}
		
		if(ADVDECLEAR.getinstance().code4!=null){
			Bitmap tempBitmap = BitmapFactory.decodeFile(ADVDECLEAR.getinstance().code4.getAbsolutePath());
			advertising_fgg_fifth_card2.setImageBitmap(tempBitmap);
		}
		
		if(ADVDECLEAR.getinstance().idcard!=null){
			advertising_fgg_fifth_id_edit.setText(ADVDECLEAR.getinstance().idcard);
		}
		
		if(ADVDECLEAR.getinstance().phone!=null){
			advertising_fgg_fifth_phone_edit.setText(ADVDECLEAR.getinstance().phone);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.advertising_fgg_fifth_back: // 返回
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_fifth_card1: // 图片1
			choose = 0;
			dialogPic();
			break;
		case R.id.advertising_fgg_fifth_card2: // 图片2
			choose = 1;
			dialogPic();
			break;
		case R.id.advertising_fgg_fifth_next: // 下一步
			// Only a newly saved picture replaces the one kept in ADVDECLEAR, so a picture from an
			// earlier visit survives when the user picks nothing.
			if (file1 != null)
				ADVDECLEAR.getinstance().code3 = file1;
			if (file2 != null)
				ADVDECLEAR.getinstance().code4 = file2;
			ADVDECLEAR.getinstance().idcard = advertising_fgg_fifth_id_edit
					.getText().toString();
			ADVDECLEAR.getinstance().phone = advertising_fgg_fifth_phone_edit.getText().toString();
			// The upload runs before the check below, so it is sent even when the screen then
			// refuses to move on.
			if(file1!=null||file2!=null){// 上传图片
				companyModel.companydataSet(
						advertising_fgg_fifth_phone_edit.getText().toString(),
						advertising_fgg_fifth_id_edit.getText().toString(),file1, file2);
			}
			// Blocks when the server lacks either picture (value "null" or empty) and at least one
			// local file is missing. Example: server has code1 but code2 is "null" and only file1
			// was picked, so file2 is null and the user stays here.
			if(((companyModel.code1.equals("null")||companyModel.code1.equals(""))||(companyModel.code2.equals("null")||companyModel.code2.equals("")))
					&& (file1==null||file2==null)
					){//如果接口没有照片且没有上传照片
				
				// Fetches the company record again so a picture that reached the server since the
				// last fetch can pass the check on the next tap.
				companyModel.companyGet();
				Toast.makeText(getApplicationContext(), "请上传法人证件图片", 1000).show();
				break;
			}
			// Request code 10 lets onActivityResult recognise the sixth step's result and close
			// this screen in turn.
			startActivityForResult(new Intent(this, Advertisingfggsixth.class), 10);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	/*
	 * 处理图片数据的显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery pick (request 1) hands the chosen image to the crop step instead of using it
		// directly.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data)
		{
			if (data != null)
			{
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
		}
		else if (resultCode == RESULT_OK && requestCode == 2)
		{// 相机拍照
			Environment.getExternalStorageState();
			// Takes the bitmap from the result's "data" extra and writes it as JPEG at quality 100
			// to the same per-user file name the crop path uses, so a new picture overwrites the
			// old one.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			File dir = null;
			FileOutputStream fos = null;
			if (dir == null)
			{
				dir = new File(ProtocolConst.CAMERAPATH);
				if (!dir.exists())
				{
					dir.mkdirs();
				}
			}
			if (choose == 0)
			{
				try
				{
					// Name is CAMERAPATH/<uid>-myteamword1.jpg; with no stored uid it becomes
					// CAMERAPATH/-myteamword1.jpg.
					file1 = new File(ProtocolConst.CAMERAPATH + "/"
							+ shared.getString("uid", "") + "-myteamword1"
							+ ".jpg");
					fos = new FileOutputStream(file1);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}catch (FileNotFoundException e){
					e.printStackTrace();
				}finally{
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				advertising_fgg_fifth_card1.setImageBitmap(bitmap);
			}
			else if (choose == 1)
			{
				try{
					file2 = new File(ProtocolConst.CAMERAPATH + "/"
							+ shared.getString("uid", "") + "-myteamword2"
							+ ".jpg");
					fos = new FileOutputStream(file2);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}catch (FileNotFoundException e){
					e.printStackTrace();
				}finally{
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				advertising_fgg_fifth_card2.setImageBitmap(bitmap);
			}
		}else if (requestCode == 3) {
			if(data!=null){
				setPicToView(data);
			}
		}

		// Checked outside the chain above, since request 10 matches none of its branches; the
		// sixth step returning 10 ends this step with the same code.
		if (requestCode ==10 && resultCode == 10)
		{
			this.setResult(10);
			finish();
		}

	}
	
	/**
	 * Asks a crop activity for a 360 by 360 bitmap, with the aspect ratio taken from card2's
	 * current pixel width and height, and return-data so the bitmap arrives in the result bundle
	 * for setPicToView.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", advertising_fgg_fifth_card2.getWidth());
		intent.putExtra("aspectY", advertising_fgg_fifth_card2.getHeight());
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Saves the cropped bitmap to the same per-user file as a camera shot and shows it on the card
	 * chosen by choose. When the file cannot be written, that card keeps no new file to upload.
	 */
	private void setPicToView(Intent picdata){
		Bundle extras = picdata.getExtras();
		
		if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if(choose==0){
            	try{
        			file1 = new File(ProtocolConst.CAMERAPATH + "/"
        					+ shared.getString("uid", "") + "-myteamword1"
        					+ ".jpg");
        			if(!file1.exists()){
        				file1.createNewFile();
        			}
        	        FileOutputStream fOut = new FileOutputStream(file1);   
        	        photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);   
        	        fOut.flush();   
        	        fOut.close();   
        		}catch (Exception e){
        			e.printStackTrace();
        			file1 = null;
        		}
            	Drawable drawable = new BitmapDrawable(photo);
            	advertising_fgg_fifth_card1.setImageDrawable(drawable);
            }else if(choose==1){
            	try{
        			file2 = new File(ProtocolConst.CAMERAPATH + "/"
        					+ shared.getString("uid", "") + "-myteamword2"
        					+ ".jpg");
        			if(!file2.exists()){
        				file2.createNewFile();
        			}
        	        FileOutputStream fOut = new FileOutputStream(file2);   
        	        photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);   
        	        fOut.flush();   
        	        fOut.close();   
        		}catch (Exception e){
        			e.printStackTrace();
        			file2 = null;
        		}
            	Drawable drawable = new BitmapDrawable(photo);
			    advertising_fgg_fifth_card2.setImageDrawable(drawable);
            }
        }
	}
	
	/**
	 * Builds a name from the current time in the pattern IMG_yyyyMMdd_HHmmss plus ".jpg"; the
	 * quotes keep IMG as literal text in the format.
	 */
	private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
	
	/*
	 * 弹出对话框从相册选择图片
	 */
	private void dialogPic()
	{
		// A new dialog is built on every tap; choose has already been set by onClick, so the
		// picked image lands in the right slot.
		dialogpic = new DialogKindPic(Advertisingfggfifth.this);
		dialogpic.setTitle("选择图片");
		dialogpic.photo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Result comes back to onActivityResult under RESULT_LOAD_IMAGE, which leads on to
				// the crop step.
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				dialogpic.dismiss();
			}
		});
		dialogpic.cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialogpic.dismiss();
			}
		});
		dialogpic.show();
	}
	
	/**
	 * Fills the fields from the server record, skipping any value that is the literal text "null";
	 * code1 and code2 are paths appended to a base address and loaded into the two slots by the
	 * image loader.
	 */
	private void setcompany(){
		if(!companyModel.idnumber.equals("null")){
			advertising_fgg_fifth_id_edit.setText(companyModel.idnumber);
		}
		if(!companyModel.phone.equals("null")){
			advertising_fgg_fifth_phone_edit.setText(companyModel.phone);
		}
		if(!companyModel.code1.equals("null")){
			imageLoader.displayImage("http://api.adplatform.example/"+companyModel.code1, advertising_fgg_fifth_card1, YipingApp.fullSizeOptions);
		}
		if(!companyModel.code2.equals("null")){
			imageLoader.displayImage("http://api.adplatform.example/"+companyModel.code2, advertising_fgg_fifth_card2, YipingApp.fullSizeOptions);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the model from calling back into this activity once it is gone.
		companyModel.removeResponseListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException
	{
		AdConst.Debug_method(jo, this);
		
		// Replies are told apart by the request URL: the company fetch fills the form, and the
		// data post shows a notice only when its status reports succeed equal to 1.
		if (url.contains("companyinfoGet"))
		{
			setcompany();
		}else if(url.contains("companydataPost")){
			if(companyModel.companydatasetStatus.succeed==1){
				Toast.makeText(this, "公司资质已同步", 1000).show();
			}
		}
		
	}
}
