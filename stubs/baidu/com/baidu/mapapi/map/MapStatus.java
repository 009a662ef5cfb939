// Stand-in for the map SDK: the map's centre and overlook angle.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK's MapStatus, this one has no zoom or rotate.
 */
public class MapStatus {
	public final LatLng target;
	public final float overlook;

	MapStatus(LatLng target, float overlook) {
		this.target = target;
		this.overlook = overlook;
	}

	public static class Builder {
		private float overlook;

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		/** The built status carries only the overlook; the centre stays where it is. */
		public MapStatus build() {
			return new MapStatus(null, overlook);
		}
	}
}
