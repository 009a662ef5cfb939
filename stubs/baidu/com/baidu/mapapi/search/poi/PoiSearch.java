// Stand-in for the map SDK: city place search handing on to android.location.Geocoder; results go to the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static final int PAGE_SIZE = 10;

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
		listener = l;
	}

	/** Asks the Geocoder for "city keyword"; keeps the addresses whose feature name or first line holds the keyword. */
	public boolean searchInCity(PoiCitySearchOption option) {
		final String keyword = option.keyword;
		final int from = option.pageNum * PAGE_SIZE;
		LocationClient.geocoder().getFromLocationName((option.city + " " + keyword).trim(), from + PAGE_SIZE,
				new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> list) {
						List<PoiInfo> pois = new ArrayList<PoiInfo>();
						for (Address a : list) {
							String name = a.getFeatureName(), line = a.getAddressLine(0);
							if ((name != null && name.contains(keyword)) || (line != null && line.contains(keyword))) {
								PoiInfo p = new PoiInfo();
								p.name = name != null ? name : line;
								p.address = line;
								p.location = new LatLng(a.getLatitude(), a.getLongitude());
								pois.add(p);
							}
						}
						post(new PoiResult(pois.subList(Math.min(from, pois.size()), pois.size())));
					}

					@Override
					public void onError(String message) {
						post(new PoiResult(new ArrayList<PoiInfo>()));
					}
				});
		return true;
	}

	private void post(final PoiResult result) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiResult(result);
			}
		});
	}

	/**
	 * Only the listener is dropped, so a search under way still finishes and its result is
	 * discarded; the SDK's destroy releases the search itself.
	 */
	public void destroy() {
		listener = null;
	}
}
