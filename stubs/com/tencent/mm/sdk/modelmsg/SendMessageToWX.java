// Stand-in for the legacy WeChat SDK's SendMessageToWX: the share request.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
	/**
	 * Unlike the SDK's Req, this one extends no BaseReq and defines no scene constants.
	 */
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
