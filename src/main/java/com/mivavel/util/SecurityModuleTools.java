/*
 * Both commands go through BaseActivity.blueToothLink, and link() creates that link on first use.
 * Sharing it means any screen that already opened it keeps its address and data listener.
 */
package com.mivavel.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.base.Commands;
import com.mivavel.conn.BlueToothLink;
import com.mivavel.impl.IDataListener;
import com.mivavel.struts.CommandType;

/**
 * Renames the controller and changes its password over the shared link. The password reply or its
 * timeout reaches the link's data listener as Command_Mode_Pwd.
 */
public class SecurityModuleTools {
	private final Context context;

	private SecurityModuleTools(Context context) {
		this.context = context;
	}

	public static SecurityModuleTools newInstance(Context context) {
		return new SecurityModuleTools(context);
	}

	public void changeName(String name) {
		// Sent with a null command type, unlike changePassword, whose Command_Mode_Pwd is the type
		// its reply or timeout is reported under.
		link().sendMessageHandle(null, Commands.createNameCommand(name));
	}

	public void changePassword(String oldPwd, String newPwd) {
		link().sendMessageHandle(CommandType.Command_Mode_Pwd, Commands.createPasswordCommand(oldPwd, newPwd));
	}

	/** Opens the link to the current device as BaseFragment does when none exists yet. */
	private BlueToothLink link() {
		// An existing link is reused as it is. A new one is opened to the stored KEY_CURR_ADDRESS
		// and takes this context as listener only if it implements IDataListener.
		if (BaseActivity.blueToothLink == null) {
			BaseActivity.blueToothLink = new BlueToothLink(context, AppConfig.get("KEY_CURR_ADDRESS"),
					BluetoothAdapter.getDefaultAdapter());
			if (context instanceof IDataListener)
				BaseActivity.blueToothLink.setDataListener((IDataListener) context);
		}
		return BaseActivity.blueToothLink;
	}
}
