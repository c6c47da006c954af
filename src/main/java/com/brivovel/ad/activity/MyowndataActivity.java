/*
 * Shows and edits the signed-in user's profile: nickname, gender, birth date, monthly pay and head
 * picture. onCreate first fills the fields from the "userdata" preferences and a cached head image
 * file. It then asks MydataModel for the server copy and registers this activity as its listener,
 * so OnMessageResponse later overwrites the fields through setUserData. Edits only change the
 * TextViews; finish or submit copies those texts into the shared MyData instance and sends them
 * with the picture file, and a successful save closes the screen. A new picture goes through
 * gallery pick, crop and setPicToView, which writes it to a per-uid file.
 */
package com.brivovel.ad.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.brivovel.ad.component.DialogKindInputName;
import com.brivovel.ad.component.DialogKindPic;
import com.brivovel.ad.component.DialogKindSex;
import com.brivovel.ad.component.Dialogpaylist;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.model.MyData;
import com.brivovel.ad.model.MydataModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyowndataActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private ImageView myown_data_back;
	private LinearLayout myown_data_head;
	private ImageView myown_data_head_image;
	private LinearLayout myown_data_card;
	private LinearLayout myown_data_account;
	private TextView myown_data_account_show;
	private LinearLayout myown_data_sex;
	private TextView myown_data_sex_show;
	private LinearLayout myown_data_birth;
	private TextView myown_data_birth_show;
	private LinearLayout myown_data_pay;
	private TextView myown_data_pay_show;
	private LinearLayout myown_data_moredata;
	
	private Button myown_data_finish;
	private Drawable drawable;
	private Uri imageUri;
	private Button myown_data_submit;
	private DialogKindInputName dialoginputName;
	private DialogKindInputName dialoginputAccount;
	private DialogKindPic dialogpic;
	private DialogKindSex dialogsex;
	private Dialogpaylist paylist;
	private MyDialog mDialog;
	/**
	 * Shared loader instance, used only by setUserData to fetch the server head picture.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The head picture saved during this visit, set by onActivityResult or setPicToView; it stays
	 * null until one is written, and is passed to setMydata as is.
	 */
	private File file;
	private File cache;
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private Thread thread;
	/**
	 * "userInfo" supplies the "uid" that names the cached head file; "userdata" holds cached
	 * profile values read only by setInit.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private SharedPreferences userDataShared;
	private MydataModel dataModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myown_data);
		shared = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		editor = shared.edit();
		userDataShared = getSharedPreferences("userdata", Activity.MODE_PRIVATE);
		
		myown_data_back = (ImageView) findViewById(R.id.myown_data_back);
		myown_data_head = (LinearLayout) findViewById(R.id.myown_data_head);
		myown_data_head_image = (ImageView) findViewById(R.id.myown_data_head_image);
		myown_data_card = (LinearLayout) findViewById(R.id.myown_data_card);
		myown_data_account = (LinearLayout) findViewById(R.id.myown_data_account);
		myown_data_account_show = (TextView) findViewById(R.id.myown_data_account_show);
		myown_data_sex = (LinearLayout) findViewById(R.id.myown_data_sex);
		myown_data_sex_show = (TextView) findViewById(R.id.myown_data_sex_show);
		myown_data_birth = (LinearLayout) findViewById(R.id.myown_data_birth);
		myown_data_birth_show = (TextView) findViewById(R.id.myown_data_birth_show);
		myown_data_pay = (LinearLayout) findViewById(R.id.myown_data_pay);
		myown_data_pay_show = (TextView) findViewById(R.id.myown_data_pay_show);
		myown_data_moredata = (LinearLayout) findViewById(R.id.myown_data_moredata);
		myown_data_finish = (Button) findViewById(R.id.myown_data_finish);
		myown_data_submit = (Button) findViewById(R.id.myown_data_submit);
		
		myown_data_back.setOnClickListener(this);
		myown_data_head.setOnClickListener(this);
		myown_data_head_image.setOnClickListener(this);
		myown_data_card.setOnClickListener(this);
		myown_data_account.setOnClickListener(this);
		myown_data_sex.setOnClickListener(this);
		myown_data_birth.setOnClickListener(this);
		myown_data_pay.setOnClickListener(this);
		myown_data_submit.setOnClickListener(this);
		myown_data_moredata.setOnClickListener(this);
		myown_data_finish.setOnClickListener(this);
		
		// Runs before the model request so cached values appear at once; setUserData replaces them
		// when the server reply arrives.
		setInit();
		
		// The field has no initializer, so on a new instance this branch always runs and each
		// onCreate sends one profile request.
		if (dataModel == null) {
			dataModel = new MydataModel(this);
			dataModel.getMydata();
		}
		dataModel.addResponseListener(this);

	}

	private void setInit() {
		// The path is CAMERAPATH plus "/" plus the uid plus "-temp.jpg"; for uid "42" that is
		// CAMERAPATH/42-temp.jpg. The same path is written by onActivityResult, setPicToView and
		// setUserData, so a later visit shows the last picture without the network. A zero-length
		// file is skipped rather than decoded.
		File head = new File(ProtocolConst.CAMERAPATH + "/" + shared.getString("uid", "") + "-temp.jpg");
		if (head.exists()) {
			if (head.length() > 0) {
				myown_data_head_image.setImageBitmap(BitmapFactory.decodeFile(head.getAbsolutePath()));
			}
		}
		// A stored literal "null" counts as unset and leaves the layout's default text, while a
		// missing key yields "" and blanks the field; the same holds for gender, birth and pay
		// below.
		if (!userDataShared.getString("name", "").equals("null")) {
			myown_data_account_show.setText(userDataShared.getString("name", ""));
		}
		if (!userDataShared.getString("gender", "").equals("null")) {
			myown_data_sex_show.setText(userDataShared.getString("gender", ""));
		}
		if (!userDataShared.getString("birth", "").equals("null")) {
			myown_data_birth_show.setText(userDataShared.getString("birth", ""));
		}
		if (!userDataShared.getString("pay", "").equals("null")) {
			myown_data_pay_show.setText(userDataShared.getString("pay", ""));
		}
	}

	@Override
	public void onClick(View v) {
		// Each row and button is routed by view id; the ids are the ones bound in onCreate.
		switch (v.getId()) {
		case R.id.myown_data_back:
			finish();
			break;
		// Finish and submit behave the same: current view texts go into the MyData singleton, then
		// gender and birth must be set, where "0000-00-00" counts as empty like "". Name and pay
		// may be blank. The toast asks the user to fill in gender and birthday.
		case R.id.myown_data_finish:
			MyData.getinstance().name = myown_data_account_show.getText().toString();
			MyData.getinstance().gender = myown_data_sex_show.getText().toString();
			MyData.getinstance().birth = myown_data_birth_show.getText().toString();
			MyData.getinstance().income = myown_data_pay_show.getText().toString();
			if (MyData.getinstance().gender.equals("")||MyData.getinstance().birth.equals("0000-00-00") || MyData.getinstance().birth.equals("")) {
				Toast.makeText(MyowndataActivity.this, "请填写性别和生日", 1000).show();
			}else {
				// Sends the profile plus file, which may be null if no new picture was saved; the
				// outcome arrives in OnMessageResponse under "myinfoPost".
				dataModel.setMydata(MyData.getinstance(),file);
			}
			break;
		case R.id.myown_data_head:
			dialogPic();
			break;
		case R.id.myown_data_head_image:
			// Prefers the freshly saved local picture; otherwise falls back to the server path
			// from the last fetch. With neither, the tap does nothing.
			if (file != null && file.length() > 0) {
				Intent intent = new Intent(MyowndataActivity.this, ImageBigpic.class);
				intent.putExtra("FilePath", file.getAbsolutePath());
				startActivity(intent);
			}else if (dataModel.mydata.mypic != null) {
				Intent intent = new Intent(MyowndataActivity.this, ImageBigpic.class);
				intent.putExtra("NetPath", dataModel.mydata.mypic);
				startActivity(intent);
			}
			break;
		case R.id.myown_data_card:
			startActivity(new Intent(this, MyownQRcodeActivity.class));
			break;
		case R.id.myown_data_account:
			dialogInputAccount();
			break;
		// Gender needs confirmation first: the dialog reads "Reminder" and "cannot be changed once
		// set, fill in carefully". The picker opens only from the positive button. setUserData
		// disables this row once the server already has a gender.
		case R.id.myown_data_sex:
			{
				mDialog = new MyDialog(MyowndataActivity.this, "提醒", "设置后将不能修改  请慎重填写！");
				mDialog.show();
				mDialog.positive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogSex();
						mDialog.dismiss();
					}
				});

				mDialog.negative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
			break;
		// Same confirm-then-pick flow as gender, opening the date picker; setUserData disables
		// this row when the server already has a real birth date.
		case R.id.myown_data_birth:
			{
				mDialog = new MyDialog(MyowndataActivity.this, "提醒", "设置后将不能修改  请慎重填写！");
				mDialog.show();
				mDialog.positive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						createStartDate();
						mDialog.dismiss();
					}
				});

				mDialog.negative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
			break;
		case R.id.myown_data_pay:
			dialogPaylist();
			break;
		case R.id.myown_data_moredata:
		{
			startActivity(new Intent(MyowndataActivity.this, MyownaccountActivity.class));
		}
			break;
		case R.id.myown_data_submit:
			MyData.getinstance().name = myown_data_account_show.getText().toString();
			MyData.getinstance().gender = myown_data_sex_show.getText().toString();
			MyData.getinstance().birth = myown_data_birth_show.getText().toString();
			MyData.getinstance().income = myown_data_pay_show.getText().toString();
			if (MyData.getinstance().gender.equals("")||MyData.getinstance().birth.equals("0000-00-00") || MyData.getinstance().birth.equals("")) {
				Toast.makeText(MyowndataActivity.this, "请填写性别和生日", 1000).show();
			}else {
				dataModel.setMydata(MyData.getinstance(),file);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		if (url.contains("myinfoGet")) {
			setUserData();
		} else if (url.contains("myinfoPost")) {
			if (dataModel.setdataStatus.succeed == 0) {
				Toast.makeText(this, dataModel.setdataStatus.error_desc, 1000).show();
			} else {
				Toast.makeText(this, "资料修改成功", 1000).show();
				finish();
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery pick result (request 1); it is not used directly but handed to the crop
		// activity, whose result comes back as request 3.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			if (null != data) {
				Uri selectedImage = data.getData();
				startPhotoZoom(selectedImage);
			}
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			Environment.getExternalStorageState();
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			FileOutputStream out = null;
			String filename = ProtocolConst.CAMERAPATH + "/" + shared.getString("uid", "") + "-temp.jpg";
			try {
				file = new File(filename);
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.flush();
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			myown_data_head_image.setImageBitmap(bitmap);// 将图片显示在ImageView里
		} else if (requestCode == 3) {
			if (data != null) {
				setPicToView(data);// 让刚才选择裁剪得到的图片显示在界面上
			}
		}
	}

	/**
	 * Asks the system crop activity for a square 360×360 crop. "return-data" true makes the crop
	 * come back as a Bitmap in the "data" extra, which setPicToView reads, instead of as a file.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true);
		intent.putExtra("circleCrop", "false");
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// With no extras nothing changes, and file keeps whatever value it had before.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			FileOutputStream out = null;
			try {
				String filename = ProtocolConst.CAMERAPATH + "/" + shared.getString("uid", "") + "-temp.jpg";
				file = new File(filename);
				if (!file.exists()) {
					file.createNewFile();
				}
				out = new FileOutputStream(file);
				// Quality 100 keeps the JPEG at maximum quality. On an exception file is cleared, so
				// the next submit sends no broken image, and the bitmap is still shown below.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				file = null;
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The cropped bitmap is displayed whether or not it was saved, so the view can show a
			// picture that file does not hold.
			drawable = new BitmapDrawable(photo);
			myown_data_head_image.setImageDrawable(drawable);
		}
	}

	/**
	 * Builds a name from the current time; the quoted 'IMG' is literal, giving "IMG_", eight date
	 * digits, "_", six time digits and ".jpg".
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * The dialog is prefilled with the current nickname. Submit copies the text only into the
	 * view; nothing reaches the server until finish or submit.
	 */
	private void dialogInputAccount() {
		dialoginputAccount = new DialogKindInputName(this);
		dialoginputAccount.setTitle("填写昵称");
		dialoginputAccount.input.setText(myown_data_account_show.getText().toString());
		dialoginputAccount.submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				myown_data_account_show.setText(dialoginputAccount.input.getText().toString());
				dialoginputAccount.dismiss();
			}
		});
		dialoginputAccount.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialoginputAccount.dismiss();
			}
		});
		dialoginputAccount.show();
	}

	/**
	 * Shows a name dialog whose submit and cancel both only dismiss it; no field is written.
	 */
	private void dialogInputName() {
		dialoginputName = new DialogKindInputName(this);
		dialoginputName.setTitle("填写名字");
		dialoginputName.submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialoginputName.dismiss();
			}
		});
		dialoginputName.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialoginputName.dismiss();
			}
		});
		dialoginputName.show();
	}

	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;

	/**
	 * Offers only a gallery pick, started with RESULT_LOAD_IMAGE; the dialog closes right after
	 * launching it.
	 */
	private void dialogPic() {
		dialogpic = new DialogKindPic(this);
		dialogpic.setTitle("选择图片");
		dialogpic.photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
				dialogpic.dismiss();
			}
		});
		dialogpic.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogpic.dismiss();
			}
		});
		dialogpic.show();
	}

	/**
	 * Writes "男" (male) or "女" (female) into the view, and that text is what finish or submit
	 * later sends as gender; back leaves the value unchanged.
	 */
	private void dialogSex() {
		dialogsex = new DialogKindSex(this);
		dialogsex.setTitle("性别");
		dialogsex.manbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				myown_data_sex_show.setText("男");
				dialogsex.dismiss();
			}
		});
		dialogsex.womanbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				myown_data_sex_show.setText("女");
				dialogsex.dismiss();
			}
		});
		dialogsex.back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogsex.dismiss();
			}
		});
		dialogsex.show();
	}

	/**
	 * The picker opens at today's date, and c also supplies the current year for the check below.
	 */
	private void createStartDate() {
		final Calendar c = Calendar.getInstance();
		DatePickerDialog dpd = new DatePickerDialog(MyowndataActivity.this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, so March arrives as 2 and is shown as 3. No
				// zero padding is added, giving text like "1990-3-5".
				monthOfYear += 1;
				// Only years at least two below the current year Y pass: Y-2 gives Y-1 < Y and is
				// accepted, while Y-1 gives Y < Y and is rejected with a "please enter a correct
				// year" toast.
				if (year + 1 < c.get(Calendar.YEAR))
					myown_data_birth_show.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
				else
					Toast.makeText(getApplicationContext(), "请填写正确年份", 1000).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		dpd.setTitle("请选择日期");
		dpd.show();
	}

	/**
	 * Server values replace the cached ones, and "null" becomes blank. Name and income check only
	 * for "null", while gender and birth also treat "" (and birth "0000-00-00") as unset.
	 */
	private void setUserData() {
		if (!dataModel.mydata.name.equals("null")) {
			myown_data_account_show.setText(dataModel.mydata.name);
		} else {
			myown_data_account_show.setText("");
		}

		if (!dataModel.mydata.gender.equals("null") && !dataModel.mydata.gender.equals("")) {
			myown_data_sex_show.setText(dataModel.mydata.gender);
			// Once the server has a gender, the row stops responding, which enforces the "cannot
			// be changed" warning; birth does the same below.
			myown_data_sex.setClickable(false);
		} else {
			myown_data_sex_show.setText("");
		}
		if (!dataModel.mydata.birth.equals("null") && !dataModel.mydata.birth.equals("") && !dataModel.mydata.birth.equals("0000-00-00")) {
			myown_data_birth_show.setText(dataModel.mydata.birth);
			myown_data_birth.setClickable(false);
		} else {
			myown_data_birth_show.setText("");
		}

		if (!dataModel.mydata.income.equals("null")) {
			myown_data_pay_show.setText(dataModel.mydata.income);
		} else {
			myown_data_pay_show.setText("");
		}

		// The server's relative picture path is appended to a fixed base URL. On success the
		// bitmap is shown and saved to the per-uid file that setInit reads next time. Failure and
		// cancel leave the current image as it is.
		imageLoader.loadImage("http://api.example/" + dataModel.mydata.mypic, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					myown_data_head_image.setImageBitmap(loadedImage);
					AdConst.saveImage(ProtocolConst.CAMERAPATH + "/" + shared.getString("uid", "") + "-temp.jpg", loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

	}

	private void dialogPaylist() {
		paylist = new Dialogpaylist(this);
		paylist.setTitle("月薪");
		// Tapping an item shows its toString text as the pay value and closes the list; there is
		// no separate confirm step.
		paylist.tag_selector_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myown_data_pay_show.setText(paylist.adapter.getItem(position).toString());
				paylist.dismiss();
			}
		});
		paylist.show();

	}

	@Override
	public void onDestroy() {
		// Undoes the addResponseListener from onCreate, so a reply arriving after the screen
		// closes is not delivered to this activity.
		dataModel.removeResponseListener(this);
		super.onDestroy();
	}

}
