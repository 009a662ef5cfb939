/*
 * Runs login, nickname, backup and riders-map flows against the ActionServer at server. post sends
 * one command as JSON and returns its response object. Some tests call post to set up users,
 * locations and sharing on the server, and others call it to read back what the app sent. build,
 * next and fill drive activities the way a user would, and meTab opens MainFragmentActivity on the
 * Me tab. tap finds a map marker's popup. MeTest imports post, build and next.
 */
package com.mivavel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.mivavel.activity.*;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.struts.DeviceSetInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.ActionServer;

public class ServerScreensTest extends AppTestBase {
	/**
	 * setDoOutput makes the connection send a POST whose body is {commandId, object}. object is
	 * itself a JSON string with single-quoted keys. An error status makes getInputStream throw
	 * instead of returning a body.
	 */
	static JSONObject post(ActionServer s, int cmd, String obj) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(s.url()).openConnection();
		c.setDoOutput(true);
		JSONObject b = new JSONObject();
		b.put("commandId", cmd);
		b.put("object", obj);
		c.getOutputStream().write(b.toJSONString().getBytes("UTF-8"));
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("response");
	}

	static <T extends Activity> T build(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Fills in the nickname and phone and presses login. An empty field gives a toast instead of a
	 * request.
	 */
	static void fill(Activity a, String nick, String phone) {
		((EditText) a.findViewById(R.id.nick_name)).setText(nick);
		((EditText) a.findViewById(R.id.phone)).setText(phone);
		a.findViewById(R.id.login_btn).performClick();
	}

	String get(String phone, int distance) throws Exception {
		// Command 105 asks for the users within distance of the point (31, 121) and returns the
		// raw data array as a string.
		return post(server, 105, "{phone:'" + phone + "',la:'31',lo:'121',distance:" + distance + "}").getString("data");
	}

	// 服务器上的昵称：该用户共享并位于(31,121)时105的drviceName
	String nickOf(String phone) throws Exception {
		post(server, 106, "{phone:'" + phone + "'}");
		post(server, 104, "{phone:'" + phone + "',latitude:'31',longitude:'121'}");
		// Only entry 0 of the array is read, so the result is valid only if this user is the first
		// one listed within distance 1.
		return JSON.parseArray(get("q", 1)).getJSONObject(0).getString("drviceName");
	}

	// the Me tab opens the login; once it closes, the tab shows the nickname, phone and the head from the server
	@Test
	public void loginCardWithHead() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		// The head is uploaded for the phone before login, so login can fetch it. The later check
		// compares the bytes exactly.
		post(server, 110, "{phone:'13800000001',headImage:'" + Base64.getEncoder().encodeToString(png.toByteArray()) + "'}");
		ActivityController<MainFragmentActivity> ac = meTab();
		MainFragmentActivity m = ac.get();
		m.findViewById(R.id.user_view).performClick();
		LoginActivity a = build(LoginActivity.class, next(m, LoginActivity.class));
		fill(a, "", "1");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		fill(a, "小明", "");
		assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
		fill(a, "小明", "13800000001");
		// With both fields filled, login reaches the server, stores the profile and downloaded
		// head, and closes.
		waitUntil(a::isFinishing);
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(Paths.get(ConfKeyValue.getHead())));
		assertEquals("小明", nickOf("13800000001"));
		// Pausing and resuming makes the tab read the stored profile again.
		ac.pause().resume();
		assertEquals("小明 13800000001", MeTest.text(m, R.id.me_tv_nickname) + " " + MeTest.text(m, R.id.me_tv_phone));
		assertEquals(40, ((BitmapDrawable) ((ImageView) m.findViewById(R.id.iv_headimage)).getDrawable()).getBitmap().getWidth());
	}

	static ActivityController<MainFragmentActivity> meTab() {
		// Clicking the My tab commits a fragment change, so the looper is idled before the tab's
		// views are used.
		ActivityController<MainFragmentActivity> ac = Robolectric.buildActivity(MainFragmentActivity.class, null).setup();
		ac.get().findViewById(R.id.tabbutton_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ac;
	}

	// the Me tab opens the nickname screen; a filled nickname goes to the server and shows on the tab
	@Test
	public void nicknameSentOnlyWhenFilled() throws Exception {
		ConfKeyValue.setPhone("p4");
		ConfKeyValue.setNameNick("旧");
		ActivityController<MainFragmentActivity> ac = meTab();
		MainFragmentActivity m = ac.get();
		m.findViewById(R.id.layout_user_info).performClick();
		NickNameActivity a = build(NickNameActivity.class, next(m, NickNameActivity.class));
		EditText e = a.findViewById(R.id.nick_name);
		assertEquals("旧", e.getText().toString());
		e.setText("");
		a.findViewById(R.id.nickname_btn).performClick();
		// The sleep and idle give any request time to come back before checking that an empty
		// nickname left the screen open.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		e.setText("新名");
		a.findViewById(R.id.nickname_btn).performClick();
		waitUntil(a::isFinishing);
		assertEquals("新名", nickOf("p4"));
		ac.pause().resume();
		assertEquals("新名", MeTest.text(m, R.id.me_tv_nickname));
	}

	@Test
	public void backupFromSetInfoAndList() throws Exception {
		// Eighteen default entries are serialised. The same string must pass unchanged from
		// SetInfoActivity through login to BackupActivity.
		List<DeviceSetInfo> l = new ArrayList<>();
		for (int i = 0; i < 18; i++)
			l.add(new DeviceSetInfo());
		String list = JSON.toJSONString(l);
		SetInfoActivity s = build(SetInfoActivity.class, new Intent().putExtra("TAG_SET_LIST", list));
		// When not logged in, the right button opens login with the GOBACK type, and login then
		// forwards to BackupActivity itself.
		s.findViewById(R.id.rightBtn).performClick();
		Intent i = next(s, LoginActivity.class);
		assertEquals(LoginActivity.GOBACK, i.getIntExtra(LoginActivity.TYPE, 0));
		LoginActivity a = build(LoginActivity.class, i);
		fill(a, "Lee", "p3");
		waitUntil(a::isFinishing);
		i = next(a, BackupActivity.class);
		assertEquals(list, i.getStringExtra("TAG_SET_LIST"));
		BackupActivity b = build(BackupActivity.class, i);
		b.findViewById(R.id.downlaod_data).performClick();
		DrviceMessageListActivty d = build(DrviceMessageListActivty.class, next(b, DrviceMessageListActivty.class));
		// Before any upload, the backup list shows its empty view.
		waitUntil(() -> d.findViewById(R.id.message_empty).getVisibility() == View.VISIBLE);
		b.findViewById(R.id.up_data).performClick();
		waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Command 102 adds a second backup with a remark, and its createTime gives the expected
		// text of the first row.
		long t = JSON.parseObject(post(server, 102, "{phone:'p3',remark:'新'}").getString("data")).getLongValue("createTime");
		b.findViewById(R.id.downlaod_data).performClick();
		i = next(b, DrviceMessageListActivty.class);
		// The list screen receives its request through TAG_REQUEST, as command 103.
		assertEquals(103, JSON.parseObject(i.getStringExtra("TAG_REQUEST")).getIntValue("commandId"));
		ListView v = build(DrviceMessageListActivty.class, i).findViewById(R.id.message_list);
		waitUntil(() -> v.getAdapter() != null);
		assertEquals(2, v.getAdapter().getCount());
		// Each row is the "yyyy-MM-dd HH:mm" time, two spaces, then the remark. Newest comes
		// first, so the up_data upload with an empty remark is row 1, ending in the two spaces.
		assertEquals(DateFormat.format("yyyy-MM-dd HH:mm", t) + "  新", v.getAdapter().getItem(0));
		assertTrue(((String) v.getAdapter().getItem(1)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d  "));
		// Now that the user is logged in, the right button goes straight to BackupActivity.
		s.findViewById(R.id.rightBtn).performClick();
		next(s, BackupActivity.class);
	}

	static String tap(MapView v, double la, double lo) {
		Point p = v.getMap().getProjection().toScreenLocation(new LatLng(la, lo));
		// The touch lands 5 pixels above the projected point. A popup is added to the MapView as a
		// child, so no child means no marker was hit and null is returned.
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
		return v.getChildCount() == 0 ? null : ((TextView) v.findViewById(R.id.pop_nickname)).getText() + " "
				+ ((TextView) v.findViewById(R.id.pop_phone)).getText();
	}

	@Test
	public void ridersTabAndShareMap() throws Exception {
		// Each entry holds a nickname, phone, latitude and longitude. Command 101 sets the
		// nickname, 104 the location, and 106 turns on sharing.
		String[] o = { "Ann,p1,31.0005,121.0008", "Bob,p2,30.9996,120.999" };
		for (String u : o) {
			String[] f = u.split(",");
			post(server, 101, "{phone:'" + f[1] + "',nickName:'" + f[0] + "'}");
			post(server, 104, "{phone:'" + f[1] + "',latitude:'" + f[2] + "',longitude:'" + f[3] + "'}");
			post(server, 106, "{phone:'" + f[1] + "'}");
		}
		MainFragmentActivity m = build(MainFragmentActivity.class, null);
		m.findViewById(R.id.tabbutton_riders).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int n = ShadowToast.shownToastCount();
		for (int id : new int[] { R.id.integral_plan, R.id.my_attention_friend, R.id.friends_share,
				R.id.controller_of_my_concern, R.id.browse })
			m.findViewById(id).performClick();
		// Each of the five unopened features raises one toast.
		assertEquals(n + 5, ShadowToast.shownToastCount());
		assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.walk_wiht_me).performClick();
		Intent i = next(m, LoginActivity.class);
		// When logged out, the riders button opens login with the GOMAP type, and after login it
		// forwards to the map.
		assertEquals(LoginActivity.GOMAP, i.getIntExtra("type", 0));
		LoginActivity a = build(LoginActivity.class, i);
		fill(a, "Me", "p0");
		waitUntil(a::isFinishing);
		next(a, BaiduMapActivity.class);
		m.findViewById(R.id.walk_wiht_me).performClick();
		// The share flag is set to "1" before the map is built.
		ConfKeyValue.setShareMap("1");
		BaiduMapActivity b = build(BaiduMapActivity.class, next(m, BaiduMapActivity.class));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31);
		l.setLongitude(121);
		shadowOf(b.getSystemService(LocationManager.class)).simulateLocation(l);
		MapView v = b.findViewById(R.id.bmapView);
		// The riders arrive later, so the wait lasts until a tap on the first marker opens its
		// popup. A tap on a point between the two markers opens none.
		waitUntil(() -> tap(v, 31.0005, 121.0008) != null);
		assertEquals("Ann p1", tap(v, 31.0005, 121.0008));
		assertEquals("Bob p2", tap(v, 30.9996, 120.999));
		assertNull(tap(v, 31.0003, 121.0003));
		// Dialog item 0 turns sharing on, so p0 shows in p1's query within distance 50 and the
		// flag is "1". Item 1 turns it off again.
		for (int c = 0; c < 2; c++) {
			b.findViewById(R.id.rightBtn).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(c);
			waitForRequests();
			assertEquals(c == 0, get("p1", 50).contains("p0"));
			assertEquals(c == 0 ? "1" : "0", ConfKeyValue.getShareMap());
		}
	}
}
