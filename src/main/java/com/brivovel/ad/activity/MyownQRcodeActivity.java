/*
 * Renders the user's invite link, built from the saved uid, as a 200 by 200 QR bitmap and shows it
 * on screen. The user can save it as a PNG under ProtocolConst.FILEPATH, named from the uid.
 * createImage runs in onCreate and fills the bitmap field. A long press writes that bitmap to the
 * file unless a non-empty file is already there. A tap opens ImageBigpic on the saved file, but
 * only once that file exists and has content.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.ecmobile.model.ProtocolConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class MyownQRcodeActivity extends BaseActivity {

	private ImageView myown_qrcode_back,myown_qrcode_show;
	private Bitmap bitmap;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private FileOutputStream out = null;
	private File file;
	/**
	 * Appended to the uid, so each user gets a separate file name. An empty uid leaves only this
	 * suffix.
	 */
	private static String filename = "-Samplecode.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myown_qrcode);

		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		myown_qrcode_back = (ImageView) findViewById(R.id.myown_qrcode_back);
		myown_qrcode_show = (ImageView) findViewById(R.id.myown_qrcode_show);
		createImage();
		file = new File(ProtocolConst.FILEPATH,shared.getString("uid", "")+filename);

		myown_qrcode_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		myown_qrcode_show.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// File.length returns 0 for a missing file, so a tap does nothing until a long
				// press has saved the image.
				if (file!=null&&file.length()!=0) {
					Intent intent = new Intent(MyownQRcodeActivity.this,ImageBigpic.class);
					intent.putExtra("FilePath", file.getAbsolutePath());
					startActivity(intent);
				}
			}
		});
		
		
		myown_qrcode_show.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// An existing non-empty file is left as it is, while a missing or empty one is
				// written from the current bitmap.
				if (file.exists()&&file.length()!=0) {
					Toast.makeText(MyownQRcodeActivity.this, "二维码已存在", 1000).show();
				}else {	
					try {
						out = new FileOutputStream(file);
						// PNG is lossless, so compress ignores the quality value 100.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						Toast.makeText(MyownQRcodeActivity.this, "二维码已保存", 1000).show();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// Flush and close run in their own try, so an IOException there is logged
					// apart from a failure to open the file.
					try {
						// the stream is null when the file could not be opened
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Encodes the link with a UTF-8 character-set hint into a 200 by 200 matrix and copies it row
	 * by row into an ARGB pixel array at index y * 200 + x. For example, the module at x=3, y=2
	 * lands at index 403. Set modules become opaque black and the rest opaque white. A
	 * WriterException is logged, leaving bitmap unset and the view empty.
	 */
	private void createImage() {

		try {
			QRCodeWriter writer = new QRCodeWriter();
			String text = "http://api.sample.example/?u="+shared.getString("uid", "");
			if (text==null||"".equals(text) || text.length() < 1) {
				return;
			}
			// 把输入的文本转为二维码
			BitMatrix martix = writer.encode(text, BarcodeFormat.QR_CODE, 200, 200);

			System.out.println("w:" + martix.getWidth() + "h:"
					+ martix.getHeight());

			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);
			int[] pixels = new int[200 * 200];
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * 200 + x] = 0xff000000;
					} else {
						pixels[y * 200 + x] = 0xffffffff;
					}
				}
			}

			bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
			myown_qrcode_show.setImageBitmap(bitmap);

		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
