// Stand-in for the map SDK: something added to the map (only markers here).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
