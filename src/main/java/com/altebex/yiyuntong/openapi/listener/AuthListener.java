/*
 * Callback for a login flow, reporting start, a result map, or an error.
 */
package com.altebex.yiyuntong.openapi.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * 登陆监听
 */
public interface AuthListener extends Serializable {
    void onStart();

    void onComplete(Map<String, Object> data);

    void onError(Throwable error);
}
