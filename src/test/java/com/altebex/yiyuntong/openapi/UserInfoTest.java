package com.altebex.yiyuntong.openapi;

import static org.junit.Assert.assertEquals;

import com.altebex.yiyuntong.openapi.TestSupport.RecordingAuthListener;
import com.altebex.yiyuntong.openapi.TestSupport.RecordingResultListener;
import com.altebex.yiyuntong.openapi.exception.ApiException;
import com.altebex.yiyuntong.openapi.http.ApiUrls;
import com.altebex.yiyuntong.openapi.request.FormParams;
import com.altebex.yiyuntong.openapi.request.RequestFactory;

import java.net.ServerSocket;
import java.util.Collections;

import openplatform.OpenPlatformStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private RecordingAuthListener listener = new RecordingAuthListener();

    @Before
    public void setUp() throws Exception {
        TestSupport.platform().addClient("123456", "partner-secret");
        TestSupport.platform().addUser("user-2", Collections.singletonMap("nickname", "Wang"));
        TestSupport.resetOpenApi();
    }

    @Test
    public void anIssuedTokenGivesTheUsersFields() throws Exception {
        FormParams params = new FormParams();
        params.put("grant_type", "inner_credentials");
        params.put("client_id", "123456");
        params.put("client_secret", "partner-secret");
        params.put("openid", "user-2");
        Object token = TestSupport.send(RequestFactory.buildGetRequest(ApiUrls.ACCESS_TOKEN_URL, params)).content;
        String accessToken = new JSONObject(token.toString()).getJSONObject("data").getString("access_token");

        OpenAPI.get(RuntimeEnvironment.getApplication()).getUserInfo(accessToken, "user-2", listener);
        TestSupport.awaitMain(listener::answered);
        assertEquals("Wang", listener.data.get("nickname"));
        assertEquals("user-2", listener.data.get("openid"));
    }

    @Test
    public void aTokenNeverIssuedIsRefused() throws Exception {
        OpenAPI.get(RuntimeEnvironment.getApplication()).getUserInfo("never-issued", "user-2", listener);
        TestSupport.awaitMain(listener::answered);
        ApiException error = (ApiException) listener.error;
        assertEquals(-3, error.getCode());
        assertEquals(OpenPlatformStub.INVALID_TOKEN, error.getData());
    }

    @Test
    public void noServerIsCodeMinusOne() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        RecordingResultListener result = TestSupport.send(RequestFactory.buildGetRequest("http://localhost:" + port + "/x", null));
        assertEquals(-1, result.error.getCode());
    }
}
