/*
 * Fixed folder paths on external storage, worked out once when the class loads; YipingApp creates
 * them at start.
 */
package com.brivovel.ad.cons;

import android.os.Environment;

public class ProtocolConst {
	/** Folder of the photos the screens take or crop. */
	public static final String CAMERAPATH = Environment.getExternalStorageDirectory() + "/liuzhi/camera";
	/** Folder of the cached copies of uploaded pictures. */
	public static final String PICCACHE = Environment.getExternalStorageDirectory() + "/liuzhi/cache";
}
