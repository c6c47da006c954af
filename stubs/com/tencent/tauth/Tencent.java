// Stand-in for the Tencent QQ SDK's entry point: there is no QQ client or share service here, so
// every share reports an error to its listener and sends nothing. The last share's params are kept
// for tests to read.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static Bundle lastShare;

	private Tencent() {
	}

	/**
	 * The app id and context are ignored, where the SDK ties the instance to them.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		listener.onError(new UiError());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		listener.onError(new UiError());
	}
}
