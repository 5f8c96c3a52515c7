/*
 * Shows an authorization screen with the app's icon and name, and when the login button is pressed
 * it requests an access token for the openid passed in the launching intent. The token request is
 * a GET that carries a fixed grant type, the client id and secret from AppUtils.getMetaData, and
 * the openid. On success the raw response text is broadcast with ACTION_TOKEN, limited to this
 * app's package, and the screen closes. On failure the screen stays open and only shows a toast.
 */
package com.altebex.yiyuntong.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.altebex.yiyuntong.R;
import com.altebex.yiyuntong.openapi.constant.Constants.ActionNames;
import com.altebex.yiyuntong.openapi.constant.Constants.ExtraKeys;
import com.altebex.yiyuntong.openapi.constant.Constants.ParamKeys;
import com.altebex.yiyuntong.openapi.exception.ApiException;
import com.altebex.yiyuntong.openapi.http.ApiUrls;
import com.altebex.yiyuntong.openapi.http.HttpClient;
import com.altebex.yiyuntong.openapi.listener.ListenerConfig;
import com.altebex.yiyuntong.openapi.listener.ResultListener;
import com.altebex.yiyuntong.openapi.request.FormParams;
import com.altebex.yiyuntong.openapi.request.RequestFactory;
import com.altebex.yiyuntong.openapi.util.AppUtils;

import okhttp3.Request;

public class AuthActivity extends Activity {

	private ImageView ivAppIcon;
	private TextView tvAppName;
	private Button btnLogin;
	private Button btnReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups below need this layout to be set first; called before it, findViewById
		// returns null.
		setContentView(R.layout.activity_login_auth);

		ivAppIcon = findViewById(R.id.iv_app_icon);
		tvAppName = findViewById(R.id.tv_app_name);
		btnLogin = findViewById(R.id.btn_login);
		btnReturn = findViewById(R.id.btn_return);

		btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returning only finishes the screen, so no token request or broadcast is made.
				finish();

			}
		});

		//设置授权登录事件
		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The openid is read when the button is clicked, not in onCreate; if the extra is
				// absent it is passed on as null.
				getAccessToken(AuthActivity.this, getOpenId());
			}
		});

		//设置app图标与名称
		ivAppIcon.setImageBitmap(AppUtils.getAppIcon(this));
		tvAppName.setText(AppUtils.getAppName(this));
	}
	
	
	/**
	 * Returns null when the launching intent carries no openid extra.
	 */
	private String getOpenId() {
		return this.getIntent().getStringExtra(ExtraKeys.OPENID_KEY);
	}

	private void getAccessToken(Context context,final String openId) {
		FormParams formParams = new FormParams();
		formParams.put("grant_type", "inner_credentials");
		formParams.put(ParamKeys.CLIENT_ID_KEY,
				AppUtils.getMetaData(context, ParamKeys.CLIENT_ID_KEY));
		formParams.put(ParamKeys.CLIENT_SECRET_KEY,
				AppUtils.getMetaData(context, ParamKeys.CLIENT_SECRET_KEY));
		formParams.put(ExtraKeys.OPENID_KEY, openId);

		Request request = RequestFactory.buildGetRequest(
				ApiUrls.ACCESS_TOKEN_URL, formParams);
		HttpClient.enqueue(request, new ListenerConfig(new ResultListener() {
			@Override
			public void onSuccess(Object resultData) {

				Intent intent = new Intent(ActionNames.ACTION_TOKEN);
				// Setting the package limits delivery to receivers in this app, such as the
				// AuthReceiver registered by OpenAPI, which parses this JSON from TOKEN_JSON_KEY.
				intent.setPackage(AuthActivity.this.getPackageName());
				intent.putExtra(ExtraKeys.TOKEN_JSON_KEY, resultData.toString());
				AuthActivity.this.sendBroadcast(intent);
				Toast.makeText(AuthActivity.this, "登录成功", Toast.LENGTH_LONG).show();
				// The screen finishes only on success, so the user can press login again after a
				// failure.
				AuthActivity.this.finish();
			}

			@Override
			public void onFailure(ApiException e) {
				Toast.makeText(AuthActivity.this, "登录失败", Toast.LENGTH_LONG).show();
			}
		}));
	}

}
