package com.altebex.yiyuntong.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.altebex.yiyuntong.R;
import com.altebex.yiyuntong.openapi.TestSupport.RecordingAuthListener;
import com.altebex.yiyuntong.openapi.constant.Constants;
import com.altebex.yiyuntong.openapi.receiver.AuthReceiver;

import java.util.Collections;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private Activity host;
    private RecordingAuthListener listener;
    private AuthActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.platform().addClient("123456", "partner-secret");
        TestSupport.platform().addUser("user-1", Collections.singletonMap("nickname", "Li"));
        TestSupport.resetOpenApi();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new RecordingAuthListener();
        OpenAPI.get(host).auth(host, listener);

        Intent intent = new Intent(host, AuthActivity.class).putExtra("openid", "user-1");
        screen = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAppAndReturnCloses() {
        assertEquals("Partner App", ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_app_icon)).getDrawable());

        screen.findViewById(R.id.btn_return).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginGetsATokenFromThePlatform() throws Exception {
        screen.findViewById(R.id.btn_login).performClick();
        TestSupport.awaitMain(listener::answered);

        assertEquals("user-1", listener.data.get("openid"));
        assertNotNull(listener.data.get("access_token"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTokenTextThatIsNotJsonIsAnError() {
        AuthReceiver receiver = new AuthReceiver();
        receiver.setListener(listener);
        receiver.onReceive(host, new Intent(Constants.ActionNames.ACTION_TOKEN)
                .putExtra(Constants.ExtraKeys.TOKEN_JSON_KEY, "<html>"));
        assertTrue(listener.error instanceof JSONException);
    }
}
