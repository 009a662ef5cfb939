/*
 * Shows a map centred on the device position and opens a place search for the city of the first
 * fix. onCreate starts a location client with GPS on, bd09ll coordinates and a report every 1000
 * ms. Each report moves the location marker, and the first one also stores the city, saves the
 * coordinates through ConfKeyValue and pans the map there. The map view's lifecycle is forwarded
 * from onPause, onResume and onDestroy. The client starts before any view exists, so the listener
 * skips fixes while mMapView is null.
 */
package com.mivavel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.mivavel.R;
import com.mivavel.activity.SearchMapActivity;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.util.StringUtil;

public class GpsFragement extends BaseFragment implements View.OnClickListener{  

    private MapView mMapView;  
    private BaiduMap mBaiduMap;  
    private LocationClient mLocClient;  
    /**
     * Stays null until the first fix arrives, so a tap before then passes a null city extra.
     */
    private String mcity;
    /**
     * Reset only when a new fragment is created. A recreated view doesn't treat the next fix as
     * the first; it recentres from the saved coordinates instead.
     */
    boolean isFirstLoc = true; // 是否首次定位

    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
        mLocClient = new LocationClient(getActivity());  
        // myListener is initialised when the fragment is constructed, so it already exists here
        // even though it is declared further down.
        mLocClient.registerLocationListener(myListener);    // 注册监听函数  
        LocationClientOption option = new LocationClientOption();  
        option.setOpenGps(true); // 打开gps  
        option.setCoorType("bd09ll"); // 设置坐标类型  
        option.setAddrType("all");   //返回的定位结果包含地址信息  
        option.setScanSpan(1000);  
        mLocClient.setLocOption(option);  
        mLocClient.start(); 
    }  
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.activity_navigationmap, container, false);
    	
    	// a recreated view replaces the map view of the earlier one, which is released here
    	if (mMapView != null)
    		mMapView.onDestroy();
    	mMapView = (MapView) view.findViewById(R.id.bmapView);  
        mBaiduMap = mMapView.getMap();  
        // 开启定位图层  
        mBaiduMap.setMyLocationEnabled(true);  
        
        TextView input_textview = (TextView) view.findViewById(R.id.input_textview);
        input_textview.setOnClickListener(this);
        
        // Centres on the position saved by the first fix, if one exists, also in a view recreated
        // after that fix. The saved strings are parsed back to doubles.
        if(!StringUtil.isEmpty(ConfKeyValue.getLat())){
        		LatLng ll = new LatLng(Double.valueOf(ConfKeyValue.getLat()),  
                        Double.valueOf(ConfKeyValue.getLon()));  
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);  
                mBaiduMap.animateMapStatus(u); 
        }
        return view;
    }
    
    @Override  
    public void onPause() {  
        // The map view is paused before the base class and resumed before it in onResume.
        mMapView.onPause();  
        super.onPause();  
    }  
      
    @Override  
    public void onResume() {  
        mMapView.onResume();  
        super.onResume();  
    }  
      
    @Override  
    public void onDestroy() {  
        //退出时销毁定位  
        mLocClient.stop();  
        // 关闭定位图层  
        mBaiduMap.setMyLocationEnabled(false);  
        mMapView.onDestroy();  
        mMapView = null;  
        super.onDestroy();  
    }  
    
    /**  
     * 定位SDK监听函数  
     */  
    public class MyLocationListenner implements BDLocationListener {  

        @Override  
        public void onReceiveLocation(BDLocation location) {  
            //mapView 销毁后不在处理新接收的位置  
            if (location == null || mMapView == null)  
                return;  
            // The direction is a fixed 100 rather than a value taken from the fix; the accuracy
            // circle uses the fix radius.
            MyLocationData locData = new MyLocationData.Builder()  
                    .accuracy(location.getRadius())  
                    .direction(100).latitude(location.getLatitude())  
                    .longitude(location.getLongitude()).build();  
            mBaiduMap.setMyLocationData(locData);  
  
            if (isFirstLoc) {  
            	mcity = location.getCity();
                isFirstLoc = false;  
                 
                LatLng ll = new LatLng(location.getLatitude(),  
                        location.getLongitude());  
                // Saved as strings; onCreateView parses them back with Double.valueOf.
                ConfKeyValue.setLat(String.valueOf(location.getLatitude()));
                ConfKeyValue.setLon(String.valueOf(location.getLongitude()));
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);  
                mBaiduMap.animateMapStatus(u);  
            }  
        }  

        /**
         * The location listener interface shown doesn't call this method, and it does nothing.
         */
        public void onReceivePoi(BDLocation poiLocation) {  
        }  
    }

    public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.input_textview:
				Intent intent = new Intent();
				intent.setClass(getActivity(), SearchMapActivity.class);
				// The search screen receives the city under the key "city".
				intent.putExtra("city", mcity);
				startActivity(intent);
				break;
		}
	}
	
	
}
