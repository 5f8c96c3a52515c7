/*
 * Checked exception that carries a numeric code and an arbitrary payload, and sets no message. It
 * is delivered to ResultListener.onFailure and passed on to AuthListener.onError.
 */
package com.altebex.yiyuntong.openapi.exception;

/**
 * 自定义异常
 *
 */
public class ApiException extends Exception {
    
    private static final long serialVersionUID = 1L;
    
    private int code;
    
    private Object data;
    
    public ApiException(int code, Object data) {
        super();
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
    
}
