/*
 * Lets the user edit the stored nickname and sends it to the server as command 110, updating the
 * local copy only after the server accepts it. onCreate pre-fills the field from ConfKeyValue.
 * onClick builds the request via setNicknameRequest and posts it via upNickname, and the listener
 * from UpResponseListener closes the screen on success.
 */
package com.mivavel.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.mivavel.request.ObjectRequets;
import com.mivavel.request.PersonRequest;
import com.mivavel.response.ObjectResponse;
import com.mivavel.util.JsonStringRequest;
import com.mivavel.util.StringUtil;
import com.mivavel.widget.ClearableEditTextWithIcon;

public class NickNameActivity extends BaseActivity implements android.view.View.OnClickListener {
	private ClearableEditTextWithIcon nickname;	
	protected void onCreate(Bundle savedInstanceState) {
		layoutId=R.layout.activity_nickname;		
		super.onCreate(savedInstanceState);
		initTitle();
		nickname=(ClearableEditTextWithIcon)findViewById(R.id.nick_name);
		Button done=(Button)findViewById(R.id.nickname_btn);
		done.setOnClickListener(this);
		nickname.setText(ConfKeyValue.getNameNick());
	}
	protected void initTitle() {
		super.initTitle();
		TextView title=(TextView)findViewById(R.id.title_text);
		title.setText(R.string.nickname);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nickname_btn:
			// An empty field is ignored silently: no request is sent and no prompt is shown.
			if(!StringUtil.isEmpty(nickname.getText().toString())){
				upNickname(setNicknameRequest());
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Same two-level JSON layout as the login request: the PersonRequest with the device, the
	 * stored phone and the typed nickname is serialized into the object field of an ObjectRequets.
	 * The nickname is sent as typed, without URL encoding.
	 */
	public String setNicknameRequest(){
		ObjectRequets objrequest=new ObjectRequets();
		PersonRequest  request=new PersonRequest();
		if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS"))){
			request.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		}else{
			request.setDrvice("00:01:01:01:01:01");
		}			
		request.setPhone(ConfKeyValue.getPhone());
		request.setNickname(nickname.getText().toString());				
		objrequest.setCommandId(110);
		objrequest.setObject(JSON.toJSONString(request));
		return  JSON.toJSONString(objrequest);
	}	 
	public void upNickname(String requset){		
		executeRequest(new JsonStringRequest(Method.POST,
				AppConfig.getServerUrl(),requset,
				UpResponseListener(), errorListener()));
	}
	private Response.Listener<String> UpResponseListener() {
		return new Response.Listener<String>() {			
			@Override
			public void onResponse(String response) {
				Log.e("UpResponseListener", response);
				ObjectResponse obResponse=JSONObject.parseObject(response,ObjectResponse.class);
				// Return codes of 200 or more count as success; on anything lower the screen
				// simply stays open, with the old nickname still stored.
				if(obResponse.getResponse().getReturnCode()>=200){					
					ConfKeyValue.setNameNick(nickname.getText().toString());
					finish();
				}
			}
		};
	}
}
