// Stand-in for the map SDK: the state of one MapView (centre, overlook, my location, markers, info window) and its listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final MapView view;
	final UiSettings ui = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	MapStatus status = new MapStatus(new LatLng(0, 0), 0);
	boolean myLocationEnabled;
	MyLocationData locationData;
	InfoWindow infoWindow;
	private OnMarkerClickListener markerListener;
	private OnMapClickListener clickListener;
	private OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return ui;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		animateMapStatus(update, 0);
	}

	/** Moves to the new status at once (no animation frames); the listener still sees start, change and finish. */
	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		// The start, change and finish callbacks all run inside this call, before it returns,
		// while the SDK reports them later as the animation runs.
		if (statusListener != null)
			statusListener.onMapStatusChangeStart(status);
		status = update.to(status);
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
		view.requestLayout();
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Marker m = options.create();
		markers.add(m);
		Collections.sort(markers, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return a.zIndex - b.zIndex;
			}
		});
		view.invalidate();
		return m;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.addView(window.view);
	}

	public void hideInfoWindow() {
		infoWindow = null;
		// This removes every child of the MapView, while the SDK's hideInfoWindow removes only the
		// info window.
		view.removeAllViews();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		clickListener = l;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
		statusListener = l;
	}

	/** A tap at view pixel (x, y): the topmost marker under it, else the map point. */
	void tap(int x, int y) {
		Projection pr = getProjection();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker m = markers.get(i);
			if (m.area(pr, view.getResources()).contains(x, y)) {
				if (markerListener != null)
					markerListener.onMarkerClick(m);
				return;
			}
		}
		if (clickListener != null)
			clickListener.onMapClick(pr.fromScreenLocation(new Point(x, y)));
	}
}
