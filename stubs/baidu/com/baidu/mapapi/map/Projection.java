// Stand-in for the map SDK: linear mapping between LatLng and view pixels around the map's centre (north up).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	/** 固定比例：每像素 0.00001 度（约 1.1 米） */
	static final double DEGREES_PER_PIXEL = 0.00001;

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	/**
	 * Zoom and overlook never change this mapping, unlike the SDK's projection.
	 */
	public Point toScreenLocation(LatLng ll) {
		LatLng c = map.status.target;
		return new Point((int) Math.round(map.view.getWidth() / 2.0 + (ll.longitude - c.longitude) / DEGREES_PER_PIXEL),
				(int) Math.round(map.view.getHeight() / 2.0 - (ll.latitude - c.latitude) / DEGREES_PER_PIXEL));
	}

	public LatLng fromScreenLocation(Point p) {
		LatLng c = map.status.target;
		return new LatLng(c.latitude - (p.y - map.view.getHeight() / 2.0) * DEGREES_PER_PIXEL,
				c.longitude + (p.x - map.view.getWidth() / 2.0) * DEGREES_PER_PIXEL);
	}
}
