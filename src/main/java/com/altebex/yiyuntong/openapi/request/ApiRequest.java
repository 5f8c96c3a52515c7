/*
 * Mutable holder that pairs a URL with a map of string parameters. The map is stored by reference,
 * so later changes the caller makes to it show through getParams.
 */
package com.altebex.yiyuntong.openapi.request;

import java.util.Map;

/**
 * API请求
 *
 */
public class ApiRequest {
    
    private String url;
    
    private Map<String, String> params;

    public ApiRequest(String url, Map<String, String> params) {
        super();
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
   
    
}
