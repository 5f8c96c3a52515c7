/*
 * Holds one OkHttpClient, built once when the class loads and shared by every call. It has
 * 30-second connect, read and write timeouts, follows redirects, and takes its socket factory and
 * trust manager from SslProvider. Each enqueue method creates a new Call, starts it asynchronously
 * and returns it so the caller can cancel it. The ListenerConfig versions wrap the config in a
 * ResponseCallback.
 */
package com.altebex.yiyuntong.openapi.http;

import java.util.concurrent.TimeUnit;

import com.altebex.yiyuntong.openapi.http2.ResponseCallback;
import com.altebex.yiyuntong.openapi.listener.ListenerConfig;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 请求管理
 */
public class HttpClient {
	private static final int TIMEOUT_SECONDS = 30;
	private static OkHttpClient httpClient;

	static {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.followRedirects(true)
				.sslSocketFactory(SslProvider.getSslSocketFactory(), SslProvider.getTrustManager());
		httpClient = builder.build();
	}

	public static Call enqueue(Request request, ResponseCallback callback) {
		Call call = httpClient.newCall(request);
		call.enqueue(callback);
		return call;
	}

	public static Call enqueue(Request request, ListenerConfig resultConfig) {
		Call call = httpClient.newCall(request);
		call.enqueue(new ResponseCallback(resultConfig));
		return call;
	}

	public static Call enqueueListenerWrapped(Request request, ListenerConfig resultConfig) {
		Call call = httpClient.newCall(request);
		call.enqueue(new ResponseCallback(resultConfig));
		return call;
	}
}
