// Stand-in for the map SDK: suggestion search; runs the same Geocoder place search and offers the places' names.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

public class SuggestionSearch {
	private final PoiSearch places = PoiSearch.newInstance();
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
		places.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				if (listener != null)
					listener.onGetSuggestionResult(new SuggestionResult(result));
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}
		});
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener l) {
		listener = l;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		// Runs a city place search here, where the SDK queries its separate suggestion service.
		return places.searchInCity(new PoiCitySearchOption().city(option.city).keyword(option.keyword));
	}

	public void destroy() {
		places.destroy();
		listener = null;
	}
}
