/*
 * Checks the device list, the main fragment tabs and the tab host by clicking through them in
 * Robolectric. listAndLink feeds Bluetooth bonds and broadcasts into DevicesActivity, then uses
 * link and row to go through the password dialog and read the values AppConfig kept. mainTabs and
 * tabHost click the buttons in TABS and call assertSelected to check that only the clicked tab's
 * title is marked. Broadcasts, dialogs and fragment changes wait on the main looper, so each step
 * idles it before asserting.
 */
package com.mivavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivavel.activity.DevicesActivity;
import com.mivavel.activity.MainActivity;
import com.mivavel.activity.MainFragmentActivity;
import com.mivavel.activity.PwdModifyActivity;
import com.mivavel.application.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

public class DevicesTest extends AppTestBase {
	/**
	 * Tab buttons in index order. mainTabs pairs each index with a fragment view and tabHost pairs
	 * it with a tab tag, so all three arrays must keep the same order.
	 */
	static final int[] TABS = {R.id.tabbutton_navigation, R.id.tabbutton_condition, R.id.tabbutton_riders, R.id.tabbutton_my};

	// bonded devices listed, a found one added once, discovery end, Bluetooth off, password dialog, edit button
	@Test
	public void listAndLink() throws Exception {
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		// Device c gets no name, and row 2 later shows its address in the name field.
		BluetoothDevice a = bt.getRemoteDevice("00:11:22:33:44:01"), b = bt.getRemoteDevice("00:11:22:33:44:02"),
				c = bt.getRemoteDevice("00:11:22:33:44:03");
		shadowOf(a).setName("bike A");
		shadowOf(b).setName("bike B");
		shadowOf(bt).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(a, b)));
		DevicesActivity act = Robolectric.buildActivity(DevicesActivity.class, new Intent()).setup().get();
		ListView list = act.findViewById(R.id.devices_list);
		View progress = act.findViewById(R.id.devices_progress);
		// At start only the two bonded devices are listed. The progress view stays visible until
		// the discovery-finished broadcast arrives.
		assertEquals(2, list.getCount());
		assertEquals(View.VISIBLE, progress.getVisibility());
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, c);
		// The same found device is broadcast twice. The count of 3 below shows that a device
		// already listed is not added again.
		act.sendBroadcast(found);
		act.sendBroadcast(found);
		act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCount());
		assertEquals("00:11:22:33:44:03", row(list, 2, R.id.device_name).getText());
		assertEquals(View.GONE, progress.getVisibility());
		act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
				BluetoothAdapter.STATE_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.getString(R.string.devices_bt_off), ShadowToast.getTextOfLatestToast());
		// A five-digit password is refused with a toast, and six digits are accepted.
		link(list, "12345");
		assertEquals(act.getString(R.string.devices_pwd_error), ShadowToast.getTextOfLatestToast());
		link(list, "123456");
		// The bonded set is a HashSet, so the row that a or b lands in is not fixed. The expected
		// address is therefore chosen by the name shown in row 1.
		String addr = "bike B".equals(row(list, 1, R.id.device_name).getText()) ? b.getAddress() : a.getAddress();
		assertEquals(addr, AppConfig.get("KEY_CURR_ADDRESS"));
		assertEquals("123456", AppConfig.get("KEY_CURR_PWD"));
		assertEquals(addr, AppConfig.getLastLinkDevice().getAddress());
		assertEquals(MainFragmentActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// After linking, the edit button appears only on row 1, the row just linked, and clicking
		// it opens the password change screen.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.device_edit).getVisibility());
		View edit = list.getAdapter().getView(1, null, list).findViewById(R.id.device_edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		assertEquals(PwdModifyActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds a fresh row view from the adapter, with no view to reuse, so it reflects the
	 * adapter's current data.
	 */
	private static TextView row(ListView list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static void link(ListView list, String pwd) {
		// Always clicks position 1. The password dialog appears only once the looper runs.
		shadowOf(list).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_current_password)).setText(pwd);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// CarFragment first, each tab shows its own fragment and marks its button
	@Test
	public void mainTabs() {
		Activity act = Robolectric.buildActivity(MainFragmentActivity.class, new Intent()).setup().get();
		int[] views = {R.id.bmapView, R.id.car_version, R.id.walk_wiht_me, R.id.me_fragment};
		// The sequence starts at 1 because the car tab shows first. While me_fragment does not
		// exist, the first pass skips the click and checks the start state. The final 1 comes
		// after tab 3, so that click is made.
		for (int t : new int[] {1, 0, 2, 3, 1}) {
			if (t != 1 || act.findViewById(R.id.me_fragment) != null)
				act.findViewById(TABS[t]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 4; i++) {
				View v = act.findViewById(views[i]);
				// isShown also needs every ancestor to be visible, so a view from another tab may
				// exist but must not be showing.
				assertEquals(i == t, v != null && v.isShown());
				assertSelected(act, i, i == t);
			}
		}
	}

	// the tab host: four tabs, switched by the tab buttons
	@Test
	public void tabHost() {
		Activity act = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		TabHost host = act.findViewById(R.id.main_tabhost);
		assertEquals(MainActivity.TAB_NAVIGATION, host.getCurrentTabTag());
		String[] tags = {MainActivity.TAB_NAVIGATION, MainActivity.TAB_CONDITION, MainActivity.TAB_RIDERS, MainActivity.TAB_MY};
		for (int t : new int[] {2, 3, 1, 0}) {
			assertNotNull(shadowOf(host).getSpecByTag(tags[t]));
			act.findViewById(TABS[t]).performClick();
			assertEquals(tags[t], host.getCurrentTabTag());
			for (int i = 0; i < 4; i++)
				assertSelected(act, i, i == t);
		}
	}

	private static void assertSelected(Activity act, int tab, boolean selected) {
		// The tab button's second child is taken as its title. The first colour constant is
		// expected on the selected tab and the second on the others.
		TextView title = (TextView) ((android.view.ViewGroup) act.findViewById(TABS[tab])).getChildAt(1);
		assertEquals(selected ? 0xFF2E7D32 : 0xFF808080, title.getCurrentTextColor());
	}
}
