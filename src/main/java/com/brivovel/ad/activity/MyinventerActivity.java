/*
 * Shows the user's invite link, built from the uid saved in the "userInfo" preferences, and offers
 * several ways to pass it on. A long press copies the link, a tap opens it in WebviewActivity, the
 * QR panel opens MyownQRcodeActivity, and the web panel opens a ShareDialog. onCreate must assign
 * mTencent and shared before any share handler runs, because showShare's QQ and Qzone buttons
 * build a Bundle of share values from the saved uid and hand it to the QQ SDK with a
 * BaseUiListener. The two WeChat buttons in that dialog only show a toast.
 */
package com.brivovel.ad.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.brivovel.ad.component.ShareDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class MyinventerActivity extends BaseActivity{
	private ImageView myinventer_back;
	private LinearLayout myinventer_qrcode,myinventer_web;
	private TextView myinventer_url;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Built once in onCreate. The long-press copy reads this field, while the tap handler reads
	 * the label's text, which holds the same string.
	 */
	private String url;
	private ShareDialog share;
	private Tencent mTencent;
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinventer);
		//初始化qq分享入口类
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		//初始化微信入口类
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		myinventer_back = (ImageView) findViewById(R.id.myinventer_back);
		myinventer_qrcode = (LinearLayout) findViewById(R.id.myinventer_qrcode);
		myinventer_web = (LinearLayout) findViewById(R.id.myinventer_web);
		myinventer_url = (TextView) findViewById(R.id.myinventer_url);
		// A missing uid gives an empty default, so the link then ends in "u=" with nothing after
		// it.
		url = "http://api.sample.example/?u="+shared.getString("uid", "");
		myinventer_url.setText(url);
		myinventer_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		myinventer_url.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(url); 
				Toast.makeText(MyinventerActivity.this, "链接已复制到剪贴板", 1000).show();
				// Returning true consumes the long press, so the click listener below does not
				// also fire and open the web view.
				return true;
			}
		});
		myinventer_url.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyinventerActivity.this, WebviewActivity.class);
				// Passes the label's current text rather than the url field.
				intent.putExtra("web_url", myinventer_url.getText().toString());
				intent.putExtra("web_title", "我的邀请");
				startActivity(intent);
			}
		});
		
		myinventer_qrcode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyinventerActivity.this, MyownQRcodeActivity.class));
			}
		});
		
		myinventer_web.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
		
	}

	
	/**
	 * 初始化分享Dialog
	 */
	private void showShare() {
		// A new dialog and a new set of listeners are created on every tap of the web panel.
		share = new ShareDialog(this);
		share.setTitle("分享给你的好友");
		
		// Each share button runs its action before dismissing the dialog.
		share.qq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickShare();
				share.dismiss();
			}
		});
		
		share.qqzone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToQzone();
				share.dismiss();
			}
		});
		
		// Both WeChat buttons only show a notice and send nothing.
		share.weixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(MyinventerActivity.this, "对不起 该接口暂未打通", 1000).show();
				share.dismiss();
			}
		});
		
		share.pengyou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(MyinventerActivity.this, "对不起 该接口暂未打通", 1000).show();
				share.dismiss();
			}
		});
		
		share.show();
	}
	
	
	/**
	 * QQ分享
	 */
	private void onClickShare() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例应用");
        params.putString("summary",  "您的事业  您的平台");
        // Rebuilds the link from the preference each time instead of reading the url field.
        params.putString("targetUrl",  "http://api.sample.example/?u="+shared.getString("uid", ""));
        params.putString("imageUrl", "http://api.sample.example/logo.jpg");
        params.putString("appName",  "加入示例应用  建造自己的事业");
        params.putInt("cflag",  2);
        // The outcome goes to BaseUiListener.
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }
	
	
	/**
	 * 分享Qzone
	 */
	private void shareToQzone () {
        //分享类型
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例应用");
        params.putString("summary", "您的平台  您的事业");
        params.putString("targetUrl",  "http://api.sample.example/?u="+shared.getString("uid", ""));
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://api.sample.example/logo.jpg");
        // Qzone receives imageUrl as a string list, while the QQ share above passes a single
        // string.
        params.putStringArrayList("imageUrl", imageUrls);
        params.putInt("cflag", 1);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }
	
	
	
	/**
	 * Returns after a toast if the WeChat client is missing. Otherwise it wraps a web page in a
	 * media message with a thumbnail decoded from R.drawable.logo_s and sends it. flag is copied
	 * into req.scene, and the current time in milliseconds serves as the transaction id.
	 */
	private void share2weixin(int flag) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://baidu.com";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "示例应用";
            msg.description = "您的事业  您的平台";
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.logo_s));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            api.sendReq(req);
        }
	}
    

    /**
     * Share callback used by both QQ and Qzone. All three bodies are empty, so results, errors and
     * cancels change nothing here.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }
	
}
