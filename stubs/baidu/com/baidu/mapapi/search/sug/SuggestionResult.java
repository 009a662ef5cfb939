// Stand-in for the map SDK: suggested place names; RESULT_NOT_FOUND and a null list when there are none.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
	public static class SuggestionInfo {
		/**
		 * Only key here; the SDK's entry also gives city, district and pt.
		 */
		public String key;
	}

	private List<SuggestionInfo> suggestions;

	SuggestionResult(PoiResult places) {
		error = places.error;
		if (places.getAllPoi() == null)
			return;
		suggestions = new ArrayList<SuggestionInfo>();
		for (PoiInfo p : places.getAllPoi()) {
			SuggestionInfo s = new SuggestionInfo();
			s.key = p.name;
			suggestions.add(s);
		}
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
