/*
 * The constructor hands the method, URL and error listener to Volley's Request and keeps the body
 * and the success listener. Volley sends through getBody and getBodyContentType, parses on its
 * worker thread, then calls deliverResponse with the text.
 */
package com.mivavel.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * 以JSON为请求体，返回应答文本（UTF-8）。所有命令共用一个地址，故不缓存。
 */
public class JsonStringRequest extends Request<String> {

	private final String body;
	private final Response.Listener<String> listener;

	public JsonStringRequest(int method, String url, String body,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.body = body;
		this.listener = listener;
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		return body.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Decodes the bytes as UTF-8 whatever charset the headers name, and passes a null cache
		// entry so nothing is kept.
		return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
