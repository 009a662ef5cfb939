// Stand-in for the map SDK: a change of the map status, either a new centre or a new overlook.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final MapStatus status;
	private final LatLng target;

	MapStatusUpdate(MapStatus status, LatLng target) {
		this.status = status;
		this.target = target;
	}

	MapStatus to(MapStatus current) {
		return target != null ? new MapStatus(target, current.overlook) : new MapStatus(current.target, status.overlook);
	}
}
