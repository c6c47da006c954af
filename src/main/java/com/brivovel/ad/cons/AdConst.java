/*
 * Holds the server address that every model reads, plus small helpers: building one action's URL,
 * logging a reply under the caller's class name, and saving a bitmap as a JPEG.
 */
package com.brivovel.ad.cons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class AdConst {
	/**
	 * The server's entry point, the string resource server_address; YipingApp sets it at start.
	 */
	public static String SERVER_ADDRESS = "";

	/**
	 * The address of one server action: one fixed string per module and action pair.
	 */
	public static String getMyselfAddress(String module, String action) {
		// For example, module Apiadsense and action visitadsense give SERVER_ADDRESS followed by
		// ?m=Apiadsense&a=visitadsense. Neither value is URL-encoded, so callers pass plain
		// identifiers.
		return SERVER_ADDRESS + "?m=" + module + "&a=" + action;
	}

	/**
	 * Logs a reply a screen received; a missing reply is logged too.
	 */
	public static void Debug_method(JSONObject jo, Context context) {
		// String.valueOf writes null for a missing reply instead of throwing, and a null context
		// falls back to the tag AdConst.
		Log.d(context == null ? "AdConst" : context.getClass().getSimpleName(), String.valueOf(jo));
	}

	/**
	 * Writes the bitmap to path as a JPEG.
	 */
	public static void saveImage(String path, Bitmap bm) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality is 90 of 100, and any existing file at path is overwritten.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			// A failure is only printed, so the caller cannot tell whether the file was written.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
