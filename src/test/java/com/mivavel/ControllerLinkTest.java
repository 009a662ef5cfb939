/*
 * Covers talking to the controller: live speed and version on the condition tab, settings read
 * over the classic link and over BLE, renaming and password changes, and the pure frame and
 * settings decoding. A Controller object answers as the device at ADDR, and tests steer it through
 * its rpm, settings, name and password fields. readSettings is shared: it fills three settings
 * bytes, walks the Me tab to SetInfoActivity and checks the decoded list.
 */
package com.mivavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.activity.MainFragmentActivity;
import com.mivavel.activity.PwdModifyActivity;
import com.mivavel.activity.SetInfoActivity;
import com.mivavel.activity.StandActivity;
import com.mivavel.application.AppConfig;
import com.mivavel.application.MyApplication;
import com.mivavel.base.Commands;
import com.mivavel.base.CommandsBLE;
import com.mivavel.base.Response;
import com.mivavel.struts.CommandType;
import com.mivavel.struts.DeviceSetInfo;
import com.mivavel.struts.ItemDevice;
import com.mivavel.util.BluetoothLeClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.controller.Controller;

public class ControllerLinkTest extends AppTestBase {
	static final String ADDR = "00:11:22:33:44:55";
	/**
	 * Once attached, this answers for ADDR; tests change its fields to steer the replies and read
	 * them to see what the app sent.
	 */
	final Controller controller = new Controller();

	private static Activity start(Class<? extends Activity> c) {
		return Robolectric.buildActivity(c, new Intent()).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// version and speed from the controller, the speed following the rpm and a new calibration,
	// the settings still read from the Me tab, ODO and LED kept across a restart
	@Test
	public void carCondition() throws Exception {
		AppConfig.put("KEY_CURR_ADDRESS", ADDR);
		// The calibration starts at 200 so that the later change to 100 shows up in the speed.
		AppConfig.put("KEY_STAND_VALUE", "200");
		controller.rpm = 300;
		controller.attach(ADDR);
		ActivityController<MainFragmentActivity> ac = Robolectric.buildActivity(MainFragmentActivity.class, new Intent()).setup();
		final Activity a = ac.get();
		// The asserted speeds scale with both rpm and calibration: rpm 300 at 200 shows 36.0, rpm
		// 455 shows 54.6, and calibration 100 halves that to 27.3.
		waitUntil(() -> text(a, R.id.car_speed).equals("36.0 km/h"));
		assertEquals("控制器版本：1.2", text(a, R.id.car_version));
		controller.rpm = 455;
		// Moves the main looper's clock on 1.5 s, so that delayed tasks due in that time run
		// before polling for the new speed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		waitUntil(() -> text(a, R.id.car_speed).equals("54.6 km/h"));
		a.findViewById(R.id.tabbutton_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.me_layout_car_calibration).performClick();
		Activity s = Robolectric.buildActivity(StandActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((TextView) s.findViewById(R.id.stand_value)).setText("100");
		s.findViewById(R.id.stand_save).performClick();
		a.findViewById(R.id.tabbutton_condition).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		waitUntil(() -> text(a, R.id.car_speed).equals("27.3 km/h"));
		((TextView) a.findViewById(R.id.car_odo)).setText("1234");
		((CheckBox) a.findViewById(R.id.car_led)).setChecked(true);
		readSettings(a);
		// Tears the activity down fully, so the ODO and LED values seen by the new one must have
		// been kept outside it.
		ac.pause().stop().destroy();
		Activity b = start(MainFragmentActivity.class);
		assertEquals("1234", text(b, R.id.car_odo));
		assertTrue(((CheckBox) b.findViewById(R.id.car_led)).isChecked());
	}

	// controller settings read over the classic link into SetInfoActivity
	@Test
	public void settingsClassic() throws Exception {
		AppConfig.put("KEY_CURR_ADDRESS", ADDR);
		controller.attach(ADDR);
		final Activity a = start(MainFragmentActivity.class);
		// Waits for the speed text to lose every dash before reading settings over the same link.
		waitUntil(() -> !text(a, R.id.car_speed).contains("-"));
		readSettings(a);
	}

	// controller settings read over BLE into SetInfoActivity, after a read that got no answer
	@Test
	public void settingsBle() throws Exception {
		Field f = BluetoothLeClass.class.getDeclaredField("instance");
		f.setAccessible(true);
		// Clears the BluetoothLeClass singleton, so the first readSettingData finds no instance
		// and returns without writing.
		f.set(null, null);
		Activity a = start(MainFragmentActivity.class);
		// Set by hand although no GATT connection exists yet.
		MyApplication.isBLEConnection = true;
		a.findViewById(R.id.tabbutton_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View row = a.findViewById(R.id.me_layout_control_setting);
		row.performClick();
		// The unanswered read must end in the failure toast and leave the row clickable again, so
		// that a second try is possible.
		waitUntil(() -> "打开失败".equals(ShadowToast.getTextOfLatestToast()) && row.isClickable());
		BluetoothLeClass.newInstance(a).connect(ADDR);
		// connect runs before the controller attaches its BLE side, and the following readSettings
		// then has to get its answer.
		controller.attachBle(ADDR);
		readSettings(a);
	}

	private void readSettings(Activity a) throws Exception {
		// Three settings bytes are set before each read, so the decoded list can be checked
		// against fixed values.
		controller.settings[1] = 25;
		controller.settings[11] = (byte) 161;
		controller.settings[8] = 48;
		a.findViewById(R.id.tabbutton_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.me_layout_control_setting).performClick();
		// Waits for the dialog the row opens and confirms it; the confirmation must start
		// SetInfoActivity.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SetInfoActivity.class.getName(), next.getComponent().getClassName());
		Activity s = Robolectric.buildActivity(SetInfoActivity.class, next).setup().get();
		ListView list = s.findViewById(R.id.setinfo_list);
		// 18 rows are listed, but only the first twelve displayed values are compared.
		assertEquals(18, list.getCount());
		String[] want = {"25", "关闭", "5/10", "反转", "关闭", "关闭", "关闭", "10", "1", "60", "50", "120"};
		for (int i = 0; i < want.length; i++)
			assertEquals(want[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.setinfo_value)).getText());
	}

	private static void pwd(Activity a, String old, String neu, String again) {
		((TextView) a.findViewById(R.id.pwd_edit_old)).setText(old);
		((TextView) a.findViewById(R.id.pwd_edit_new)).setText(neu);
		((TextView) a.findViewById(R.id.pwd_edit_again)).setText(again);
		a.findViewById(R.id.pwd_btn_save).performClick();
	}

	// rename (an empty name refused), a wrong old password refused by the controller, then a change it accepts
	@Test
	public void renameAndPassword() throws Exception {
		AppConfig.put("KEY_CURR_ADDRESS", ADDR);
		ItemDevice d = new ItemDevice();
		d.setName("bike");
		d.setAddress(ADDR);
		AppConfig.putLastLinkDevice(d);
		controller.password = "123456";
		controller.attach(ADDR);
		final Activity a = start(PwdModifyActivity.class);
		assertEquals("bike", text(a, R.id.name_edit_edit));
		TextView name = a.findViewById(R.id.name_edit_edit);
		name.setText("");
		a.findViewById(R.id.name_lable_again).performClick();
		// An empty name is refused at once with the setting_name_title text as a toast.
		assertEquals(a.getString(R.string.setting_name_title), ShadowToast.getTextOfLatestToast());
		name.setText("my bike");
		a.findViewById(R.id.name_lable_again).performClick();
		waitUntil(() -> "my bike".equals(controller.name));
		// A rename that the controller received also updates the stored device's name.
		assertEquals("my bike", AppConfig.getLastLinkDevice().getName());
		pwd(a, "111111", "654321", "654321");
		waitUntil(() -> a.getString(R.string.toast_pwd_setfaild).equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password is refused by the controller, whose password stays unchanged.
		assertEquals("123456", controller.password);
		pwd(a, "123456", "654321", "654321");
		waitUntil(() -> a.isFinishing());
		assertEquals("654321", controller.password);
		// The accepted change finishes the screen and stores the new password as KEY_CURR_PWD.
		assertEquals("654321", AppConfig.get("KEY_CURR_PWD"));
		assertEquals(a.getString(R.string.toast_pwd_setsucc), ShadowToast.getTextOfLatestToast());
	}

	// no controller and no stored device: a rename is still sent, the change times out
	@Test
	public void passwordTimeout() {
		// Starts with no controller attached and no stored device, so nothing ever replies.
		Activity a = start(PwdModifyActivity.class);
		((TextView) a.findViewById(R.id.name_edit_edit)).setText("bike");
		a.findViewById(R.id.name_lable_again).performClick();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		pwd(a, "123456", "654321", "654321");
		// Four seconds of looper time are enough for the password change to time out, after which
		// the screen shows the timeout toast and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(a.getString(R.string.timeout_type_setpwd), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	// the checks stop at the first failure: old, new, empty confirmation, mismatch
	@Test
	public void passwordChecksInOrder() {
		Activity a = start(PwdModifyActivity.class);
		// Each case fails exactly one check: a five-character old password, then a five-character
		// new one, then an empty confirmation, then a confirmation that differs in its last digit.
		String[][] cases = {{"12345", "1", ""}, {"123456", "65432", ""}, {"123456", "654321", ""}, {"123456", "654321", "654320"}};
		int[] msgs = {R.string.pwd_error_old, R.string.pwd_error_new, R.string.pwd_edit_again, R.string.pwd_error_diff};
		for (int i = 0; i < 4; i++) {
			pwd(a, cases[i][0], cases[i][1], cases[i][2]);
			assertEquals(a.getString(msgs[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	// frame types, and BLE packets with and without the 0xAA header
	@Test
	public void frames() {
		// Only the first byte varies: 0xC1, 0xC2 and 0xC4 map to the version, content and password
		// types, while 0xC5 and zero both give Command_Dev_Unknow.
		int[] cmd = {0xC1, 0xC2, 0xC4, 0xC5, 0};
		CommandType[] types = {CommandType.Command_Dev_Version, CommandType.Command_Dev_Content, CommandType.Command_Mode_Pwd,
				CommandType.Command_Dev_Unknow, CommandType.Command_Dev_Unknow};
		for (int i = 0; i < 5; i++)
			assertEquals(types[i], Commands.getCommandType(new byte[] {(byte) cmd[i], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		byte[] frame = {(byte) 0xC2, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 44, 0};
		// The packet is 0xAA, then 16, then the 16-byte frame; unwrapping it and passing the bare
		// frame must both yield the frame.
		byte[] packet = new byte[18];
		packet[0] = (byte) 0xAA;
		packet[1] = 16;
		System.arraycopy(frame, 0, packet, 2, 16);
		assertArrayEquals(frame, CommandsBLE.getAppDataFromBlueData(packet));
		assertArrayEquals(frame, CommandsBLE.getAppDataFromBlueData(frame));
	}

	// the 0xC2 block as BackupActivity encodes these 18 items decodes back to them; other blocks give null
	@Test
	public void settingsDecoding() {
		List<DeviceSetInfo> items = new ArrayList<DeviceSetInfo>();
		for (int i = 0; i < 18; i++) {
			items.add(new DeviceSetInfo());
			// Each item's open state comes from one digit of the eighteen-digit string, item i
			// taking digit i.
			items.get(i).setOpenstate("101110011111101101".charAt(i) - '0');
		}
		items.get(0).setHardstart(20);
		items.get(2).setSpeedingscale(8);
		items.get(2).setSpeedinglowscale(15);
		items.get(3).setRotation(DeviceSetInfo.ROTATION_BACK);
		items.get(7).setReversespeed(12);
		items.get(8).setEbsbrake(3);
		items.get(9).setMaxA(70);
		items.get(10).setMaxPahaseA(60);
		items.get(11).setHolzer(DeviceSetInfo.HOLZER_60);
		items.get(15).setUndervoltage(36);
		int[] block = {0xC2, 20, 10, 64, 15, 30, 12, 3, 56, 18, 36, 169, 81, 0, 0, 0};
		List<DeviceSetInfo> got = new Response().receiverBLEDataContent(block);
		for (int i = 0; i < 18; i++) {
			// Names are copied over before comparing, so toString checks every other field; names
			// are checked separately on item 0.
			items.get(i).setName(got.get(i).getName());
			assertEquals(items.get(i).toString(), got.get(i).toString());
		}
		assertEquals("硬件启动", got.get(0).getName());
		block[0] = 0xC1;
		// A block with another first byte, or one that is too short, decodes to null rather than a
		// list.
		assertNull(new Response().receiverBLEDataContent(block));
		assertNull(new Response().receiverBLEDataContent(new int[] {0xC2, 20, 10}));
	}

	// a closed item's gated getters give the defaults
	@Test
	public void closedDefaults() {
		// A new item is closed, so the gated getters return 10, 10, 5, 10, 30 and 1 instead of the
		// set values, while getReversespeed still returns the stored 7.
		DeviceSetInfo d = new DeviceSetInfo();
		d.setHardstart(1);
		d.setSoftstart(2);
		d.setSpeedingscale(3);
		d.setSpeedinglowscale(4);
		d.setSpeedlimit(5);
		d.setEbsbrake(6);
		d.setReversespeed(7);
		assertEquals("10 10 5 10 30 1 7", d.getHardstart() + " " + d.getSoftstart() + " " + d.getSpeedingscale() + " "
				+ d.getSpeedinglowscale() + " " + d.getSpeedlimit() + " " + d.getEbsbrake() + " " + d.getReversespeed());
		d.setOpenstate(DeviceSetInfo.STATE_OPEN);
		d.setHardstart(1);
		// Once the item is open, the same getter returns the stored value.
		assertEquals(1, d.getHardstart());
	}
}
