/*
 * Presents four share targets and turns a tap on each into one outgoing share: two go through the
 * Tencent QQ SDK and two through the WeChat SDK. onCreate builds both SDK clients, opens the
 * userInfo preferences and wires every tile to onClick, which dispatches by view id. The QQ and
 * Qzone paths read the stored uid to build the link they share, while the WeChat path sends a
 * fixed link. Share results from QQ and Qzone come back to a listener whose callbacks do nothing.
 */
package com.brivovel.ad.activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One handle serves both the QQ friend share and the Qzone share; it is created once in
	 * onCreate.
	 */
	private Tencent mTencent; //qq或空间
	private LinearLayout shareto_qq,shareto_qqroom,shareto_weixin,shareto_pengyou;

	/**
	 * Only the uid key of this file is read here, when a QQ or Qzone link is built.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	private IWXAPI api;//微信
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharedto);
		
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		
		// Registration uses the same id the client was created with and happens here, before
		// share2weixin can call sendReq.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor=shared.edit();
		
		shareto_qq = (LinearLayout)findViewById(R.id.shareto_qq);
		shareto_qqroom = (LinearLayout)findViewById(R.id.shareto_qqroom);
		shareto_weixin = (LinearLayout)findViewById(R.id.shareto_weixin);
		shareto_pengyou = (LinearLayout)findViewById(R.id.shareto_pengyou);
		
		shareto_qq.setOnClickListener(this);
		shareto_qqroom.setOnClickListener(this);
		shareto_weixin.setOnClickListener(this);
		shareto_pengyou.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The two QQ tiles each have their own builder; the two WeChat tiles share one builder and
		// differ only in the scene value passed, 1 for shareto_weixin and 0 for shareto_pengyou.
		switch (v.getId())
		{
		case R.id.shareto_qq:
			onClickShare();
			break;
		case R.id.shareto_qqroom:
			shareToQzone();
			break;
		case R.id.shareto_weixin:
			share2weixin(1);
			break;
		case R.id.shareto_pengyou:
			share2weixin(0);
			break;
		default:
			break;
		}
	}
	
	private void onClickShare() {
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", "示例应用");
	    params.putString("summary",  "您的事业  您的平台");
	    // The link carries the saved uid as its u parameter; getString falls back to an empty
	    // string, so with no uid saved the link ends in u= with nothing after it.
	    params.putString("targetUrl",  "http://api.sharehost.example/?u="+shared.getString("uid", ""));
	    params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
	    params.putString("appName", "加入示例应用  建造自己的事业");
	    params.putInt("cflag", 2);
	    mTencent.shareToQQ( this, params, new BaseUiListener());
	}
	
	private void shareToQzone () {
        //分享类型
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例应用");//必填
        params.putString("summary", "您的事业  您的平台");//选填
        params.putString("targetUrl", "http://api.sharehost.example/?u="+shared.getString("uid", ""));//必填
        // Qzone takes its images as a list, so the single URL is wrapped in an ArrayList under the
        // same imageUrl key.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://media-cdn.tripadvisor.com/media/photo-s/01/3e/05/40/the-sandbar-that-links.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        params.putInt("cflag", 1);
        mTencent.shareToQzone(this, params, new BaseUiListener());
	}
	
    private void share2weixin(int flag) {
    	// Without the WeChat client installed, a toast is shown and no request is sent.
    	if(!api.isWXAppInstalled()){
    		Toast.makeText(this,"您还未安装微信客户端", Toast.LENGTH_SHORT).show();
    		return;
    	}else{
    		WXWebpageObject webpage = new WXWebpageObject();
        	// Unlike the QQ paths, this link is fixed and does not include the uid.
        	webpage.webpageUrl = "http://baidu.com";
        	WXMediaMessage msg = new WXMediaMessage(webpage);
        	msg.title = "示例应用";
        	msg.description = "您的事业  您的平台";
        	// The thumbnail is decoded from the bundled logo_s drawable on every share.
        	msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.logo_s));

        	SendMessageToWX.Req req = new SendMessageToWX.Req();
        	// The current time in milliseconds tags each request, so two shares get distinct
        	// transaction ids unless sent in the same millisecond.
        	req.transaction = String.valueOf(System.currentTimeMillis());
        	req.message = msg;
        	// flag goes straight through as the scene, so the caller alone decides the
        	// destination.
        	req.scene = flag;
        	api.sendReq(req);
    	}
    }
	
    /**
     * Every callback is empty, so cancel, success and error all end silently.
     */
    private class BaseUiListener implements IUiListener {
		
		@Override
 		public void onCancel() {}

		@Override
		public void onComplete(Object arg0) {}

		@Override
		public void onError(UiError arg0) {}
	}
}
