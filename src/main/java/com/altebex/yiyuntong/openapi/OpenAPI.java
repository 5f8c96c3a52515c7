/*
 * Process-wide entry point. On first use it registers one AuthReceiver for the auth and token
 * broadcasts, and only senders holding the auth permission are accepted. auth stores the caller's
 * listener in that receiver before launching the main app, so broadcast results reach the most
 * recently set listener. getUserInfo and isInstall simply delegate.
 */
package com.altebex.yiyuntong.openapi;

import android.content.Context;
import android.content.IntentFilter;

import com.altebex.yiyuntong.openapi.constant.Constants;
import com.altebex.yiyuntong.openapi.listener.AuthListener;
import com.altebex.yiyuntong.openapi.receiver.AuthReceiver;
import com.altebex.yiyuntong.openapi.util.AppUtils;

/**
 * 开放平台center
 * 
 *
 */
public class OpenAPI {
	private static OpenAPI ins = null;

	private AuthHandler authHandler = new AuthHandler();
	private AuthReceiver receiver = new AuthReceiver();

	private OpenAPI(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ActionNames.ACTION_AUTH);
		intentFilter.addAction(Constants.ActionNames.ACTION_TOKEN);
		context.registerReceiver(receiver, intentFilter,
				Constants.PermissionNames.AUTH_PERMISSION, null);
	}

	/**
	 * 获取实例
	 * 
	 */
	public static OpenAPI get(Context context) {
		// Only the first call creates the instance and registers the receiver, using that call's
		// context; contexts passed to later calls are ignored.
		if (null == ins) {
			ins = new OpenAPI(context);
		}
		return ins;
	}

	/**
	 * 授权登录
	 * 
	 */
	public void auth(Context context, AuthListener authListener) {
		receiver.setListener(authListener);
		authHandler.launchAuthLogin(context);
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(String accessToken, String openId,
			AuthListener authListener) {
		authHandler.fetchUserInfo(accessToken, openId, authListener);
	}

	/**
	 * 是否安装了主应用
	 * 
	 */
	public boolean isInstall(Context context) {
		return AppUtils.isAppInstalled(context, Constants.PACKAGE_NAME);
	}

}
