/*
 * Checks the calling thread's looper: on the main one the toast shows at once, otherwise a new
 * main-looper Handler posts it. The resource overload resolves the string on the caller's thread
 * first.
 */
package com.mivavel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可在任意线程调用：非主线程时转到主线程显示。
 */
public class ToastUtil {

	public static void showToast(final Context context, final String text) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			show.run();
		else
			new Handler(Looper.getMainLooper()).post(show);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}
}
