/*
 * Runs Robolectric tests on AppTestBase, so the server URL already points at that test's
 * ActionServer. They cover the protocol page's agreement flag, the URLs the web and detail pages
 * load, AppConfig's values and fallbacks, and the settings provider's item and directory URIs.
 * Helpers read a WebView's last loaded URL and query the configuration table by key.
 */
package com.mivavel;

import static com.mivavel.contentprovider.EasycalcYYContentProvider.CONF_URI;
import static com.mivavel.contentprovider.EasycalcYYContentProvider.FOOTPRINT_MAP_DETAIL;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.mivavel.activity.*;
import com.mivavel.application.AppConfig;
import com.mivavel.db.modle.ConfModle;
import com.mivavel.struts.ItemDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.util.Locale;

public class AppStoreTest extends AppTestBase {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Checks that the activity started DevicesActivity and then finished itself.
	 */
	private static void opened(Activity a) {
		assertEquals(DevicesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test // 协议页：取消勾选清除设置；勾选后同意进入设备页，下次启动直接进入
	public void protocolAgreement() {
		ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		CheckBox c = a.findViewById(R.id.nevershow);
		// Checking then unchecking leaves KEY_PROTOCOLALERT empty, and the next launch still shows
		// the agreement and starts nothing.
		c.performClick();
		c.performClick();
		assertEquals("", AppConfig.get("KEY_PROTOCOLALERT"));
		a = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		assertTrue(ShadowView.innerText(a.getWindow().getDecorView()).contains("用户协议"));
		assertNull(shadowOf(a).getNextStartedActivity());
		((CheckBox) a.findViewById(R.id.nevershow)).performClick();
		a.findViewById(R.id.submitbtn).performClick();
		opened(a);
		// After agreeing, a fresh launch skips the page and goes straight to DevicesActivity.
		opened(Robolectric.buildActivity(ProtocolActivity.class).setup().get());
	}

	private static String url(Class<? extends Activity> c, int i) {
		// Passes web_index as the only extra and reads back the URL that the shadow WebView last
		// loaded.
		Activity a = Robolectric.buildActivity(c, new Intent().putExtra("web_index", i)).setup().get();
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test // 网页：web_index 0 和 1 打开各自的地址
	public void openWebLoadsPages() {
		assertEquals("http://www.vendor.example/cn/news/20.htm", url(OpenWebActivity.class, 0));
		assertTrue(url(OpenWebActivity.class, 1).startsWith("http://mp.weixin.qq.com/bizmall/mallshelf?"));
	}

	@Test // 说明与关于：中文加载 detail_cn，其他语言 detail_en
	public void detailByLocale() {
		Locale.setDefault(Locale.CHINA);
		assertEquals("file:///android_asset/detail_cn.html", url(DetailActivity.class, 0));
		Locale.setDefault(Locale.US);
		assertEquals("file:///android_asset/detail_en.html", url(AboutActivity.class, 0));
	}

	private Cursor rows(Uri u, String key) {
		// Projects _id then key, so callers read column 0 as the row id and column 1 as the key; a
		// null key selects every row.
		Cursor c = cr.query(u, new String[] {"_id", "key"}, key == null ? null : "key=?", key == null ? null : new String[] {key}, null);
		c.moveToFirst();
		return c;
	}

	@Test // 设置：同键覆盖只留一行，校准值默认130，最后连接的设备，服务器地址回退
	public void settingsStore() {
		AppConfig.put("k", "a");
		AppConfig.put("k", "b");
		assertEquals("b", AppConfig.get("k"));
		// Writing the same key twice replaces the value rather than adding a second row.
		assertEquals(1, rows(CONF_URI, "k").getCount());
		assertNull(ConfModle.queryValue(RuntimeEnvironment.getApplication(), "none"));
		assertEquals(130, AppConfig.getStandValue());
		// A non-numeric value falls back to 130, just as a missing one does.
		AppConfig.put("KEY_STAND_VALUE", "abc");
		assertEquals(130, AppConfig.getStandValue());
		AppConfig.put("KEY_STAND_VALUE", "150");
		assertEquals(150, AppConfig.getStandValue());
		assertNull(AppConfig.getLastLinkDevice());
		ItemDevice d = new ItemDevice();
		d.setName("EBike");
		d.setAddress("00:11:22:33:44:55");
		AppConfig.putLastLinkDevice(d);
		assertEquals("EBike", AppConfig.getLastLinkDevice().getName());
		assertEquals("00:11:22:33:44:55", AppConfig.getLastLinkDevice().getAddress());
		// startServer stored the ActionServer's URL, so that URL is returned; an empty value
		// switches to the built-in default.
		assertEquals(server.url(), AppConfig.getServerUrl());
		AppConfig.put("KEY_SERVER_URL", "");
		assertEquals("http://203.0.113.10:8080/YYS/mobile/action.do", AppConfig.getServerUrl());
	}

	private Uri item(String key) {
		// Turns a key into the item URI for its row by appending the row's _id.
		return ContentUris.withAppendedId(CONF_URI, rows(CONF_URI, key).getLong(0));
	}

	@Test // 提供者：条目URI只作用于该行，目录URI作用于所有选中行，足迹可存多点，未知URI无效
	public void providerItemAndDirectoryUris() {
		for (String k : new String[] {"p1", "p2", "p3"})
			AppConfig.put(k, "v");
		Cursor c = rows(item("p2"), null);
		assertEquals(1, c.getCount());
		assertEquals("p2", c.getString(1));
		ContentValues v = new ContentValues();
		v.put("value", "x");
		// The item URI touches only its own row, so p1 keeps its value.
		assertEquals(1, cr.update(item("p2"), v, null, null));
		assertEquals("v", AppConfig.get("p1"));
		assertEquals("x", AppConfig.get("p2"));
		v.put("value", "y");
		// The directory URI applies the selection to all three p rows.
		assertEquals(3, cr.update(CONF_URI, v, "key like ?", new String[] {"p%"}));
		assertEquals(1, cr.delete(item("p1"), null, null));
		assertNull(AppConfig.get("p1"));
		assertEquals("y", AppConfig.get("p3"));
		v = new ContentValues();
		v.put("md5", "m");
		// Two points with the same md5 but different times are both inserted.
		for (int t = 1; t <= 2; t++) {
			v.put("time", t);
			assertNotNull(cr.insert(FOOTPRINT_MAP_DETAIL, v));
		}
		Uri bad = Uri.parse("content://com.mivavel.CProvider/none");
		// A path the provider doesn't match gives a null cursor and zero changed rows.
		assertNull(cr.query(bad, null, null, null, null));
		assertEquals(0, cr.update(bad, v, null, null) + cr.delete(bad, null, null));
	}
}
