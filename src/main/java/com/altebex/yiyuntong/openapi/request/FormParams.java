package com.altebex.yiyuntong.openapi.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按放入的顺序
 */
public class FormParams {

    public Map<String, String> map = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        map.put(key, value);
    }
}
