/*
 * Turns the two auth broadcasts into AuthListener calls. ACTION_AUTH extras become a map of code,
 * openid and access_token. ACTION_TOKEN carries the token response JSON, whose data object is
 * flattened into string values. The listener is whichever one was set last; when it is null,
 * results are dropped.
 */
package com.altebex.yiyuntong.openapi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altebex.yiyuntong.openapi.constant.Constants;
import com.altebex.yiyuntong.openapi.listener.AuthListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权信息接收器
 */
public class AuthReceiver extends BroadcastReceiver {

	private AuthListener listener;

	public void setListener(AuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
			case Constants.ActionNames.ACTION_AUTH:
				Map<String, Object> map = new HashMap<String, Object>();
				// A missing code extra yields CODE_FAILURE (10001), so a broadcast without a code
				// reads as a failure.
				map.put("code", intent.getIntExtra("code", Constants.ErrorCodes.CODE_FAILURE));
				map.put(Constants.ExtraKeys.OPENID_KEY, intent.getStringExtra(Constants.ExtraKeys.OPENID_KEY));
				map.put("access_token", intent.getStringExtra("access_token"));
				if (null != listener) {
					listener.onComplete(map);
				}
				break;

			case Constants.ActionNames.ACTION_TOKEN:
				String tokenJsonData = intent.getStringExtra(Constants.ExtraKeys.TOKEN_JSON_KEY);
				try {
					JSONObject jo = new JSONObject(tokenJsonData);
					// For example, {"data":{"access_token":"t","expires_in":7200}} gives
					// {access_token=t, expires_in="7200"}. A missing data field or a null extra
					// throws JSONException and is reported through onError.
					JSONObject data = new JSONObject(jo.getString("data"));
					Map<String, Object> mapData = new HashMap<String, Object>();
					Iterator<String> iterator = data.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						mapData.put(key, data.getString(key));
					}
					if (null != listener) {
						listener.onComplete(mapData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (null != listener) {
						listener.onError(e);
					}
				}
				break;
		}
	}
}
