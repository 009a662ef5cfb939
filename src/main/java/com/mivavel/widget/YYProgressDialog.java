/*
 * Shows a ProgressDialog inside a DialogFragment and removes it again, both through
 * commitAllowingStateLoss, so neither throws after the activity has saved its state.
 */
package com.mivavel.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * 进度对话框。support-v4 r7的DialogFragment没有dismissAllowingStateLoss，这里自带。
 */
public class YYProgressDialog extends DialogFragment {

	public static YYProgressDialog show(FragmentActivity activity, String message, boolean cancelable) {
		YYProgressDialog dialog = new YYProgressDialog();
		Bundle args = new Bundle();
		// The message travels in the arguments, which a recreated fragment keeps, so
		// onCreateDialog can read it again.
		args.putString("message", message);
		dialog.setArguments(args);
		dialog.setCancelable(cancelable);
		// The commit is asynchronous, so the dialog is returned before it appears.
		activity.getSupportFragmentManager().beginTransaction()
				.add(dialog, "YYProgressDialog").commitAllowingStateLoss();
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getArguments().getString("message"));
		return dialog;
	}

	public void dismissAllowingStateLoss() {
		// 已移除的对话框不再有FragmentManager
		if (getFragmentManager() != null)
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}
}
