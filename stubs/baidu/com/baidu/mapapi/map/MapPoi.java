// Stand-in for the map SDK: a point of interest printed on the map; the plain map prints none, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
