/*
 * Sets shared state that the rest of the app reads through static fields. It must run before any
 * model builds a URL or any screen loads an image. It reads the server address, builds the two
 * display option sets, starts the image loader with the first set, and creates the folders.
 */
package com.brivovel.ad.cons;

import android.app.Application;

import com.ad.liuzhi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * The application: points the models at the server, starts the image loader and makes the
 * folders the screens write into.
 */
public class YipingApp extends Application {
	/** For list and detail images. */
	public static DisplayImageOptions options;
	/** For full-size images. */
	public static DisplayImageOptions fullSizeOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		// getMyselfAddress reads this field on every call, so it has to be set before any model
		// sends a request.
		AdConst.SERVER_ADDRESS = getString(R.string.server_address);
		// The stub, empty-URI and failure cases all show default_image. Power-of-two sampling
		// decodes list images at reduced size.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		// Shows nothing while loading or for an empty URI, and ImageScaleType.NONE decodes the
		// image at full size.
		fullSizeOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE).build();
		// options becomes the loader's default, so display calls made without options use it.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
		// mkdirs also makes any missing parent folders and leaves existing folders as they are.
		new File(ProtocolConst.CAMERAPATH).mkdirs();
		new File(ProtocolConst.PICCACHE).mkdirs();
		new File(com.braneza.ecmobile.model.ProtocolConst.FILEPATH).mkdirs();
	}
}
