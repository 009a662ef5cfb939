/*
 * Builds the two server requests behind a backup screen. Tapping the upload row turns a list of
 * device settings into a command-102 request and posts it. The settings arrive as JSON in the
 * starting intent. Tapping the download row builds a command-103 paged query and hands it to the
 * device message list screen as an intent extra. Both requests wrap an inner object, serialized to
 * a JSON string, inside an outer ObjectRequets that is serialized again. The settings list is read
 * by fixed position, so its order must match the indexes used in setDeviceRequets.
 */
package com.mivavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.base.BaseActivity;
import com.mivavel.request.CommonPageRequest;
import com.mivavel.request.DeviceRequest;
import com.mivavel.request.ObjectRequets;
import com.mivavel.response.ObjectResponse;
import com.mivavel.struts.DeviceSetInfo;
import com.mivavel.util.JsonStringRequest;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;

import java.util.List;

public class BackupActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Settings parsed in onCreate from the "TAG_SET_LIST" extra. Each index from 0 to 17 holds one
	 * specific setting, and getDeviceSetInfo reads it by position.
	 */
	private List<DeviceSetInfo> infoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place when the base onCreate runs.
		layoutId=R.layout.activity_backup;
		super.onCreate(savedInstanceState);
		initTitle();
		
		RelativeLayout up=(RelativeLayout)findViewById(R.id.up_data);
		up.setOnClickListener(this);
		
		RelativeLayout downlaod=(RelativeLayout)findViewById(R.id.downlaod_data);
		downlaod.setOnClickListener(this);
		
		// Nothing reads this list until the upload row is tapped, so parsing after the listeners
		// are set is enough.
		infoList = JSONObject.parseArray(getIntent().getStringExtra("TAG_SET_LIST"), DeviceSetInfo.class);
	}
	

	
	@Override
	protected void initTitle() {
		super.initTitle();
		TextView title=(TextView)findViewById(R.id.title_text);
		title.setText(R.string.data_backup);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.up_data:
			// Upload builds and posts at once; the reply goes to UpResponseListener, which only
			// reacts to command 102.
			postexe(setDeviceRequets());
			break;

		case R.id.downlaod_data:
			Intent intent=new Intent();
			intent.setClass(this, DrviceMessageListActivty.class);
			// The query is passed on as a ready-to-send JSON string; no request is made from this
			// screen for downloads.
			intent.putExtra("TAG_REQUEST", setCommPage());
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	/**
	 * Builds the first page of the download query: page 1 with 30 entries, for the current device
	 * and phone, under command 103.
	 */
	public String setCommPage(){
		ObjectRequets objrequest=new ObjectRequets();
		CommonPageRequest pageRequest=new CommonPageRequest();
		pageRequest.setPageNum(1);
		pageRequest.setNumPerPage(30);
		// When no current device address is stored, a fixed default address is sent instead, so
		// the device field is never empty.
		if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS")))
			pageRequest.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		else
			pageRequest.setDrvice("00:01:01:01:01:01");
		pageRequest.setPhone(ConfKeyValue.getPhone());
		
		objrequest.setCommandId(103);
		// The inner request is serialized first and stored as the object field, so the final JSON
		// carries it as an escaped string rather than a nested object.
		objrequest.setObject(JSON.toJSONString(pageRequest));
		return JSON.toJSONString(objrequest);
	}
	
	//上传数据
	public String setDeviceRequets(){
		// Reads settings entries 0 to 17 in order and copies them into a DeviceRequest. An entry
		// whose switch is 1 sets the matching request field to 1. Numeric values are copied for
		// every entry that has one, whether or not its switch is on.
		ObjectRequets objrequest=new ObjectRequets();
		DeviceRequest request=new DeviceRequest();
		int value=0;
		int value2=0;
		if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS")))
			request.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		else
			request.setDrvice("00:01:01:01:01:01");
		request.setPhone(ConfKeyValue.getPhone());
		
		objrequest.setCommandId(102);
		DeviceSetInfo deviceSetInfo=null;
		byte[] bytedata=new byte[16];
		//0xc2开关状态启动方式/是否开锁/超速调速范围/低速调速范围/定巡航/限速/任意调速/ABS刹车/电池最大放电电流/相线最大允许放电电流/是否启动霍尔
		bytedata[0]=(byte)0xc2;
		deviceSetInfo=getDeviceSetInfo(0);
		bytedata[1]=(byte)deviceSetInfo.getHardstart();
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=128;
			request.setHardStart(1);
		}
		request.setHardStartValue(deviceSetInfo.getHardstart());
		
		//软件启动
		deviceSetInfo=getDeviceSetInfo(1);
		bytedata[2]=(byte)deviceSetInfo.getSoftstart();
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=64;
			request.setSoftStart(1);
		}
		request.setSoftStartValue(deviceSetInfo.getSoftstart());

		//超速比例/低速比例
		deviceSetInfo=getDeviceSetInfo(2);
		bytedata[3]=(byte)(70 - (deviceSetInfo.getSpeedingscale() - 5) * 2);
		bytedata[4]=(byte)deviceSetInfo.getSpeedinglowscale();
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=32;
			request.setHypervelocitySwitch(1);
		}
		// Both proportions come from the entry at index 2 and are sent unchanged, regardless of
		// its switch.
		request.setHypervelocityProportion(deviceSetInfo.getSpeedingscale());
		request.setLowSpeedProportion(deviceSetInfo.getSpeedinglowscale());
		
		//是否设置旋转方向0正转1反转
		deviceSetInfo=getDeviceSetInfo(3);
		// Index 3 is decided by its rotation field rather than openstate. A value of 1 sets the
		// direction field to 1, and anything else leaves it unset.
		if(deviceSetInfo.getRotation()==1)
		{
			value+=16;
			request.setRotationDirection(1);
		}
		//定巡航
		deviceSetInfo=getDeviceSetInfo(4);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=8;
			request.setManuallyCruise(1);
		}
		//自巡航
		deviceSetInfo=getDeviceSetInfo(5);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=4;
			request.setAutoCruise(1);
		}
		
		//限速
		deviceSetInfo=getDeviceSetInfo(6);
		bytedata[5] =(byte)(deviceSetInfo.getSpeedlimit());
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=2;
			request.setLimitSpeed(1);
		}
		request.setLimitSpeedValue(deviceSetInfo.getSpeedlimit());
		
		//反向转速
		deviceSetInfo=getDeviceSetInfo(7);
		bytedata[6]=(byte)deviceSetInfo.getReversespeed();
		// Index 7 has no switch, so its reverse speed is always copied.
		request.setAsternSpeed(deviceSetInfo.getReversespeed());
		
		//EBS刹车
		deviceSetInfo=getDeviceSetInfo(8);
		bytedata[7]=(byte)deviceSetInfo.getEbsbrake();
		if(deviceSetInfo.getOpenstate()==1)
		{
			value+=1;
			request.setEBSBrakes(1);
		}
		request.setEBSValue(deviceSetInfo.getEbsbrake());
		
		//最大电池放电电流
		deviceSetInfo=getDeviceSetInfo(9);
		bytedata[8] =(byte)(40 + (deviceSetInfo.getMaxA() - 50) * 0.8);
		request.setMaxbatteryFlow(deviceSetInfo.getMaxA());
		
		//最大相线允许放电电流
		deviceSetInfo=getDeviceSetInfo(10);
		bytedata[9] =(byte)(15 + (deviceSetInfo.getMaxPahaseA() - 50) * 0.3);
		request.setMaxPhaseLineFlow(deviceSetInfo.getMaxPahaseA());

		//是否启用霍尔
		deviceSetInfo=getDeviceSetInfo(11);
		// Index 11 likewise uses its holzer field instead of openstate.
		if(deviceSetInfo.getHolzer()==1)
		{
			value2+=128;
			request.setHallSensorTyp(1);
		}
		//是否开启节电模式
		deviceSetInfo=getDeviceSetInfo(12);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value2+=64;
			request.setPowerSavingMode(1);
		}
		//是否开启S型调速器
		deviceSetInfo=getDeviceSetInfo(13);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value2+=32;
			request.setsCurveGovernor(1);
		}
		//是否开启BOOST开关
		deviceSetInfo=getDeviceSetInfo(14);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value2+=16;
			request.setbOOSTSwitch(1);
		}
		//欠压保护值
		deviceSetInfo=getDeviceSetInfo(15);
		bytedata[10]=(byte)deviceSetInfo.getUndervoltage();
		request.setAdjustableUndervoltage(deviceSetInfo.getUndervoltage());
		
		//是否开启防盗
		deviceSetInfo=getDeviceSetInfo(16);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value2+=8;
			request.setTheft(1);
		}
		//是否校验通讯数据的正确性
		deviceSetInfo=getDeviceSetInfo(17);
		if(deviceSetInfo.getOpenstate()==1)
		{
			value2+=1;
		}
		// The DeviceRequest goes into the object field under command 102, which UpResponseListener
		// matches to choose its toast.
		objrequest.setObject(JSON.toJSONString(request));
		return JSON.toJSONString(objrequest);
	}
	
	/**
	 * Returns the entry at nIndex, or null when nIndex is negative or not below the list size. For
	 * example, with 12 entries, index 12 gives null.
	 */
	private DeviceSetInfo getDeviceSetInfo(int nIndex)
	{
		DeviceSetInfo deviceSetInfo = null;
		if(nIndex >= 0 && nIndex < infoList.size())
		{
			deviceSetInfo = infoList.get(nIndex);
		}
		return deviceSetInfo;
	}
	
	/**
	 * Posts the JSON body to the configured server URL through executeRequest, passing
	 * UpResponseListener for the parsed reply and errorListener for errors.
	 */
	public void postexe(String request){
		executeRequest(new JsonStringRequest(Method.POST,
				AppConfig.getServerUrl(),
				request, UpResponseListener(), errorListener()));	
	}
	
	private Response.Listener<String> UpResponseListener(){ 
		return new Response.Listener<String>() {

			public void onResponse(String response) {
				ObjectResponse objResponse=JSONObject.parseObject(response, ObjectResponse.class);
				
				// A return code of 200 or more counts as success, while 199 falls to the failure
				// branch. Either branch shows a toast only when the reply's cmd is 102, so replies
				// for other commands are ignored.
				if(objResponse.getResponse().getReturnCode()>=200){
					switch (objResponse.getResponse().getCmd()) {
					case 102:
						ToastUtil.showToast(BackupActivity.this, R.string.upload_successfully);
						break;

					default:
						break;
					}
				}else{
					switch (objResponse.getResponse().getCmd()) {
					case 102:
						ToastUtil.showToast(BackupActivity.this,R.string.upload_failed);
						break;

					default:
						break;
					}
				}
				
			}
		};
		
	}

}
