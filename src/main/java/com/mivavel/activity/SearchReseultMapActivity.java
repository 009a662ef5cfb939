/*
 * Shows a searched destination on a Baidu map and starts navigation to it from the device's
 * position. The destination coordinates and name come from intent extras and get a marker in
 * initOverlay. A LocationClient polls every 1000 ms and feeds MyLocationListenner, which moves the
 * my-location dot, updates the start point, and on the first fix records the city and centres the
 * map. The input box reopens the search screen with that city, and the navigation label calls
 * launchNavigator. launchNavigator tries the Baidu Map app first and falls back to the navigation
 * SDK.
 */
package com.mivavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.navisdk.BaiduNaviManager;
import com.mivavel.R;
import com.mivavel.base.BaseActivity;

public class SearchReseultMapActivity extends BaseActivity implements View.OnClickListener
{

	private BaiduMap mBaiduMap;
	private MapView mMapView;
	/**
	 * Destination from the "lat" and "lon" extras; both are 0 when the extras are missing.
	 */
	private double lat;
	private double lon;
	private String end_key;
	private String start_key;
	/**
	 * Start point and street are filled by the location listener and stay 0 and null until the
	 * first fix.
	 */
	private double start_lat;
	private double start_lon;

	LocationClient mLocClient;
	private Marker mMarkerA;
	/**
	 * Marker icon, built when the object is constructed and recycled in onDestroy.
	 */
	BitmapDescriptor person = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	private boolean mIsEngineInitSuccess = false;
	/**
	 * City of the first location fix; null until then, and passed as the "city" extra when the
	 * search screen is reopened.
	 */
	private String mcity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = R.layout.activity_search_result_map;

		super.onCreate(savedInstanceState);
		lat = getIntent().getDoubleExtra("lat", 0);
		lon = getIntent().getDoubleExtra("lon", 0);
		end_key = getIntent().getStringExtra("key");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		TextView inputText = (TextView) findViewById(R.id.input_textview);
		inputText.setOnClickListener(this);

		ImageView image = (ImageView) findViewById(R.id.back_button);
		image.setOnClickListener(this);

		TextView nd = (TextView) findViewById(R.id.dh_text);
		nd.setOnClickListener(this);
		UiSettings mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(true);
		// Tilts the map by -30 and animates the change over 1000 ms.
		MapStatus ms = new MapStatus.Builder().overlook(-30).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.animateMapStatus(u, 1000);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		// myListener is a field initializer, so it exists here even though it is declared at the
		// end of the class.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// bd09ll coordinates match what the map and the destination extras use; a 1000 ms scan
		// span makes the client report repeatedly rather than once.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		initOverlay();

	}

	public void initOverlay()
	{

		// 有目标坐标时添加标记

		if (lat != 0)
		{
			LatLng llA = new LatLng(lat, lon);
			OverlayOptions ooB = new MarkerOptions().position(llA).icon(person)
					.zIndex(5);
			mMarkerA = (Marker) (mBaiduMap.addOverlay(ooB));
		}

	}



	@Override
	protected void onPause()
	{
		// The map view's lifecycle follows the activity's, as the map SDK requires.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		mMapView.onResume();
	
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// 退出时销毁定位
		mLocClient.stop();
		person.recycle();
		
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.input_textview:
				Intent intent = new Intent();
				intent.setClass(this, SearchMapActivity.class);
				// The search screen replaces this one and gets the city of the first fix.
				intent.putExtra("city", mcity);
				startActivity(intent);
				finish();
				break;
			case R.id.back_button:
				finish();
				break;
			case R.id.dh_text:
				launchNavigator();
				break;

			default:
				break;
		}
	}

	private void launchNavigator()
	{
		try
		{
			// Starts from the latest fix, which is 0,0 if no location has arrived yet.
			LatLng pt1 = new LatLng(start_lat, start_lon);
			LatLng pt2 = new LatLng(lat, lon);
			// 构建 导航参数
			NaviPara para = new NaviPara();
			para.startPoint = pt1;
			para.startName = "从这里开始";
			para.endPoint = pt2;
			para.endName = end_key;
			// 调起百度地图导航
			BaiduMapNavigation.openBaiduMapNavi(para, this);
			// The screen closes only when the map app accepted the request; on the fallback path
			// it stays open.
			finish();
		}
		catch (BaiduMapAppNotSupportNaviException e)
		{
			// 百度地图客户端不支持时，改用导航SDK
			BaiduNaviManager.getInstance()
					.launchNavigator(
							this,
							start_lat,
							start_lon,
							start_key,
							lat,
							lon,
							end_key,
							2,
							true,
							1,
							new BaiduNaviManager.OnStartNavigationListener()
							{
								// The navigation SDK supplies its settings as a bundle, which is
								// passed unchanged to BNavigatorActivity.
								@Override
								public void onJumpToNavigator(Bundle configParams)
								{
									Intent intent = new Intent(SearchReseultMapActivity.this,
											BNavigatorActivity.class);
									intent.putExtras(configParams);
									startActivity(intent);
								}

								@Override
								public void onJumpToDownloader()
								{
								}
							});
		}
	}

	/**
	 * Receives each location fix and keeps the map dot and the navigation start point current.
	 */
	public class MyLocationListenner implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			/**
			 * 检测百度定位是否有效
			 */
			if (location != null && mMapView != null)
			{
				// Accuracy comes from the fix radius, but the direction is fixed at 100 rather
				// than taken from the device.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(
								location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				start_lat = location.getLatitude();
				start_key = location.getStreet();
				start_lon = location.getLongitude();
				// Only the first valid fix sets mcity and recentres the map; later fixes move the
				// dot and start point without moving the camera.
				if (isFirstLoc)
				{
					mcity = location.getCity();
					isFirstLoc = false;
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
				}
			}

		}

		public void onReceivePoi(BDLocation poiLocation)
		{
		}
	}
	/**
	 * Declared after the methods but initialised at construction, so it is true before the first
	 * fix.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	public MyLocationListenner myListener = new MyLocationListenner();
}
