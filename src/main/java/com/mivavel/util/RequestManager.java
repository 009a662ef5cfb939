/*
 * Keeps one static queue that stays null until init runs, so init must come before any addRequest
 * or cancelAll. Each request is tagged so that cancelAll(tag) drops only that caller's pending
 * requests.
 */
package com.mivavel.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全应用共用一个Volley请求队列，请求按tag（发起的界面）取消。
 */
public class RequestManager {

	private static RequestQueue queue;

	public static void init(Context context) {
		queue = Volley.newRequestQueue(context);
	}

	public static void addRequest(Request<?> request, Object tag) {
		request.setTag(tag);
		queue.add(request);
	}

	public static void cancelAll(Object tag) {
		queue.cancelAll(tag);
	}
}
