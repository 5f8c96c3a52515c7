package com.altebex.yiyuntong.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.altebex.yiyuntong.openapi.TestSupport.RecordingAuthListener;
import com.altebex.yiyuntong.openapi.constant.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenAPITest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetOpenApi();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void isInstallFollowsTheMainApp() {
        OpenAPI api = OpenAPI.get(activity);
        assertFalse(api.isInstall(activity));

        PackageInfo mainApp = new PackageInfo();
        mainApp.packageName = Constants.PACKAGE_NAME;
        shadowOf(activity.getPackageManager()).installPackage(mainApp);
        assertTrue(api.isInstall(activity));
    }

    @Test
    public void authStartsTheMainAppAndDeliversItsAnswer() {
        RecordingAuthListener listener = new RecordingAuthListener();
        OpenAPI.get(activity).auth(activity, listener);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.PACKAGE_NAME, started.getComponent().getPackageName());
        assertEquals(Constants.SPLASH_ACTIVITY, started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isAuthLogin", false));
        assertEquals("123456", started.getStringExtra("client_id"));
        assertEquals("partner-secret", started.getStringExtra("client_secret"));
        assertEquals("com.example.partner", started.getStringExtra("packageName"));

        // the main app answers
        Intent answer = new Intent(Constants.ActionNames.ACTION_AUTH);
        answer.putExtra("code", 10000);
        answer.putExtra("openid", "user-1");
        answer.putExtra("access_token", "token-1");
        activity.sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10000, listener.data.get("code"));
        assertEquals("user-1", listener.data.get("openid"));
        assertEquals("token-1", listener.data.get("access_token"));

        activity.sendBroadcast(new Intent(Constants.ActionNames.ACTION_AUTH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10001, listener.data.get("code"));
    }
}
