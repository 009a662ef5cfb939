/*
 * Checks the map screens: saving the first GPS fix, address search, the result map and its
 * navigation hand-off, and the background location watchdog. Every geocoder lookup is given the
 * same three places by places. Each location comes through fix, which simulates a GPS update and
 * idles the main looper. centre reads where a MapView is centred, and next asserts which activity
 * was started. Several checks depend on work that ends later, so they wait with waitUntil rather
 * than asserting straight away.
 */
package com.mivavel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.mivavel.activity.*;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.application.MyApplication;
import com.mivavel.lbs.LBSWatchdog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

public class MapTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void places() {
		// All three places share a locality, a street and longitude 120.16. Two names contain the
		// query 西湖 and none contains 故宫, which gives the suggestion counts 2 and 0 below.
		shadowOf(LocationClient.geocoder()).setFromLocation(Arrays.asList(place("西湖", 30.25), place("西湖文化广场", 30.27), place("灵隐寺", 30.24)));
	}

	private static Address place(String name, double lat) {
		Address a = new Address(Locale.CHINA);
		a.setFeatureName(name);
		a.setLocality("杭州市");
		a.setThoroughfare("文三路");
		a.setLatitude(lat);
		a.setLongitude(120.16);
		return a;
	}

	private void fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Stamps the fix with the current elapsed time. Idling then delivers it to the listeners
		// on the main looper.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static LatLng centre(MapView v) {
		// Projects the middle pixel of the view back to a coordinate.
		return v.getMap().getProjection().fromScreenLocation(new Point(v.getWidth() / 2, v.getHeight() / 2));
	}

	private static Intent next(android.app.Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test // 地图页：首次定位保存坐标和城市，输入框带城市打开搜索，之后的地图以保存的位置为中心
	public void gpsTabSavesFirstFix() throws Exception {
		NavigationMapActivity a = Robolectric.buildActivity(NavigationMapActivity.class).setup().get();
		fix(30.2, 120.1);
		waitUntil(() -> ConfKeyValue.getLon() != null);
		// The first fix is saved as strings, and the city passed to search is the geocoded
		// locality.
		assertEquals("30.2", ConfKeyValue.getLat());
		assertEquals("120.1", ConfKeyValue.getLon());
		a.findViewById(R.id.input_textview).performClick();
		assertEquals("杭州市", next(a, SearchMapActivity.class).getStringExtra("city"));
		// A second NavigationMapActivity, built with no new fix, opens centred within 1e-4 degrees
		// of the saved coordinates.
		LatLng c = centre(Robolectric.buildActivity(NavigationMapActivity.class).setup().get().findViewById(R.id.bmapView));
		assertEquals(30.2, c.latitude, 1e-4);
		assertEquals(120.1, c.longitude, 1e-4);
	}

	@Test // 搜索页：输入显示地址建议，无匹配清空，点选建议后打开结果地图
	public void searchSuggestsAndOpensResult() throws Exception {
		SearchMapActivity a = Robolectric.buildActivity(SearchMapActivity.class, new Intent().putExtra("city", "杭州市")).setup().get();
		EditText e = a.findViewById(R.id.search_address);
		ListView l = a.findViewById(R.id.address_list);
		e.setText("西湖");
		waitUntil(() -> l.getAdapter().getCount() == 2);
		assertEquals("西湖文化广场", ((TextView) l.getAdapter().getView(1, null, l)).getText().toString());
		e.setText("故宫");
		waitUntil(() -> l.getAdapter().getCount() == 0);
		e.setText("西湖");
		waitUntil(() -> l.getAdapter().getCount() == 2);
		// Picking row 1 passes the second place's exact coordinates and name on to the result map
		// and finishes the search screen.
		l.performItemClick(null, 1, 1);
		waitUntil(() -> a.isFinishing());
		Intent i = next(a, SearchReseultMapActivity.class);
		assertEquals(30.27, i.getDoubleExtra("lat", 0), 0);
		assertEquals(120.16, i.getDoubleExtra("lon", 0), 0);
		assertEquals("西湖文化广场", i.getStringExtra("key"));
	}

	@Test // 搜索按钮：没有结果时提示并留在本页
	public void searchWithoutResultToasts() throws Exception {
		SearchMapActivity a = Robolectric.buildActivity(SearchMapActivity.class).setup().get();
		((EditText) a.findViewById(R.id.search_address)).setText("故宫");
		a.findViewById(R.id.search_button).performClick();
		waitUntil(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}

	private SearchReseultMapActivity result() {
		return Robolectric.buildActivity(SearchReseultMapActivity.class,
				new Intent().putExtra("lat", 30.27).putExtra("lon", 120.16).putExtra("key", "西湖文化广场")).setup().get();
	}

	/**
	 * NATIVE graphics mode makes drawing produce real pixels, so the rendered map can be compared
	 * with the marker icon.
	 */
	@Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // 结果地图标出目标；没有地图应用时导航页显示起点和终点
	public void resultMarksTargetAndFallsBackToNavigator() throws Exception {
		SearchReseultMapActivity a = result();
		MapView v = a.findViewById(R.id.bmapView);
		// The fix lies just south of the target, and the wait lasts until the map has recentred on
		// it.
		fix(30.2695, 120.16);
		waitUntil(() -> Math.abs(centre(v).latitude - 30.2695) < 1e-4);
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		Bitmap icon = BitmapFactory.decodeResource(a.getResources(), R.drawable.icon_gcoding);
		int h = icon.getHeight() / 2;
		// The check takes the target to be drawn 50 pixels above centre at this zoom, with the
		// marker's bottom edge on it. The icon's middle row, h pixels up, must then match.
		assertEquals(icon.getPixel(icon.getWidth() / 2, h), b.getPixel(v.getWidth() / 2, v.getHeight() / 2 - 50 - h));
		// With no app handling the map link, the page stays open and starts BNavigatorActivity.
		// The regex expects the origin street and latitude, then the target name and latitude;
		// (?s) lets . span line breaks.
		a.findViewById(R.id.dh_text).performClick();
		assertFalse(a.isFinishing());
		BNavigatorActivity n = Robolectric.buildActivity(BNavigatorActivity.class, next(a, BNavigatorActivity.class)).setup().get();
		String s = ((TextView) ((ViewGroup) n.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertTrue(s, s.matches("(?s)文三路.*30.2695.*西湖文化广场.*30.27.*"));
	}

	@Test // 装有地图应用时交给它导航并关闭结果页
	public void resultOpensMapApp() throws Exception {
		// Registers an activity with a VIEW/DEFAULT filter for the baidumap scheme, so the
		// navigation intent resolves to an app.
		ComponentName c = new ComponentName("maps.app", "maps.app.Route");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme("baidumap");
		pm.addIntentFilterForActivity(c, f);
		SearchReseultMapActivity a = result();
		a.findViewById(R.id.dh_text).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		// No fix is given in this test, so the origin is 0.0,0.0.
		assertEquals("baidumap://map/direction?origin=0.0,0.0&destination=30.27,120.16", i.getDataString());
		assertTrue(a.isFinishing());
	}

	@Test // 后台定位：应用启动即开始，经纬度相等的定位被丢弃，停止后可再开始
	public void watchdogKeepsFixes() throws Exception {
		// Clears the static mDog so that onCreate builds a new watchdog instead of reusing one
		// left by an earlier test.
		Field f = LBSWatchdog.class.getDeclaredField("mDog");
		f.setAccessible(true);
		f.set(null, null);
		((MyApplication) app).onCreate();
		LBSWatchdog dog = LBSWatchdog.getInstance(app);
		// A fix whose latitude equals its longitude is dropped, so the latitude stays at 0.
		fix(31, 31);
		assertEquals(0, dog.getLatitude(), 0);
		// Six seconds of looper time pass before the next fix is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		fix(30.2, 120.1);
		waitUntil(() -> dog.getLatitude() == 30.2);
		assertEquals(120.1, dog.getLongitude(), 0);
		// After shutdown and startup, fixes are taken again.
		dog.shutdown();
		dog.startup();
		fix(30.3, 120.2);
		waitUntil(() -> dog.getLatitude() == 30.3);
	}
}
