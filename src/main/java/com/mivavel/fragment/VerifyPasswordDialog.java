/*
 * Asks for the current password and hands it straight to a DevicesActivity. setTargetActivity must
 * be called before OK is pressed. The entered text then goes back through onActivityResponse under
 * KEY_PASSWORD with RESULT_OK and the stored request code.
 */
package com.mivavel.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mivavel.R;
import com.mivavel.activity.DevicesActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class VerifyPasswordDialog extends DialogFragment {

	public static final String TAG = VerifyPasswordDialog.class.getSimpleName();

	/** 密码键 */
	public static final String KEY_PASSWORD = "key.password";

	// 请求码
	private int mRequestCode;

	// 请求目标
	private DevicesActivity mTarget;

	/**
	 * Keeps the receiver and the request code that the OK button sends back; nothing else reads
	 * them.
	 */
	public void setTargetActivity(DevicesActivity target, int requestCode) {
		mTarget = target;
		mRequestCode = requestCode;
	}

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.label_verify_password);


        // The inflated view is captured by the OK listener, so the EditText is read when the
        // button is pressed, not when the dialog is built.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_verify_password, null);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EditText edit = (EditText) contentView.findViewById(R.id.edittext_current_password);
                Intent intent = new Intent();
                intent.putExtra(KEY_PASSWORD, edit.getText().toString());
                // Only OK reports back. No negative button is set, so closing the dialog any other
                // way sends nothing to the target.
                mTarget.onActivityResponse(mRequestCode, Activity.RESULT_OK, intent);
                dismiss();
            }
        });

        return builder.create();
    }
}
