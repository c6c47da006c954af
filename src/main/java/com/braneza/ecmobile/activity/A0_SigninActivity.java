/*
 * Runs the sign-in screen: it reads a user name and password, shows a toast for each length or
 * empty-field problem, and sends the login request through LoginModel. This activity listens to
 * both LoginModel and MydataModel, and their replies arrive in OnMessageResponse. On a successful
 * reply it returns RESULT_OK with a "login" extra, asks MydataModel for the user's data and
 * closes. The register and forgotten-password links open their own activities.
 */
package com.braneza.ecmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.activity.StartActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.model.LoginModel;
import com.brivovel.ad.activity.ForgetpassActivity;
import com.brivovel.ad.activity.MyofficerActivity;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.fragment.ManagePageFragment;
import com.brivovel.ad.model.MydataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class A0_SigninActivity extends BaseActivity implements OnClickListener,BusinessResponse {

	/**
	 * Request code checked in onActivityResult; a result with this code and non-null data closes
	 * this screen as signed in.
	 */
	private static final int REQUEST_SIGN_UP=1;
	private EditText userName;
	private EditText password;
	private Button login;
	private TextView register;
	private TextView pass_found;
	private ImageView back;
	private String name,psd;
	/**
	 * Replaced on every accepted login tap, so OnMessageResponse reads the status of the latest
	 * request.
	 */
	private LoginModel loginModel;
	/**
	 * Built once; because this activity listens to it, its replies also reach OnMessageResponse,
	 * which acts only on URLs containing "userloginGet".
	 */
	private MydataModel mydataModel;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ad_login_and_registe);
        back = (ImageView) findViewById(R.id.login_back);
        login = (Button) findViewById(R.id.my_ad_login);
        userName = (EditText) findViewById(R.id.login_name);
        password = (EditText) findViewById(R.id.login_password);
        register = (TextView) findViewById(R.id.login_register);
        pass_found = (TextView) findViewById(R.id.forget_pass);
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pass_found.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        pass_found.setOnClickListener(this);
        if(mydataModel==null)
			mydataModel=new MydataModel(this);
		mydataModel.addResponseListener(this);
    }

	@Override
	public void onClick(View v) {
		// Messages are looked up on each click, so they follow the current locale.
		Resources resource = getBaseContext().getResources();
        String nameEmpty = resource.getString(R.string.user_name_cannot_be_empty);
        String passwordEmpty = resource.getString(R.string.password_cannot_be_empty);
		switch(v.getId())
		{
		case R.id.login_back:
			finish();
			CloseKeyBoard();
			break;
		case R.id.login_register:
			startActivity(new Intent(this,MyofficerActivity.class));
			break;
		case R.id.my_ad_login:
			name = userName.getText().toString();
			psd = password.getText().toString();
			// Each check runs on its own. For example, name "a" with password "abc" shows both
			// too-short toasts, and no request is sent because the name is under 2 characters.
			if(name.length()<2)
			{
				Toast.makeText(A0_SigninActivity.this,resource.getString(R.string.username_too_short),1000).show();
			}
			if(name.length()>20)
			{
				Toast.makeText(A0_SigninActivity.this,resource.getString(R.string.username_too_long),1000).show();
			}
			if(psd.length()<6)
			{
				Toast.makeText(A0_SigninActivity.this,resource.getString(R.string.password_too_short),1000).show();
			}
			if(psd.length()>20)
			{
				Toast.makeText(A0_SigninActivity.this,resource.getString(R.string.password_too_long),1000).show();
			}
			if("".equals(name))
			{
				Toast.makeText(A0_SigninActivity.this,nameEmpty,1000).show();
			}
			// A non-empty password with a name of 2 to 20 characters sends the request; the
			// password length checks above only show messages.
			if("".equals(psd))
			{
				Toast.makeText(A0_SigninActivity.this,passwordEmpty,1000).show();
			}
			else if(name.length()>=2 && name.length()<=20)
			{
				// The listener is registered before login() is called so the reply is delivered to
				// this activity.
				loginModel = new LoginModel(this);
				loginModel.addResponseListener(this);
				// The shared StartActivity.address is passed along with the typed credentials.
				loginModel.login(name,psd,StartActivity.address);
				
				// The keyboard is hidden only after a request has been sent; rejected input leaves
				// it open for correction.
				CloseKeyBoard();
			}
			break;
		case R.id.forget_pass:
			startActivity(new Intent(this,ForgetpassActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException {
		AdConst.Debug_method(jo,this);
		// Replies from other requests, including MydataModel's, are ignored here.
		if (url.contains("userloginGet")) {
			// The value 1 marks success; the "login" extra tells the calling screen that sign-in
			// happened, and the data fetch starts before the screen closes.
			if (loginModel.responseStatus.succeed == 1) {
				Intent intent = new Intent();
				intent.putExtra("login", true);
				setResult(RESULT_OK, intent);
				mydataModel.getMydata();
				finish();
			}
			else {
				// On failure the server's error text is shown and the screen stays open.
				Toast.makeText(this, loginModel.responseStatus.error_desc, 1000).show();
			}
		}
		
	}
	



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_SIGN_UP && data != null) {
			
			
			Intent intent = new Intent();
			intent.putExtra("login", true);
			setResult(RESULT_OK, intent);
			finish();
			// finish() only schedules closing, so the static refresh flag is still set after it.
			ManagePageFragment.isRefresh = true;

		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        // Back is consumed here; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    
    // 关闭软键盘
    public void CloseKeyBoard()
    {
        userName.clearFocus();
        // The keyboard is hidden using the name field's window token, which works whichever field
        // had focus.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
    }

}
