/*
 * On create it registers with a WordModel and asks for the stored word; the myAdwordGet reply
 * fills the text, link and image fields. Tapping the image opens the gallery, then the system
 * crop, and the crop is written to word.jpg and kept in file. Submit sends the text, link and that
 * file through wordSet, and the AdwordPost reply finishes the screen on success or shows the
 * error.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.cons.YipingApp;
import com.brivovel.ad.model.TEAMWORD;
import com.brivovel.ad.model.WordModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The team slogan the user shows to the members he invited: loads it, edits its text and link,
 * picks its image from the gallery (cropped like the banner the members see) and saves them.
 */
public class MyownwordActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	/**
	 * Request codes telling the gallery result from the crop result in onActivityResult.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int RESULT_CROP = 3;
	private EditText myownword_text;
	private EditText myownword_url;
	private ImageView myownword_image;
	/**
	 * The saved crop; stays null until a crop comes back.
	 */
	private File file;
	private WordModel wordModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myownword);

		myownword_text = (EditText) findViewById(R.id.myownword_text);
		myownword_url = (EditText) findViewById(R.id.myownword_url);
		myownword_image = (ImageView) findViewById(R.id.myownword_image);
		myownword_image.setOnClickListener(this);
		findViewById(R.id.myownword_back).setOnClickListener(this);
		findViewById(R.id.myownword_submit).setOnClickListener(this);

		wordModel = new WordModel(this);
		// Registered before the request is sent; onDestroy removes it so the model stops calling a
		// closed screen.
		wordModel.addResponseListener(this);
		wordModel.wordget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myownword_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.myownword_submit:
			String text = myownword_text.getText().toString();
			// Only the text is required; an empty link is sent as it is.
			if (text.equals("")) {
				Toast.makeText(this, "口号不能为空", 1000).show();
			} else {
				// The loaded word is sent back with the new text and link, so its other fields are kept.
				TEAMWORD teamword = wordModel.teamword != null ? wordModel.teamword : new TEAMWORD();
				teamword.adwordtext = text;
				teamword.adwordurl = myownword_url.getText().toString();
				// file is null unless an image was picked here, so the loaded image is kept.
				wordModel.wordSet(teamword, file);
			}
			break;
		case R.id.myownword_image:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					RESULT_LOAD_IMAGE);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		if (url.contains("myAdwordGet")) {
			// Nothing is filled while the model's getStatus is null.
			if (wordModel.getStatus != null) {
				TEAMWORD word = wordModel.teamword;
				// The text "null" counts as missing, like a null field, so it never appears in the
				// box.
				if (word.adwordtext != null && !word.adwordtext.equals("null")) {
					myownword_text.setText(word.adwordtext);
				}
				if (word.adwordurl != null && !word.adwordurl.equals("null")) {
					myownword_url.setText(word.adwordurl);
				}
				// An empty image path is skipped too; the path is relative and joined to the
				// server root.
				if (word.adwordimage != null && !word.adwordimage.equals("null") && !word.adwordimage.equals("")) {
					ImageLoader.getInstance().displayImage("http://api.app.example/" + word.adwordimage,
							myownword_image, YipingApp.fullSizeOptions);
				}
			}
		} else if (url.contains("AdwordPost")) {
			// responseStatus holds the model's status of the save reply; only succeed equal to 1
			// closes the screen.
			if (wordModel.responseStatus.succeed == 1) {
				Toast.makeText(this, "保存成功", 1000).show();
				finish();
			} else {
				Toast.makeText(this, wordModel.responseStatus.error_desc, 1000).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop, or one without data, leaves file and the image view as they
		// were.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == RESULT_LOAD_IMAGE) {
			// The picked image is cropped to the 9:5 of the banner members see; the crop comes
			// back as the "data" extra.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 9);
			intent.putExtra("aspectY", 5);
			// 360 by 200 keeps that ratio: 360 / 200 = 1.8 = 9 / 5.
			intent.putExtra("outputX", 360);
			intent.putExtra("outputY", 200);
			// return-data asks for the bitmap itself in the result instead of a file, which the
			// crop branch below reads.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, RESULT_CROP);
		} else if (requestCode == RESULT_CROP && data.getExtras() != null) {
			Bitmap photo = data.getExtras().getParcelable("data");
			try {
				// A fixed name, so each new crop overwrites the previous one.
				file = new File(ProtocolConst.CAMERAPATH + "/word.jpg");
				FileOutputStream out = new FileOutputStream(file);
				// JPEG at quality 100, the least lossy setting.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The preview shows the bitmap itself, not the saved file.
			myownword_image.setImageBitmap(photo);
		}
	}

	@Override
	protected void onDestroy() {
		wordModel.removeResponseListener(this);
		super.onDestroy();
	}
}
