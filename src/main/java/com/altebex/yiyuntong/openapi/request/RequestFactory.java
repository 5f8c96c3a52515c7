/*
 * Builds OkHttp requests from a URL and parameters in three forms: a GET with the FormParams
 * entries encoded into the query string, a POST with a form-encoded body, and a POST whose body is
 * an object serialized to JSON by Gson. The build methods return a finished request. The Builder
 * variants return an unfinished builder so callers can add headers before building.
 */
package com.altebex.yiyuntong.openapi.request;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求工厂
 */
public class RequestFactory {

	/**
	 * 创建Get请求
	 * 
	 */
	 public static Request buildGetRequest(final String url, FormParams params) {
	        return buildGetRequestBuilder(url, params).build();
	    }

    public static Request.Builder buildGetRequestBuilder(final String url, FormParams params) {
        // A "?" is always added and each pair ends with "&", so the last character is trimmed
        // below. For example, url u with {a=1, b="x y"} gives u?a=1&b=x%20y in map order, and null
        // params give plain u because the lone "?" is removed.
        StringBuilder urlBuilder = new StringBuilder(url).append("?");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.map.entrySet()) {
                urlBuilder.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
        }
        return new Request.Builder()
                .url(urlBuilder.substring(0, urlBuilder.length() - 1))
                .get();
    }
	
	/**
	 * 创建表单请求
	 */
	 public static Request buildFormRequest(String url, FormParams params) {
	        FormBody.Builder fbb = new FormBody.Builder();
	        if (params != null) {
	            for (Map.Entry<String, String> entry : params.map.entrySet()) {
	                fbb.add(entry.getKey(), entry.getValue());
	            }
	        }
	        FormBody body = fbb.build();

	        return new Request.Builder()
	                .url(url)
	                .post(body)
	                .build();
	    }

	 /**
	     * 创建Json请求
	     *
	     * @param url        请求URL
	     * @param jsonObject JSONObject
	     * @return Request
	     */
	    public static Request buildJsonRequest(final String url, final Object jsonObject) {
	        return buildJsonRequestBuilder(url, new Gson().toJson(jsonObject)).build();
	    }

	    /**
	     * 创建Json请求
	     *
	     * @param url        url
	     * @param jsonString jsonString
	     * @return builder
	     */
	    public static Request.Builder buildJsonRequestBuilder(String url, String jsonString) {
	        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
	        return new Request.Builder().url(url).post(body);
	    }
}
