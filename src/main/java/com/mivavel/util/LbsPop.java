/*
 * Shows a dialog of the core_lbs_items entries and passes the tapped item's index straight to the
 * callback; the list dismisses itself on a tap.
 */
package com.mivavel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.mivavel.R;

/**
 * 位置共享菜单：0 分享我的位置，1 停止分享。
 */
public class LbsPop {

	public interface LbsCallBack {
		void lbsSelect(int which);
	}

	public static void showShareMenu(Activity activity, View anchor, final LbsCallBack callBack) {
		new AlertDialog.Builder(activity).setItems(R.array.core_lbs_items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.lbsSelect(which);
					}
				}).show();
	}
}
