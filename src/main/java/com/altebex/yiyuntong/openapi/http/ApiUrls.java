package com.altebex.yiyuntong.openapi.http;

/**
 * 平台接口相关地址
 */
public class ApiUrls {
	// 授权获取accessToken地址
	public static final String ACCESS_TOKEN_URL = "https://open.platform.example/authorize/access-token";

	// 获取用户信息地址
	public static final String USER_INFO_URL = "https://open.platform.example/authorize/user-info";
}
