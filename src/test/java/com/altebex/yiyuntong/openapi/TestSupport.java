package com.altebex.yiyuntong.openapi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altebex.yiyuntong.openapi.exception.ApiException;
import com.altebex.yiyuntong.openapi.http.HttpClient;
import com.altebex.yiyuntong.openapi.listener.ListenerConfig;
import com.altebex.yiyuntong.openapi.listener.AuthListener;
import com.altebex.yiyuntong.openapi.listener.ResultListener;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

import openplatform.OpenPlatformStub;

public class TestSupport {
    private static OpenPlatformStub platform;

    /** The platform stand-in, started once per JVM before ApiUrls reads openapi.host. */
    public static synchronized OpenPlatformStub platform() throws Exception {
        if (platform == null) {
            platform = new OpenPlatformStub();
            System.setProperty("openapi.host", platform.baseUrl());
        }
        return platform;
    }

    /** Drops the instance of an earlier test, whose receiver Robolectric has unregistered. */
    public static void resetOpenApi() throws Exception {
        java.lang.reflect.Field ins = OpenAPI.class.getDeclaredField("ins");
        ins.setAccessible(true);
        ins.set(null, null);
    }

    /** Runs the main looper, where the SDK delivers answers, until the condition holds. */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** Sends the request through HttpClient and waits for the answer on the main looper. */
    public static RecordingResultListener send(Request request) throws InterruptedException {
        RecordingResultListener result = new RecordingResultListener();
        HttpClient.enqueue(request, new ListenerConfig(result));
        awaitMain(result::answered);
        return result;
    }

    /** An integrating app's listener that keeps what it was given. */
    public static class RecordingAuthListener implements AuthListener {
        Map<String, Object> data;
        Throwable error;

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(Map<String, Object> data) {
            this.data = data;
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
        }

        public boolean answered() {
            return data != null || error != null;
        }
    }

    public static class RecordingResultListener implements ResultListener {
        public Object content;
        public ApiException error;

        @Override
        public void onSuccess(Object content) {
            this.content = content;
        }

        @Override
        public void onFailure(ApiException error) {
            this.error = error;
        }

        public boolean answered() {
            return content != null || error != null;
        }
    }
}
