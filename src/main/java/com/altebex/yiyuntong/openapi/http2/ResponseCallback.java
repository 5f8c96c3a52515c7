/*
 * Receives OkHttp call results and hands them to a ResultListener on the Android main thread.
 * onResponse reads the whole body on the calling thread, then posts it to handleResponse.
 * handleResponse reports success only when the body parses as JSON with a numeric "code" equal to
 * the success constant. A blank body or a transport failure gives ERROR_NO_DATA. A missing or
 * non-matching code, or a parse failure, gives ERROR_SERVER.
 */
package com.altebex.yiyuntong.openapi.http2;

import android.os.Handler;
import android.os.Looper;

import com.altebex.yiyuntong.openapi.constant.Constants;
import com.altebex.yiyuntong.openapi.exception.ApiException;
import com.altebex.yiyuntong.openapi.listener.ListenerConfig;
import com.altebex.yiyuntong.openapi.listener.ResultListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ResponseCallback implements Callback {
    private ResultListener listener;
    private Class<?> responseType;
    protected final String CODE_KEY = "code";
    protected final int SUCCESS_CODE = Constants.ErrorCodes.CODE_SUCCESS;
    protected final String MSG_KEY = "emsg";
    protected final String EMPTY_STRING = "";
    protected final int ERROR_NO_DATA = -1;
    protected final int ERROR_NETWORK = -2;
    protected final int ERROR_SERVER = -3;
    private Handler mainHandler;

    public ResponseCallback(ListenerConfig config) {
        this.listener = config.listener;
        this.responseType = config.responseClass;
        // The handler is bound to the main looper, so every listener call, success or failure,
        // runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new ApiException(ERROR_NO_DATA, e));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, before posting, because string() reads and closes the stream. The
        // runnable can only carry an already-read String.
        final String body = response.body().string();
        // Deliver the result on the main thread
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(body);
            }
        });
    }

    private void handleResponse(Object responseBody) {
        // Whitespace-only bodies count as empty, so "  " fails with ERROR_NO_DATA rather than a
        // JSON parse error.
        if (responseBody == null || responseBody.toString().trim().equals("")) {
            listener.onFailure(new ApiException(ERROR_NO_DATA, EMPTY_STRING));
            return;
        }
        try {
            JSONObject jsb = new JSONObject(responseBody.toString());
            if (jsb.has(CODE_KEY)) {
                // getInt throws if "code" is not numeric. The catch below turns that into
                // ERROR_SERVER with the exception's message.
                if (jsb.getInt(CODE_KEY) == SUCCESS_CODE) {
                    // The listener receives the raw body string, not a parsed object.
                    listener.onSuccess(responseBody);
                } else {
                    // The failure carries the server's own code value, for example 1002 from
                    // {"code":1002}.
                    listener.onFailure(new ApiException(ERROR_SERVER, jsb.get(CODE_KEY)));
                }
            } else {
                listener.onFailure(new ApiException(ERROR_SERVER, EMPTY_STRING));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(new ApiException(ERROR_SERVER, e.getMessage()));
        }
    }
}
