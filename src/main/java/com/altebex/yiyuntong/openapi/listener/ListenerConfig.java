/*
 * Pairs a ResultListener with an optional response class. The one-argument constructor leaves
 * responseClass null.
 */
package com.altebex.yiyuntong.openapi.listener;

/**
 * 用户设置监听
 */
public class ListenerConfig {
    public ResultListener listener=null;
    public Class<?> responseClass=null;

    public ListenerConfig(ResultListener listener) {
        this.listener = listener;
    }
    public ListenerConfig(ResultListener listener, Class<?> responseClass) {
        this.listener = listener;
        this.responseClass = responseClass;
    }
}
