// Stand-in for the map SDK: options of something added to the map (only markers here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Marker create();
}
