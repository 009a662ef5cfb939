// Stand-in for the map SDK: a marker on the map; its icon stands with its bottom centre on the point.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;
	private final Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex, Bundle extraInfo) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
		this.extraInfo = extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	/** The icon's area in view pixels (48x48 when the icon cannot be decoded). */
	Rect area(Projection pr, Resources res) {
		Point p = pr.toScreenLocation(position);
		Bitmap b = icon.bitmap(res);
		int w = b != null ? b.getWidth() : 48, h = b != null ? b.getHeight() : 48;
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}
}
