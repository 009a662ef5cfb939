package com.mivavel.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.fragment.VerifyPasswordDialog;
import com.mivavel.impl.IReceiverListener;
import com.mivavel.server.MyReceiver;
import com.mivavel.struts.HolderDevice;
import com.mivavel.struts.ItemDevice;
import com.mivavel.util.BluetoothLeClass;
import com.mivavel.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表：列出已配对设备并搜索附近设备，验证密码后连接。
 */
public class DevicesActivity extends BaseActivity implements IReceiverListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private static final int REQUEST_PWD = 1;
	private BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private DeviceAdapter adapter = new DeviceAdapter();
	private MyReceiver receiver = new MyReceiver(this);
	private View progress;
	private BluetoothDevice selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_devices;
		super.onCreate(savedInstanceState);
		progress = findViewById(R.id.devices_progress);
		ListView list = (ListView) findViewById(R.id.devices_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(receiver, filter);
		for (BluetoothDevice device : mAdapter.getBondedDevices()) {
			getSelfDevice(device);
		}
		ConnectOn();
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.title_text)).setText(R.string.devices_title);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void ConnectOn() {
		if (mAdapter.startDiscovery()) {
			progress.setVisibility(View.VISIBLE);
		} else {
			ConnectOff();
		}
	}

	@Override
	public void searchDeviceFinished() {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void ConnectOff() {
		searchDeviceFinished();
		ToastUtil.showToast(this, R.string.devices_bt_off);
	}

	@Override
	public void getSelfDevice(BluetoothDevice device) {
		if (!devices.contains(device)) {
			devices.add(device);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = devices.get(position);
		VerifyPasswordDialog dialog = new VerifyPasswordDialog();
		dialog.setTargetActivity(this, REQUEST_PWD);
		dialog.show(getFragmentManager(), VerifyPasswordDialog.TAG);
	}

	/** 密码对话框的回调 */
	public void onActivityResponse(int requestCode, int resultCode, Intent data) {
		String pwd = data.getStringExtra(VerifyPasswordDialog.KEY_PASSWORD);
		if (pwd.length() != 6) {
			ToastUtil.showToast(this, R.string.devices_pwd_error);
			return;
		}
		String address = selected.getAddress();
		AppConfig.put("KEY_CURR_ADDRESS", address);
		AppConfig.put("KEY_CURR_PWD", pwd);
		ItemDevice item = new ItemDevice();
		item.setName(selected.getName());
		item.setAddress(address);
		AppConfig.putLastLinkDevice(item);
		// 仅支持BLE的设备走BLE连接
		if (selected.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
			BluetoothLeClass.newInstance(this).connect(address);
		}
		startActivity(new Intent(this, MainFragmentActivity.class));
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, PwdModifyActivity.class));
	}

	private class DeviceAdapter extends BaseAdapter {
		public int getCount() {
			return devices.size();
		}

		public Object getItem(int position) {
			return devices.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HolderDevice holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_device, parent, false);
				holder = new HolderDevice();
				holder.setLayout(convertView);
				holder.setTextView((TextView) convertView.findViewById(R.id.device_name));
				holder.setStateView((TextView) convertView.findViewById(R.id.device_state));
				holder.setbEditView_btn((Button) convertView.findViewById(R.id.device_edit));
				holder.getbEditView_btn().setOnClickListener(DevicesActivity.this);
				convertView.setTag(holder);
			} else {
				holder = (HolderDevice) convertView.getTag();
			}
			BluetoothDevice device = devices.get(position);
			holder.getTextView().setText(device.getName() == null ? device.getAddress() : device.getName());
			holder.getStateView().setText(device.getBondState() == BluetoothDevice.BOND_BONDED
					? R.string.devices_bonded : R.string.devices_unbonded);
			ItemDevice last = AppConfig.getLastLinkDevice();
			holder.getbEditView_btn().setVisibility(last != null
					&& device.getAddress().equals(last.getAddress()) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
