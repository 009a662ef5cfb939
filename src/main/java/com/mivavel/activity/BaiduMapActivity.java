/*
 * Shows a map centred on the phone's location. On the first location fix it uploads that location
 * (command 104) when sharing is on, and asks the server for nearby shared locations (command 105),
 * drawing one marker per returned user. The title button opens a share menu whose choice sets the
 * local share flag and sends command 106 or 107. All requests share one kind of response listener
 * that routes by the reply's cmd, either drawing markers or confirming or reverting the share
 * flag. Tapping a marker opens a card with the user's name and phone; tapping the map or a point
 * of interest, or moving the map, hides it.
 */
package com.mivavel.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.base.BaseActivity;
import com.mivavel.request.BaseRequest;
import com.mivavel.request.GetShareLocationReqeust;
import com.mivavel.request.ObjectRequets;
import com.mivavel.request.UpLocationRequest;
import com.mivavel.response.ObjectResponse;
import com.mivavel.response.UserShareInfoResponse;
import com.mivavel.util.JsonStringRequest;
import com.mivavel.util.LbsPop;
import com.mivavel.util.StringUtil;

import java.util.List;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener, LbsPop.LbsCallBack{
	
	private MapView mMapView;
	private Marker mMarkerA;
	private BaiduMap mBaiduMap;
	private View rootview;
	private Context mcontext;
	/**
	 * Last list of shared users from a command-105 reply. Each such reply replaces it, and only
	 * initOverlay reads it.
	 */
	private List<UserShareInfoResponse> shareResponse;
	/**
	 * Bundle keys shared by initOverlay, which stores name and phone in each marker, and the
	 * marker click listener, which reads them back.
	 */
	private static final String NAME="name";
	private static final String PHONE="phone";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId=R.layout.activity_baidumap;
		super.onCreate(savedInstanceState);
		initTitle();
		mcontext=this;
		rootview=findViewById(R.id.baidumap_view);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		UiSettings mUiSettings=mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(true);
		// Tilts the map with an overlook of -30, animated with a duration of 1000.
		MapStatus ms = new MapStatus.Builder().overlook(-30).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.animateMapStatus(u, 1000);
		
		// myListener already exists here because field initializers run before onCreate.
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener( myListener );
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 makes the client deliver fixes repeatedly rather than once;
		// isFirstLoc limits the server calls and recentering to the first fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				View view=LayoutInflater.from(mcontext).inflate(R.layout.map_pop_card, null);
				TextView name=(TextView)view.findViewById(R.id.pop_nickname);
				TextView phone=(TextView)view.findViewById(R.id.pop_phone);
				
				LatLng ll = marker.getPosition();
				
				// This is the bundle attached in initOverlay, and every marker this class adds
				// carries one.
				Bundle bundle=marker.getExtraInfo();
				name.setText(bundle.getString(NAME));
				phone.setText(bundle.getString(PHONE));
				// The marker's map position is converted to screen pixels, shifted 87 pixels up
				// (screen y grows downward) and 67 to the right, then converted back. The card is
				// therefore anchored beside the marker rather than on it.
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);  
	            p.y -= 87;
	            p.x += 67;
	            LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
	            // The y offset passed here is 0 because the shift is already applied to llInfo.
	            mInfoWindow=new InfoWindow(view, llInfo, 0);
	            mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the marker click as handled.
				return true;
			}
		});
		// Any tap on the map or on a point of interest dismisses the card. onMapPoiClick returns
		// false, so that tap is not reported as consumed.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				mBaiduMap.hideInfoWindow();
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
		// Hiding the card when any pan, zoom or rotation starts keeps it from staying at a
		// screen-derived position while the map moves.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				mBaiduMap.hideInfoWindow();
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
		
	}
	private InfoWindow mInfoWindow;
	@Override
	protected void initTitle() {
		super.initTitle();
		TextView title=(TextView)findViewById(R.id.title_text);
		title.setText(R.string.set_map_share);
		Button share=(Button)findViewById(R.id.rightBtn);
		share.setVisibility(View.VISIBLE);
		share.setBackgroundResource(R.drawable.more);
		share.setOnClickListener(this);
		ImageView shareImage=(ImageView)findViewById(R.id.rightBtn3);
		shareImage.setVisibility(View.GONE);
		shareImage.setOnClickListener(this);
	}
	
	LocationClient mLocClient;
	/**
	 * Cleared after the first fix, so later fixes only update the location layer.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	public MyLocationListenner myListener = new MyLocationListenner();
	//创建marker的显示图标
	BitmapDescriptor person = BitmapDescriptorFactory.fromResource(R.drawable.person_image_empty);
	
	/**
	 * Adds one marker per shared user, at zIndex 5 with the shared person icon. It returns at once
	 * when no list has arrived or the list is empty.
	 */
	public void initOverlay(){
		// add marker overlay
		if(shareResponse==null||shareResponse.size()<=0)
			return;
		
		for(UserShareInfoResponse s: shareResponse){
			// Coordinates come from the la and lo strings via Double.valueOf, which throws on a
			// null or non-numeric value.
			LatLng llA = new LatLng(Double.valueOf(s.getLa()),Double.valueOf(s.getLo()));
			Bundle bundle=new Bundle();
			bundle.putString(NAME, s.getDrviceName());
			bundle.putString(PHONE, s.getPhone());
		    OverlayOptions ooB = new MarkerOptions().position(llA).icon(person)
		            .zIndex(5).extraInfo(bundle);
		    mMarkerA = (Marker) (mBaiduMap.addOverlay(ooB));
		}
		
	}
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	/**
	 * The location client is stopped first so no further fixes are requested. mMapView is set to
	 * null so a fix delivered later returns early in onReceiveLocation.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// person is recycled here because every marker uses that one descriptor.
		person.recycle();
		super.onDestroy();
	}
	/**
	 * 定位SDK监听函数
	 */
    public class MyLocationListenner implements BDLocationListener {

    	@Override
        public void onReceiveLocation(BDLocation location) {

			if (location == null || mMapView == null)
				return;
			// The accuracy comes from the fix's radius, while the direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			if (isFirstLoc) {
				// The location is uploaded only when the stored share flag is "1"; the nearby
				// query below is sent either way.
				if("1".equals(ConfKeyValue.getShareMap()))
					mapexe(setlocal(String.valueOf(location.getLongitude()),
							String.valueOf(location.getLatitude())));
				
				mapexe(setGetLocal(String.valueOf(location.getLongitude()),
						String.valueOf(location.getLatitude())));
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}
        
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
    /**
     * Builds the command-104 upload of this phone's position. The device address falls back to the
     * fixed default when none is stored.
     */
    public String setlocal(String longitude,String latitude){
    	ObjectRequets objrequest=new ObjectRequets();
    	UpLocationRequest baseRequest=new UpLocationRequest();
    	if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS")))
    		baseRequest.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		else
			baseRequest.setDrvice("00:01:01:01:01:01");
    	baseRequest.setPhone(ConfKeyValue.getPhone());
    	baseRequest.setLongitude(longitude);
    	baseRequest.setLatitude(latitude);
    	objrequest.setCommandId(104);
    	objrequest.setObject(JSON.toJSONString(baseRequest));
    	return JSON.toJSONString(objrequest);
    }
    public String setGetLocal(String longitude,String latitude){
    	ObjectRequets objrequest=new ObjectRequets();
    	GetShareLocationReqeust baseRequest=new GetShareLocationReqeust();
    	if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS")))
    		baseRequest.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		else
			baseRequest.setDrvice("00:01:01:01:01:01");
    	baseRequest.setPhone(ConfKeyValue.getPhone());
    	// Asks for shared users within distance 5000 of the given point, under command 105.
    	baseRequest.setDistance(5000);
    	baseRequest.setLo(longitude);
    	baseRequest.setLa(latitude);
    	objrequest.setCommandId(105);
    	objrequest.setObject(JSON.toJSONString(baseRequest));
    	return JSON.toJSONString(objrequest);
    }
    
    /**
     * mapexe and shareexe both post to the same URL with a new UpResponseListener each time, so
     * replies are told apart only by their cmd field.
     */
    public void mapexe(String request){
		executeRequest(new JsonStringRequest(Method.POST,
				AppConfig.getServerUrl(),
				request, UpResponseListener(), errorListener()));	
	}
    
	private Response.Listener<String> UpResponseListener(){ 
		return new Response.Listener<String>() {

			public void onResponse(String response) {
				ObjectResponse objResponse=JSONObject.parseObject(response, ObjectResponse.class);
				
				// Return codes of 200 and above count as success, so 200 lands here and 199 lands
				// in the else branch.
				if(objResponse.getResponse().getReturnCode()>=200){
					switch (objResponse.getResponse().getCmd()) {
					case 105:
						// The reply's data string is parsed as a list of users, and markers are
						// drawn from it at once.
						shareResponse=JSON.parseArray(objResponse.getResponse().getData(),UserShareInfoResponse.class);
						initOverlay();
						break;
					// lbsSelect sets the flag before sending, so success rewrites the same value
					// and failure below restores the opposite one. For example, choosing not to
					// share sets "0", and a failed 107 reply puts back "1".
					case 106:
						ConfKeyValue.setShareMap("1");
						break;
					case 107:
						ConfKeyValue.setShareMap("0");
						break;
					default:
						break;
					}
					
				}else{
					switch (objResponse.getResponse().getCmd()) {
					case 106:
						ConfKeyValue.setShareMap("0");
						break;
					case 107:
						ConfKeyValue.setShareMap("1");
						break;
					default:
						break;
					}
				}
				
			}
		};
		
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// rightBtn3 is hidden in initTitle but keeps the same listener, so either button opens the
		// share menu.
		case R.id.rightBtn:
		case R.id.rightBtn3:
			LbsPop.showShareMenu(this, rootview, this);
			break;

		default:
			break;
		}
	}
	/**
	 * Builds a request carrying only the device address and phone under the given command id;
	 * lbsSelect uses it for 106 and 107.
	 */
	public String setCommPage(int commandid){
		ObjectRequets objrequest=new ObjectRequets();
		BaseRequest baseRequest=new BaseRequest();
		if(!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS")))
			baseRequest.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
		else
			baseRequest.setDrvice("00:01:01:01:01:01");
		baseRequest.setPhone(ConfKeyValue.getPhone());
		
		objrequest.setCommandId(commandid);
		objrequest.setObject(JSON.toJSONString(baseRequest));
		return JSON.toJSONString(objrequest);
	}

	@Override
	public void lbsSelect(int which) {
		switch (which) {
		// Menu item 0 turns sharing on and item 1 turns it off. The local flag changes before the
		// server answers.
		case 0://is shared
			ConfKeyValue.setShareMap("1");
			shareexe(setCommPage(106));
			break;
		case 1://not shared
			ConfKeyValue.setShareMap("0");
			shareexe(setCommPage(107));
			break;

		default:
			break;
		}
		
	}
	
    public void shareexe(String request){
    	executeRequest(new JsonStringRequest(Method.POST,
				AppConfig.getServerUrl(),
				request, UpResponseListener(), errorListener()));
	}
}
