// Stand-in for the map SDK: makes BitmapDescriptors (callable before any Context exists).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
