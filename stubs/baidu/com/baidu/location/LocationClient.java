// Stand-in for the map SDK: location client handing on to android.location.LocationManager (GPS) and Geocoder.
package com.baidu.location;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static Application sApp;
	private static Geocoder sGeocoder;

	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location l) {
			receive(l);
		}
	};

	/** The one Geocoder of the stand-in (addresses of fixes and place searches), made for the current application. */
	public static Geocoder geocoder() {
		Application app = ActivityThread.currentApplication();
		if (sApp != app) {
			sApp = app;
			sGeocoder = new Geocoder(app);
		}
		return sGeocoder;
	}

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void unRegisterLocationListener(BDLocationListener l) {
		listeners.remove(l);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		// Any scan span, even one under 1000 ms, keeps GPS updates coming here, while the SDK then
		// locates only once.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gps, Looper.getMainLooper());
		started = true;
	}

	public void stop() {
		manager.removeUpdates(gps);
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers the last known GPS fix, when there is one. */
	public void requestLocation() {
		// Only the cached GPS fix is given, however old; the SDK's requestLocation asks its
		// service for a new one.
		Location l = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (l != null)
			receive(l);
	}

	private void receive(Location l) {
		final BDLocation bd = new BDLocation(l.getLatitude(), l.getLongitude(), l.getAccuracy());
		if (!option.needAddress) {
			deliver(bd);
			return;
		}
		geocoder().getFromLocation(bd.latitude, bd.longitude, 1, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> list) {
				if (!list.isEmpty()) {
					bd.city = list.get(0).getLocality();
					bd.street = list.get(0).getThoroughfare();
				}
				post(bd);
			}

			@Override
			public void onError(String message) {
				post(bd);
			}
		});
	}

	private void post(final BDLocation bd) {
		main.post(new Runnable() {
			@Override
			public void run() {
				deliver(bd);
			}
		});
	}

	private void deliver(BDLocation bd) {
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(bd);
	}
}
