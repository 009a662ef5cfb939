/*
 * Checks the Me tab rows, profile card, calibration screen, head image upload and the manual file
 * download. It reuses ServerScreensTest's post, build and next and its server, and each case
 * starts from a fresh MainFragmentActivity on the Me tab. The download case runs its own
 * HttpServer on port 80 and swaps handlers between attempts, so one screen sees a failure, a full
 * file and a cut-off transfer.
 */
package com.mivavel;

import static com.mivavel.ServerScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.activity.*;
import com.mivavel.application.AppConfig;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.util.ImagePicker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

public class MeTest extends AppTestBase {
	/**
	 * Unwraps the controller from ServerScreensTest.meTab, which has already switched to the Me
	 * tab.
	 */
	static MainFragmentActivity meTab() {
		return ServerScreensTest.meTab().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsProfileAndCalibration() throws Exception {
		MainFragmentActivity m = meTab();
		// With no nickname stored, the card shows the login prompt, and the first two rows open
		// LoginActivity.
		assertEquals("点击登录", text(m, R.id.me_tv_nickname));
		int[] ids = { R.id.user_view, R.id.iv_headimage, R.id.me_layout_search, R.id.me_layout_online,
				R.id.me_layout_aboutapp, R.id.me_layout_car_calibration };
		Class<?>[] to = { LoginActivity.class, LoginActivity.class, OpenWebActivity.class, OpenWebActivity.class,
				AboutActivity.class, StandActivity.class };
		Intent i = null;
		for (int k = 0; k < ids.length; k++) {
			m.findViewById(ids[k]).performClick();
			i = next(m, to[k]);
			// k - 2 maps the search row to web_index 0 and the online row to web_index 1.
			if (k == 2 || k == 3)
				assertEquals(k - 2, i.getIntExtra("web_index", -1));
		}
		m.findViewById(R.id.me_layout_score).performClick();
		assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
		// After the loop, i still holds the intent from the last row, which is the calibration
		// screen.
		StandActivity s = build(StandActivity.class, i);
		EditText e = s.findViewById(R.id.stand_value);
		assertEquals("130", e.getText().toString());
		// An empty value only raises a toast and keeps the screen open. A value of 150 is stored
		// as a string and closes it.
		e.setText("");
		s.findViewById(R.id.stand_save).performClick();
		assertEquals("请输入校准值", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		e.setText("150");
		s.findViewById(R.id.stand_save).performClick();
		assertEquals("150", AppConfig.get("KEY_STAND_VALUE"));
		assertTrue(s.isFinishing());
		// Once a nickname and phone are stored, a new tab shows them, and the user info row opens
		// the nickname editor.
		ConfKeyValue.setNameNick("Kim");
		ConfKeyValue.setPhone("p5");
		m = meTab();
		assertEquals("Kim", text(m, R.id.me_tv_nickname));
		assertEquals("p5", text(m, R.id.me_tv_phone));
		m.findViewById(R.id.layout_user_info).performClick();
		next(m, NickNameActivity.class);
	}

	@Test
	public void headImagePickedAndUploaded() throws Exception {
		ConfKeyValue.setNameNick("Kim");
		ConfKeyValue.setPhone("p5");
		MainFragmentActivity m = meTab();
		m.findViewById(R.id.iv_headimage).performClick();
		// When logged in, the head image opens ImagePicker rather than LoginActivity.
		Intent pick = next(m, ImagePicker.class);
		ImagePicker p = build(ImagePicker.class, pick);
		File f = new File(m.getCacheDir(), "h.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
		// The picker forwards to an activity it started. That activity's result, carrying the file
		// URI, is fed back to it, and the picker's own result is then handed to the tab as the
		// answer to pick.
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(f)));
		shadowOf(m).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		ImageView v = m.findViewById(R.id.iv_headimage);
		assertEquals(40, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
		// The saved head file decodes to height 30, so the stored copy is the picked 40x30 image.
		assertEquals(30, BitmapFactory.decodeFile(ConfKeyValue.getHead()).getHeight());
		String[] h = new String[1];
		// The upload finishes later, so command 101 is repeated until its data contains headImage.
		// The array lets the lambda keep the last response, and the MIME decoder accepts line
		// breaks in the Base64.
		waitUntil(() -> (h[0] = post(server, 101, "{phone:'p5'}").getString("data")).contains("headImage"));
		byte[] b = Base64.getMimeDecoder().decode(com.alibaba.fastjson.JSON.parseObject(h[0]).getString("headImage"));
		assertEquals(40, BitmapFactory.decodeByteArray(b, 0, b.length).getWidth());
	}

	static void download(Activity m) {
		m.findViewById(R.id.me_layout_car_download).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test // no server, then a whole file, then a download cut off midway
	public void manualDownloadFailsThenSucceeds() throws Exception {
		// Binds port 80 on loopback. With no context registered yet, the server answers 404 and
		// the first download ends in the failure toast.
		HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		h.start();
		try {
			MainFragmentActivity m = meTab();
			download(m);
			waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
			String doc = "/upload/downs/2016042110360135.doc";
			h.createContext(doc, x -> {
				// The declared length of 3 matches the body, so the whole file is saved and its
				// path is toasted.
				x.sendResponseHeaders(200, 3);
				x.getResponseBody().write("doc".getBytes());
				x.close();
			});
			File f = new File(Environment.getExternalStorageDirectory(), "yuyang/2016042110360135.doc");
			download(m);
			waitUntil(() -> ("保存 " + f).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("doc", new String(Files.readAllBytes(f.toPath())));
			h.removeContext(doc);
			h.createContext(doc, x -> {
				// A length of 0 makes the response chunked. Two bytes are flushed, then the
				// exchange is aborted before the end, so the client gets a cut stream and shows
				// the failure toast.
				x.sendResponseHeaders(200, 0);
				x.getResponseBody().write("do".getBytes());
				x.getResponseBody().flush();
				throw new IOException("connection cut");
			});
			download(m);
			waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// stop(0) runs in finally so the port is freed even when an assertion fails.
			h.stop(0);
		}
	}
}
