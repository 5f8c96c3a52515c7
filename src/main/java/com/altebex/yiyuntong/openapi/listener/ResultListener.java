package com.altebex.yiyuntong.openapi.listener;

import com.altebex.yiyuntong.openapi.exception.ApiException;

/**
 * 服务器返回监听
 */
public interface ResultListener {
    /**
     * 成功回调
     * @param content 回调内容结构
     */
    void onSuccess(Object content);


    /**
     * 失败回调
     * @param error 错误信息
     */
    void onFailure(ApiException error);
}
