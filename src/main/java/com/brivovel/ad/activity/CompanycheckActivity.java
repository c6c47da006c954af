/*
 * Runs a company verification form with an ID number, a phone number and two card pictures, and
 * sends them to the server through CompanyModel. On start it shows what is cached locally: card
 * pictures saved under CAMERAPATH and named by uid, and text from the companyInfo preferences. It
 * then asks the model for the server's copy, which setcompany puts on screen when
 * OnMessageResponse receives it. Tapping a card sets choose and opens a picker dialog, and a
 * gallery pick passes through the system crop screen before setPicToView saves it to that card's
 * file.
 */
package com.brivovel.ad.activity;

import android.app.Activity;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业认证
 * 
 */
public class CompanycheckActivity extends BaseActivity implements
		OnClickListener, BusinessResponse {

	private ImageView company_check_back;
	private ImageView company_check_card1;
	private ImageView company_check_card2;
	private EditText company_check_idcard;
	private EditText company_check_phone;
	private Button company_check_submit;
	private DialogKindPic dialogpic;
	/**
	 * These stay null until a picture is picked or taken and saved during this visit, even when a
	 * cached card is already shown, and submit sends them as they are.
	 */
	private File file1;
	private File file2;
	/**
	 * The uid stored here is part of every card file name, so cached pictures are kept apart per
	 * user.
	 */
	private SharedPreferences shared; // 存储uid等信息文件
	/**
	 * Read only in setInfo, for the idnumber and number keys.
	 */
	private SharedPreferences companyShared; // 存储企业信息文件
	private SharedPreferences.Editor editor;
	private CompanyModel companyModel;
	/**
	 * Request code for the gallery pick; the camera branch uses 2 and the crop screen 3, and
	 * onActivityResult tells the results apart by these values.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;

	/**
	 * Set just before the dialog opens and read again when a result returns, so it decides which
	 * file and which view get the picture; any value other than 0 or 1 would save nothing.
	 */
	private int choose = 0; // 0 表示第一张证件图片，1 表示第二张证件图片

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_check);

		shared = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		editor = shared.edit();
		companyShared = this.getSharedPreferences("companyInfo",
				Activity.MODE_PRIVATE);

		company_check_back = (ImageView) findViewById(R.id.company_check_back);
		company_check_card1 = (ImageView) findViewById(R.id.company_check_card1);
		company_check_card2 = (ImageView) findViewById(R.id.company_check_card2);
		company_check_idcard = (EditText) findViewById(R.id.company_check_idcard);
		company_check_phone = (EditText) findViewById(R.id.company_check_phone);
		company_check_submit = (Button) findViewById(R.id.company_check_submit);

		company_check_back.setOnClickListener(this);
		company_check_card1.setOnClickListener(this);
		company_check_card2.setOnClickListener(this);
		company_check_submit.setOnClickListener(this);

		if (companyModel == null) {
			companyModel = new CompanyModel(this);
		}
		// The listener is added after companyGet is started; the reply then reaches
		// OnMessageResponse, which fills the screen through setcompany.
		companyModel.companyGet();
		companyModel.addResponseListener(this);

		// Fills the screen from local data at once, before any server reply.
		setInfo();
	}

	/**
	 * 客户信息的更新
	 */
	private void setInfo() {

		// These are the same paths that setPicToView and the image loader write to, so a card
		// saved on an earlier visit shows up here.
		File com1 = new File(ProtocolConst.CAMERAPATH + "/"
				+ shared.getString("uid", "") + "-companycard1.jpg");
		File com2 = new File(ProtocolConst.CAMERAPATH + "/"
				+ shared.getString("uid", "") + "-companycard2.jpg");

		// A zero-length file, such as one created but never written, is skipped so that no empty
		// bitmap is shown.
		if (com1.exists() && com1.length() > 0) {
			company_check_card1.setImageBitmap(BitmapFactory.decodeFile(com1.getAbsolutePath()));
		}

		if (com2.exists() && com2.length() > 0) {
			company_check_card2.setImageBitmap(BitmapFactory.decodeFile(com2.getAbsolutePath()));
		}

		// The literal text "null" is filtered out here and in setcompany so the field never shows
		// that word; a missing key gives an empty string, which just clears the field.
		if (!companyShared.getString("idnumber", "").equals("null")) {
			company_check_idcard.setText(companyShared.getString("idnumber", ""));
		}

		if (!companyShared.getString("number", "").equals("null")) {
			company_check_phone.setText(companyShared.getString("number", ""));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_check_back:
			this.finish();
			break;
		case R.id.company_check_card1:
			choose = 0;
			dialogPic();
			break;
		case R.id.company_check_card2:
			choose = 1;
			dialogPic();
			break;
		// The fields and the current file1 and file2 are passed on without any check here.
		case R.id.company_check_submit:
			companyModel.companydataSet(
					company_check_phone.getText().toString(), company_check_idcard.getText().toString(), file1, file2);
			break;
		
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked picture is not used directly but handed to the crop screen, whose result
		// comes back as request 3.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			if (data != null) {
				startPhotoZoom(data.getData());
			}
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			// For request 2 the picture arrives as a bitmap in the extras under data; it is
			// written at JPEG quality 100 to the file picked by choose, then shown.
			Environment.getExternalStorageState();

			Bitmap bitmap = (Bitmap) data.getExtras().get("data");// 获取相机返回的数据，并转换为图片格式

			FileOutputStream fout = null;
			if (choose == 0) {
				try {
					file1 = new File(ProtocolConst.CAMERAPATH + "/"
							+ shared.getString("uid", "") + "-companycard1.jpg");

					fout = new FileOutputStream(file1);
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
				company_check_card1.setImageBitmap(bitmap);
			} else if (choose == 1) {
				try {
					file2 = new File(ProtocolConst.CAMERAPATH + "/"
							+ shared.getString("uid", "") + "-companycard2.jpg");
					fout = new FileOutputStream(file2);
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

				company_check_card2.setImageBitmap(bitmap);
			}
		} else if (requestCode == 3) { // 取得裁剪后的图片
			if (data != null) {
				setPicToView(data);
			}
		}

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Both cards take their crop ratio from card1's current size: a 600 by 400 view asks for a
		// 3:2 frame, while the output is fixed at 360 by 360. return-data asks the crop screen to
		// put the bitmap into the result extras, where setPicToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", company_check_card1.getWidth());
		intent.putExtra("aspectY", company_check_card1.getHeight());
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 获取剪裁后图片的方法
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// A crop result without extras is ignored, and the file and view stay as they were.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			FileOutputStream fout = null;
			if (choose == 0) {
				try {
					file1 = new File(ProtocolConst.CAMERAPATH + "/"
							+ shared.getString("uid", "") + "-companycard1.jpg");
					if (!file1.exists()) {
						file1.createNewFile();
					}
					fout = new FileOutputStream(file1);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing file1 keeps submit from sending a file that may be missing or only
					// half written.
					file1 = null;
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

				// The view is updated even if writing the file failed, so the screen can show a
				// picture that was not saved; submit then sends no card 1.
				company_check_card1.setImageDrawable(new BitmapDrawable(photo));
			} else if (choose == 1) {
				try {
					file2 = new File(ProtocolConst.CAMERAPATH + "/"
							+ shared.getString("uid", "") + "-companycard2.jpg");
					if (!file2.exists()) {
						file2.createNewFile();
					}
					fout = new FileOutputStream(file2);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				} catch (Exception e) {
					e.printStackTrace();
					file2 = null;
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
				company_check_card2.setImageDrawable(new BitmapDrawable(photo));

			}
		}
	}

	/**
	 * Builds a name from the current time: IMG_, then the date and time as yyyyMMdd_HHmmss, then
	 * .jpg. The quotes keep IMG as literal text.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Builds a new dialog on every tap, and only its gallery and cancel buttons get listeners
	 * here. The gallery choice starts the pick with RESULT_LOAD_IMAGE, then closes the dialog.
	 */
	private void dialogPic() {
		dialogpic = new DialogKindPic(this);
		dialogpic.setTitle("选择图片");

		// 相册
		dialogpic.photo.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
				dialogpic.dismiss();

			}
		});

		dialogpic.cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialogpic.dismiss();
			}
		});

		dialogpic.show();

	}

	/**
	 * Shared loader instance that setcompany uses to fetch card pictures from the server.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 初始化页面
	 */
	private void setcompany() {
		// Server pictures load after the cached ones from setInfo and replace them on screen and
		// in the cache file, unless a card was picked on this visit.
		if (!companyModel.idnumber.equals("null")) {
			company_check_idcard.setText(companyModel.idnumber);
		}
		
		if(!companyModel.phone.equals("null")){
			company_check_phone.setText(companyModel.phone);
		}
		
		if (!companyModel.code1.equals("null")) {
			// code1 is used as a path under the server base URL; a failed or cancelled load does
			// nothing, so the cached picture stays.
			imageLoader.loadImage("http://api.adsite.example/" + companyModel.code1,
					new ImageLoadingListener() {

						public void onLoadingStarted(String imageUri, View view) {

						}

						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The check runs when loading completes, not when it starts, so a card
							// picked while the download was running is not overwritten.
							if (loadedImage != null && file1 == null) {
								company_check_card1.setImageBitmap(loadedImage);
								AdConst.saveImage(ProtocolConst.CAMERAPATH
										+ "/"
										+ shared.getString("uid", "")
										+ "-companycard1.jpg", loadedImage);
							}

						}

						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});

		}

		// Works like card 1, using code2, file2 and the companycard2 file.
		if (!companyModel.code2.equals("null")) {
			imageLoader.loadImage("http://api.adsite.example/" + companyModel.code2,
					new ImageLoadingListener() {

						public void onLoadingStarted(String imageUri, View view) {

						}

						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (loadedImage != null && file2 == null) {
								company_check_card2.setImageBitmap(loadedImage);
								AdConst.saveImage(ProtocolConst.CAMERAPATH
										+ "/"
										+ shared.getString("uid", "")
										+ "-companycard2.jpg", loadedImage);
							}

						}

						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Every reply is first passed to Debug_method, and routing then goes by a substring of the
		// request URL.
		AdConst.Debug_method(jo, this);
		if (url.contains("companyinfoGet")) {
			setcompany();
		} else if (url.contains("companydataPost")) {
			// A succeed value of 1 means the upload was accepted; any other value shows the
			// server's error_desc.
			if (companyModel.companydatasetStatus.succeed == 1) {
				Toast.makeText(this, "设置成功", 1000).show();
			} else {
				Toast.makeText(this, companyModel.companydatasetStatus.error_desc, 1000).show();
			}
		}

	}
}
