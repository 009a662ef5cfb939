/*
 * Collects a nickname and phone number, posts them to the configured server as command 101, and on
 * a successful reply stores the profile locally and moves on. onCreate reads the launch type and
 * an optional pass-through string from the intent. onClick checks both fields, setlogin builds the
 * nested JSON body, loginexe queues the POST, and the listener from UpResponseListener handles the
 * reply. The launch type decides where the activity goes after success.
 */
package com.mivavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.base.BaseActivity;
import com.mivavel.request.LoginRequset;
import com.mivavel.request.ObjectRequets;
import com.mivavel.response.LoginResponse;
import com.mivavel.response.ObjectResponse;
import com.mivavel.util.JsonStringRequest;
import com.mivavel.util.MediaUtil;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;
import com.mivavel.widget.ClearableEditTextWithIcon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity  extends BaseActivity  implements android.view.View.OnClickListener {
	private ClearableEditTextWithIcon nickname;	
	private ClearableEditTextWithIcon phone;
	public static final String TYPE="type";
	/**
	 * Launch types read from the TYPE extra; any other value, including the default 0, just closes
	 * the screen after success.
	 */
	public static final int GOBACK=1010;
	public static final int GOMAP=1011;	
	public static final int GOSET=10001;
	private int typeValue=0;
	/**
	 * Extra received under TAG_SET_LIST; it is only forwarded unchanged to BackupActivity in the
	 * GOBACK case.
	 */
	private String info;	

	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before calling super.onCreate so the layout id is already in place while the
		// base class runs its setup.
		layoutId=R.layout.activity_login;
		super.onCreate(savedInstanceState);
		nickname=(ClearableEditTextWithIcon)findViewById(R.id.nick_name);
		phone=(ClearableEditTextWithIcon)findViewById(R.id.phone);
		Button done=(Button)findViewById(R.id.login_btn);
		done.setOnClickListener(this);		
		typeValue=this.getIntent().getIntExtra(TYPE, 0);
		info=getIntent().getStringExtra("TAG_SET_LIST");
		initTitle();
	}
	protected void initTitle() {
		super.initTitle();
		TextView title=(TextView)findViewById(R.id.title_text);
		title.setText(R.string.set_business_card);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// The nickname is checked before the phone, so with both empty only the nickname
			// prompt appears; nothing is sent until both are non-empty.
			if(StringUtil.isEmpty(nickname.getText().toString())){
				ToastUtil.showToast(LoginActivity.this, "请输入昵称");
			}else if(StringUtil.isEmpty(phone.getText().toString())){
				ToastUtil.showToast(LoginActivity.this, "请输入号码");
			}else{
				this.loginexe(setlogin(nickname.getText().toString(),phone.getText().toString()));
			}
			break;
		default:
			break;
		}		
	}
	/**
	 * Builds a two-level payload: the LoginRequset is serialized to a JSON string and stored as
	 * the object of an ObjectRequets with command id 101, which is serialized again, so the inner
	 * request travels as an escaped string inside the outer JSON. Nickname and phone are
	 * URL-encoded as UTF-8 first, so a space becomes +.
	 */
	public String setlogin(String nickname,String phone) {
		ObjectRequets objrequest=new ObjectRequets();
		LoginRequset baseRequest=new LoginRequset();
		try {
			baseRequest.setNickName(URLEncoder.encode(nickname, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Uses the stored KEY_CURR_ADDRESS when present, otherwise a fixed fallback value, so the
		// device field is never empty.
		if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS"))){
			baseRequest.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		}else{
			baseRequest.setDrvice("00:01:01:01:01:01");
		}
		try {
			baseRequest.setPhone(URLEncoder.encode(phone, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		objrequest.setCommandId(101);
		objrequest.setObject(JSON.toJSONString(baseRequest));
		return JSON.toJSONString(objrequest);
	}	
	public void loginexe(String requset){		
		executeRequest(new JsonStringRequest(Method.POST,
				AppConfig.getServerUrl(),requset,
				UpResponseListener(), errorListener()));
		
	}
	private Response.Listener<String> UpResponseListener() {
		return new Response.Listener<String>() {			
			@Override
			public void onResponse(String response) {
				ObjectResponse obResponse=JSONObject.parseObject(response,ObjectResponse.class);
				// Any return code of 200 or more counts as success; below that only a failure
				// toast is shown and the screen stays open. The data field is itself a JSON
				// string, parsed a second time into LoginResponse.
				if(obResponse.getResponse().getReturnCode()>=200){
					LoginResponse loginResponse=JSONObject.parseObject(obResponse.getResponse().getData(),LoginResponse.class);
					if(loginResponse.getHeadImage()!=null){
						// MediaUtil turns the head image string into a file, and only that file's
						// path is stored.
						ConfKeyValue.setHead(MediaUtil.stringtoBitmapFile(loginResponse.getHeadImage()).getAbsolutePath());
					}
					closeSoftInput();
					// Stores the fields as typed, not the URL-encoded forms that were sent.
					ConfKeyValue.setNameNick(nickname.getText().toString());
					ConfKeyValue.setPhone(phone.getText().toString());
					if(typeValue==GOBACK){
						Intent intent=new Intent();
						intent.putExtra("TAG_SET_LIST", info);
						intent.setClass(LoginActivity.this, BackupActivity.class);
						startActivity(intent);
					}else if(typeValue==GOMAP){
						Intent intent=new Intent();
						intent.setClass(LoginActivity.this, BaiduMapActivity.class);
						startActivity(intent);
					}else if(typeValue==GOSET){
						Intent intent=new Intent();
						// GOSET hands RESULT_OK back to the caller instead of starting a new
						// screen; the finish call below closes this screen in every success case.
						setResult(RESULT_OK, intent);
					}					
					finish();
				}else{
					ToastUtil.showToast(LoginActivity.this, "设置明片失败");
				}				
			}
		};
	}
	private void closeSoftInput(){
		// peekDecorView returns null when the window has no decor yet, and then there is no window
		// to hide the keyboard from.
		View view = getWindow().peekDecorView(); 
		if (view != null) {   
		    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}  
	}	
}
