/*
 * Lets the user view and edit a company profile made of four text fields and a logo. onCreate
 * first fills the form from the "companyInfo" preferences and a cached logo file named after the
 * stored uid, then asks CompanyModel for the server copy. OnMessageResponse routes replies by URL:
 * a successful get goes through setcompany, and a set only reports its outcome. Choosing a logo
 * runs a gallery pick, then a square crop, then setPicToView. setPicToView writes the cached file
 * and keeps it in the file field, which submit sends along with the four texts.
 */
package com.brivovel.ad.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.component.DialogKindPic;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.model.CompanyModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyinfoActivity extends BaseActivity implements
		OnClickListener, BusinessResponse {
	/**
	 * Created in onCreate. It issues the get and set requests and exposes both the parsed company
	 * fields and a status object for each request, which are read after each reply.
	 */
	private CompanyModel companyModel;// 获取公司信息model
	private DialogKindPic dialogpic;
	private ImageView company_back, company_pic1;
	private EditText company_name, company_address, company_phone, company_web;
	private Button company_submit;
	private SharedPreferences shared, companyShared;
	private SharedPreferences.Editor editor;

	/**
	 * Logo file last written on this screen, or null if none was written or the last write failed.
	 * Submit sends it, and while it is non-null the downloaded server logo does not replace the
	 * preview.
	 */
	private File file;
	protected static final int RESULT_LOAD_IMAGE = 1;
	/**
	 * Image slot a picked photo belongs to. Only 0 (the logo) is ever set, and the result handlers
	 * write only when it is 0.
	 */
	private int choose = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_company_info);
		// userInfo supplies the uid used in the cached logo's file name, and companyInfo holds the
		// last known company fields.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		companyShared = getSharedPreferences("companyInfo", Context.MODE_PRIVATE);

		company_back = (ImageView) findViewById(R.id.company_back);
		company_name = (EditText) findViewById(R.id.company_name);
		company_address = (EditText) findViewById(R.id.company_address);
		company_phone = (EditText) findViewById(R.id.company_phone);
		company_web = (EditText) findViewById(R.id.company_web);
		company_pic1 = (ImageView) findViewById(R.id.company_pic1);
		company_submit = (Button) findViewById(R.id.company_submit);
		company_back.setOnClickListener(this);
		company_pic1.setOnClickListener(this);
		company_submit.setOnClickListener(this);
		company_pic1.requestFocus();
		// Local values are shown first so the form is filled before the server reply arrives;
		// setcompany later overwrites them.
		setInfo();
		if (companyModel == null) {
			companyModel = new CompanyModel(this);
			companyModel.companyGet();
		}
		companyModel.addResponseListener(this);
	}
	
	/**
	 * The logo is loaded only if the cached file exists and is non-empty. A stored text equal to
	 * the word "null" is skipped, and a missing key yields "", which empties the field.
	 */
	private void setInfo(){
		File pic1 = new File(ProtocolConst.PICCACHE + "/"
				+ shared.getString("uid", "") + "-logo.jpg");
		if (pic1.exists() && pic1.length() > 0) {
			company_pic1.setImageBitmap(BitmapFactory.decodeFile(pic1.getAbsolutePath()));
		}
		if (!companyShared.getString("name", "").equals("null")) {
			company_name.setText(companyShared.getString("name", ""));
		}
		if (!companyShared.getString("address", "").equals("null")) {
			company_address.setText(companyShared.getString("address", ""));
		}
		if (!companyShared.getString("phone", "").equals("null")) {
			company_phone.setText(companyShared.getString("phone", ""));
		}
		if (!companyShared.getString("web", "").equals("null")) {
			company_web.setText(companyShared.getString("web", ""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_back:
			finish();
			break;
		case R.id.company_pic1:
			choose = 0;
			dialogPic();
			break;
		case R.id.company_submit:
			String name = company_name.getText().toString();
			String address = company_address.getText().toString();
			String phone = company_phone.getText().toString();
			String web = company_web.getText().toString();
			// All four text fields are required, but the logo is not: file is still null when no
			// logo was saved on this screen.
			if (name.equals("") || address.equals("") || phone.equals("")
					|| web.equals("")) {
				Toast.makeText(CompanyinfoActivity.this, "请填写完整信息", 1000).show();
			} else {
				companyModel.companySet(name, address, phone, web, file);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 is the gallery pick started from dialogPic. Its Uri is passed to the crop,
		// which comes back as request 3.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			if (null != data) {
				startPhotoZoom(data.getData());
			}

		} else if (resultCode == RESULT_OK && requestCode == 2) {
			// Request 2 carries a bitmap in the "data" extra and saves it to the same cached logo
			// path that setPicToView uses.
			Bitmap bitmap = null;

			Environment.getExternalStorageState();

			bitmap = (Bitmap) data.getExtras().get("data");
			if (choose == 0) {
				FileOutputStream fout = null;
				try {
					file = new File(ProtocolConst.PICCACHE + "/"
							+ shared.getString("uid", "") + "-logo.jpg");

					fout = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fout != null) {
							fout.flush();
							fout.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				company_pic1.setImageBitmap(bitmap);
			}
		} else if (requestCode == 3) {
			// Request 3 is the crop from startPhotoZoom. resultCode is not tested here, so
			// setPicToView's bundle check decides whether anything is written.
			if (data != null) {
				setPicToView(data);
			}
		}
	}

	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data makes the crop send the bitmap back in the "data" extra, which setPicToView
		// reads; no output file is used.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * Overwrites the cached logo file and keeps it in file for the next submit, unless writing
	 * fails. The preview is shown even then.
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			OutputStream output = null;

			if (choose == 0) {
				try {
					// For uid "42" the path is PICCACHE/42-logo.jpg, which is the file setInfo
					// reads on the next visit.
					file = new File(ProtocolConst.PICCACHE + "/"
							+ shared.getString("uid", "") + "-logo.jpg");
					if (!file.exists()) {
						file.createNewFile();
					}
					output = new FileOutputStream(file);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, output);
				} catch (Exception e) {
					e.printStackTrace();
					file = null;
				} finally {
					try {
						if (output != null) {
							output.flush();
							output.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				company_pic1.setImageDrawable(new BitmapDrawable(photo));
			}

		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/*** 选择图片 */
	private void dialogPic() {
		// A fresh dialog is built on every tap. Its photo button starts the gallery pick under
		// RESULT_LOAD_IMAGE and closes the dialog; cancel only closes it.
		dialogpic = new DialogKindPic(this);
		dialogpic.setTitle("选择图片");
		dialogpic.photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CompanyinfoActivity.this.startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
				dialogpic.dismiss();
			}
		});
		dialogpic.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogpic.dismiss();
			}
		});

		dialogpic.show();
	}

	/**
	 * Runs after a successful get. It copies the model's values into the form, skipping any that
	 * equal the text "null", then fetches the logo from its relative path.
	 */
	private void setcompany() {
		if (!companyModel.name.equals("null")) {
			company_name.setText(companyModel.name);
		}
		if (!companyModel.address.equals("null")) {
			company_address.setText(companyModel.address);
		}
		if (!companyModel.web.equals("null")) {
			company_web.setText(companyModel.web);
		}
		if (!companyModel.phone.equals("null")) {
			company_phone.setText(companyModel.phone);
		}
		// The logo path is relative to the API host. On success it replaces the cached file that
		// setInfo reads next time, unless a logo was picked on this screen. On failure the current
		// image stays.
		imageLoader.loadImage("http://api.app.example/" + companyModel.logo,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null && file == null) {
							company_pic1.setImageBitmap(loadedImage);
							AdConst.saveImage(
									ProtocolConst.PICCACHE
											+ "/"
											+ shared.getString("uid", "")
											+ "-logo.jpg", loadedImage);
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});

	}

	/**
	 * Every reply goes through Debug_method first and is then routed by URL substring. A succeed
	 * value of 1 means success; any other value shows error_desc. A successful set shows only a
	 * toast and leaves the form as entered.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, CompanyinfoActivity.this);
		if (url.contains("companyinfoGet")) {
			if (companyModel.companygetStatus.succeed == 1) {
				setcompany();
			} else {
				Toast.makeText(CompanyinfoActivity.this,
						companyModel.companygetStatus.error_desc, 1000).show();
			}
		} else if (url.contains("companyinfoPost")) {
			if (companyModel.companysetStatus.succeed == 1) {
				Toast.makeText(CompanyinfoActivity.this, "设置成功", 1000).show();
			} else {
				Toast.makeText(CompanyinfoActivity.this,
						companyModel.companysetStatus.error_desc, 1000).show();
			}
		}
	}
}
