package com.altebex.yiyuntong.openapi.http;

/**
 * 平台接口相关地址
 */
public class ApiUrls {
	// 平台地址，可由系统属性openapi.host指定
	private static final String HOST = System.getProperty("openapi.host", "https://open.platform.example");

	// 授权获取accessToken地址
	public static final String ACCESS_TOKEN_URL = HOST + "/authorize/access-token";

	// 获取用户信息地址
	public static final String USER_INFO_URL = HOST + "/authorize/user-info";
}
