package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.ecmobile.model.GoodDetailModel;
import com.brivovel.ad.component.ShareDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class WebviewActivity extends BaseActivity{
	/**
	 * Serves both as the substring tested and as the prefix added before loading.
	 */
	private static String http = "http://";
	private WebView webView;
	private TextView title;
	private ImageView back;
	private String web_title;
	private String website;
	private GoodDetailModel goodsModel;
	private ShareDialog share;
	private TextView web_share;
	
	private Tencent mTencent; //qq或空间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b6_product_desc);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		website = getIntent().getStringExtra("web_url");
		web_title = getIntent().getStringExtra("web_title");
		getIntent().getIntExtra("id", 0);
		
		web_share = (TextView)findViewById(R.id.web_share);
		web_share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showShare();
			}
			
		});
		
		title = (TextView)findViewById(R.id.web_title);
		title.setText(web_title);
		back = (ImageView)findViewById(R.id.web_back);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		webView = (WebView)findViewById(R.id.help_web);
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	view.loadUrl(url);
                return true;
            }
        });
		// The page starts at 25 percent scale, with zoom allowed through the built-in controls set
		// below.
		webView.setInitialScale(25);
		
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		if(website.contains(http) || website.contains("https://")){
			webView.loadUrl(website);
		}else{
			webView.loadUrl(http+website);
		}
	}
	
	private void showShare() {
		// A new dialog is built on each tap, and each option dismisses it after acting.
		share = new ShareDialog(this);
		share.setTitle("分享给你的好友");
		share.qq.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				onClickShare();
				share.dismiss();
			}});
		share.qqzone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				shareToQzone();
				share.dismiss();
			}});
		share.weixin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Toast.makeText(WebviewActivity.this, "对不起 该接口暂未打通", 1000).show();
				share.dismiss();
			}});
		share.pengyou.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Toast.makeText(WebviewActivity.this, "对不起 该接口暂未打通", 1000).show();
				share.dismiss();
			}});
		share.show();
	}
	
	private void onClickShare() {
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", "示例应用");
	    params.putString("summary",  "您的事业  您的平台");
	    params.putString("targetUrl",  website);
	    params.putString("imageUrl", "http://api.sharehost.example/logo.jpg");
		params.putString("appName", "加入示例应用  建造自己的事业");
		params.putInt("cflag", 2);
	    mTencent.shareToQQ( this, params, new BaseUiListener());
	}
	
	private void shareToQzone () {
        //分享类型
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例应用");//必填
        params.putString("summary", "您的平台  您的事业");//选填
        params.putString("targetUrl", website);//必填
        // Qzone takes its images as a list, so the one logo URL is wrapped in an ArrayList.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://api.sharehost.example/logo.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        params.putInt("cflag", 1);
        mTencent.shareToQzone(this, params, new BaseUiListener());
	}
	
    /**
     * Every callback is empty, so the outcome of a QQ or Qzone share is never reported to the
     * user.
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
