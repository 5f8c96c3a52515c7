/*
 * Fixed strings and codes shared across the SDK: the main app's package and component names,
 * broadcast actions, the permission that guards the receiver, result codes, and keys for intent
 * extras and request parameters. These strings act as a contract between senders and receivers.
 * AuthActivity and AuthReceiver both rely on ACTION_TOKEN and TOKEN_JSON_KEY, so a change to
 * either must suit both sides.
 */
package com.altebex.yiyuntong.openapi.constant;

public class Constants {
	//主应用信息
	public static final String PACKAGE_NAME = "com.altebex.yiyuntong";
	public static final String SPLASH_ACTIVITY = "com.altebex.yiyuntong.activity.login.SplashActivity";
	public static final String AUTH_SERVICE = "com.altebex.yiyuntong.service.AuthService";
	public static final String AUTH_RECEIVER = "com.altebex.yiyuntong.receiver.AuthReceiver";
	
	//action
	public class ActionNames {
		public static final String ACTION_AUTH = "com.altebex.yiyuntong.openapi.AUTH";//授权完成发送的广播
		public static final String ACTION_TOKEN = "com.altebex.yiyuntong.openapi.TOKEN";//外部获取accessToken的广播
		public static final String ACTION_AUTHACTION = "com.altebex.yiyuntong.openapi.AUTHACTION";//授权认证界面点击授权后广播
	}

	//权限
	public class PermissionNames {
		public static final String AUTH_PERMISSION = "com.altebex.yiyuntong.openapi.permissions.AUTH";// 授权时需要注册的权限
	}

	//error code
	public class ErrorCodes {
		public static final int CODE_SUCCESS = 10000;//成功
		/**
		 * AuthReceiver uses this as the default when an ACTION_AUTH broadcast carries no code
		 * extra.
		 */
		public static final int CODE_FAILURE = 10001;//失败
	}

	//intent extra param key
	public class ExtraKeys {
		public static final String OPENID_KEY = "openid";
		public static final String IS_AUTH_LOGIN_KEY = "isAuthLogin";
		public static final String TOKEN_JSON_KEY = "tokenJsonData";

	}
	
	//param key
	public class ParamKeys{
		public static final String CLIENT_ID_KEY = "client_id";
		public static final String CLIENT_SECRET_KEY = "client_secret";
	}
}
