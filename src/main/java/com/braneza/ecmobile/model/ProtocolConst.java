/*
 * The path is computed once, when the class loads, from the external storage directory at that
 * moment.
 */
package com.braneza.ecmobile.model;

import android.os.Environment;

public class ProtocolConst {
	/** Folder of the saved QR code images. */
	public static final String FILEPATH = Environment.getExternalStorageDirectory() + "/liuzhi/qrcode";
}
