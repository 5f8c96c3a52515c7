/*
 * Two entry points into authorization. The first starts the main app's splash screen in auth-login
 * mode, passing this app's client id, secret and package name. The second fetches user info for an
 * access token and openid. That response's data field is flattened into a map of string values and
 * handed to the AuthListener; JSON errors and request failures both go to onError.
 */
package com.altebex.yiyuntong.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.altebex.yiyuntong.openapi.constant.Constants;
import com.altebex.yiyuntong.openapi.constant.Constants.ExtraKeys;
import com.altebex.yiyuntong.openapi.constant.Constants.ParamKeys;
import com.altebex.yiyuntong.openapi.exception.ApiException;
import com.altebex.yiyuntong.openapi.http.ApiUrls;
import com.altebex.yiyuntong.openapi.http.HttpClient;
import com.altebex.yiyuntong.openapi.listener.AuthListener;
import com.altebex.yiyuntong.openapi.listener.ListenerConfig;
import com.altebex.yiyuntong.openapi.listener.ResultListener;
import com.altebex.yiyuntong.openapi.request.FormParams;
import com.altebex.yiyuntong.openapi.request.RequestFactory;
import com.altebex.yiyuntong.openapi.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权认证
 */
public class AuthHandler {

	/**
	 * 启动授权认证界面
	 * 
	 */
	public void launchAuthLogin(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// The explicit component targets the main app directly, so startActivity throws
		// ActivityNotFoundException if that app is not installed; OpenAPI.isInstall can check this
		// first.
		intent.setComponent(new ComponentName(Constants.PACKAGE_NAME,
				Constants.SPLASH_ACTIVITY));
		intent.putExtra(ExtraKeys.IS_AUTH_LOGIN_KEY, true);
		intent.putExtra(ParamKeys.CLIENT_ID_KEY,
				AppUtils.getMetaData(context, ParamKeys.CLIENT_ID_KEY));
		intent.putExtra(ParamKeys.CLIENT_SECRET_KEY,
				AppUtils.getMetaData(context, ParamKeys.CLIENT_SECRET_KEY));
		intent.putExtra("packageName", context.getPackageName());
		context.startActivity(intent);
	}

	/**
	 * 获取用户信息
	 */
	public void fetchUserInfo(String accessToken, String openId,
			final AuthListener listener) {
		FormParams formParams = new FormParams();
		formParams.put("access_token", accessToken);
		formParams.put(ExtraKeys.OPENID_KEY, openId);

		Request request = RequestFactory.buildGetRequest(
				ApiUrls.USER_INFO_URL, formParams);
		HttpClient.enqueue(request, new ListenerConfig(new ResultListener() {
			@Override
			public void onSuccess(Object resultData) {
				try {
					JSONObject jo = new JSONObject(resultData.toString());
					// The data field is read as a string and parsed again, so it must be a JSON
					// object. For example, {"data":{"nick":"a"}} yields the map {nick=a}; a
					// missing data field throws JSONException and reaches onError.
					JSONObject data = new JSONObject(jo.getString("data"));
					Map<String, Object> mapData = new HashMap<String, Object>();
					Iterator<String> iterator = data.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						// Each value is stored in its string form, so a number such as 3 arrives
						// as "3".
						mapData.put(key, data.getString(key));
					}
					listener.onComplete(mapData);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onError(e);
				}
			}

			@Override
			public void onFailure(ApiException e) {
				listener.onError(e);
			}
		}));
	}
}
