// Stand-in for the map SDK: map controls; the compass is drawn as an "N" in the corner when enabled.
package com.baidu.mapapi.map;

public class UiSettings {
	boolean compass;

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}
}
