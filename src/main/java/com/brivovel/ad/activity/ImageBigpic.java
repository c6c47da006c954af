/*
 * Shows one image full screen, taken from either a local file path or a server-relative path
 * passed as intent extras. Tapping the image closes the screen.
 */
package com.brivovel.ad.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.brivovel.ad.cons.YipingApp;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageBigpic extends BaseActivity {
	private ImageView image_big_pic_show;
	private String filepath = "";
	private String netpath = "";
	private Bitmap image;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_big_pic);
		filepath = getIntent().getStringExtra("FilePath");
		netpath = getIntent().getStringExtra("NetPath");
		image_big_pic_show = (ImageView) findViewById(R.id.image_big_pic_show);
		// Exactly one extra must be present: FilePath alone decodes the local file, NetPath alone
		// loads from the server, and both or neither show the default image.
		if (filepath != null && netpath == null) {
			image = BitmapFactory.decodeFile(filepath);
			image_big_pic_show.setImageBitmap(image);
		} else if (filepath == null && netpath != null) {
			// NetPath is relative to the API host and is loaded asynchronously into the view with
			// the app's full-size display options.
			imageLoader.displayImage("http://api.app.example/" + netpath,
					image_big_pic_show, YipingApp.fullSizeOptions);
		} else {
			image_big_pic_show.setImageResource(R.drawable.default_image);
		}
		image_big_pic_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
