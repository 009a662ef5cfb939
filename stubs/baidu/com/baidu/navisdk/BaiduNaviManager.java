// Stand-in for the navigation SDK: puts a route into a Bundle for the navigator screen and turns it into a plain view of the route.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class BaiduNaviManager {
	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final String START_NAME = "navi_start_name", START_LAT = "navi_start_lat", START_LON = "navi_start_lon",
			END_NAME = "navi_end_name", END_LAT = "navi_end_lat", END_LON = "navi_end_lon";
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** strategy, realGps and coordinate type do not change the plain route view. */
	public void launchNavigator(Activity activity, double startLat, double startLon, String startName, double endLat,
			double endLon, String endName, int strategy, boolean realGps, int coType, OnStartNavigationListener listener) {
		Bundle b = new Bundle();
		b.putString(START_NAME, startName);
		b.putDouble(START_LAT, startLat);
		b.putDouble(START_LON, startLon);
		b.putString(END_NAME, endName);
		b.putDouble(END_LAT, endLat);
		b.putDouble(END_LON, endLon);
		// Calls the listener at once and never onJumpToDownloader; the SDK plans a route before
		// jumping.
		listener.onJumpToNavigator(b);
	}

	/** The navigator's view for a Bundle made by launchNavigator: the route's start and end. */
	public View createNavigatorView(Activity activity, Bundle b) {
		// A single TextView here, not the SDK's guidance view.
		TextView view = new TextView(activity);
		view.setText(b.getString(START_NAME) + " (" + b.getDouble(START_LAT) + ", " + b.getDouble(START_LON) + ")\n→ "
				+ b.getString(END_NAME) + " (" + b.getDouble(END_LAT) + ", " + b.getDouble(END_LON) + ")");
		return view;
	}
}
