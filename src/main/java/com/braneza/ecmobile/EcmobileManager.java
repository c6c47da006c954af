/*
 * Reads the Umeng app key from the manifest meta-data through the package manager; RegisterApp is
 * a callback type that reports only whether registration succeeded.
 */
package com.braneza.ecmobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the service keys the manifest holds.
 */
public class EcmobileManager {

	public interface RegisterApp {
		void onRegisterResponse(boolean success);
	}

	/**
	 * The Umeng key from the manifest's UMENG_APPKEY meta-data, or null when none is configured.
	 */
	public static String getUmengKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data at all.
			return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
