// Stand-in for the map SDK: a plain ViewGroup that draws the map state (background, my location, markers, info window) and takes taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	// 普通绘制，无渲染线程可暂停
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.markers.clear();
		map.hideInfoWindow();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		measureChildren(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow w = map.infoWindow;
		if (w == null)
			return;
		Point p = map.getProjection().toScreenLocation(w.position);
		View v = w.view;
		int x = p.x - v.getMeasuredWidth() / 2, y = p.y + w.yOffset - v.getMeasuredHeight();
		v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A flat fill stands for the map; the SDK draws map tiles here.
		canvas.drawColor(0xFFEDE9DF);
		Projection pr = map.getProjection();
		for (Marker m : map.markers) {
			Bitmap b = m.icon.bitmap(getResources());
			if (b != null)
				canvas.drawBitmap(b, null, m.area(pr, getResources()), null);
		}
		MyLocationData d = map.locationData;
		if (map.myLocationEnabled && d != null) {
			Point p = pr.toScreenLocation(new LatLng(d.latitude, d.longitude));
			paint.setColor(0x332F7CF6);
			canvas.drawCircle(p.x, p.y, (float) (d.accuracy / (Projection.DEGREES_PER_PIXEL * 111320)), paint);
			paint.setColor(0xFF2F7CF6);
			canvas.drawCircle(p.x, p.y, 12, paint);
		}
		if (map.ui.compass) {
			paint.setColor(0xFFD03030);
			paint.setTextSize(32);
			canvas.drawText("N", 16, 40, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Only a lifted finger counts, as a tap: dragging or pinching never moves or zooms the
		// map, as it does in the SDK's map view.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			map.tap((int) e.getX(), (int) e.getY());
			performClick();
		}
		return true;
	}
}
