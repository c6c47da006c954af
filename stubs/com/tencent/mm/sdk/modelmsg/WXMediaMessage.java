// Stand-in for the legacy WeChat SDK's WXMediaMessage: the shared page with its title and text;
// nothing is sent, so the page and thumbnail are not kept.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject) {
	}

	public void setThumbImage(Bitmap thumb) {
	}
}
