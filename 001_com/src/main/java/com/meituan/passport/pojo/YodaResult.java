package com.meituan.passport.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-in service answer that may ask for a Yoda check: its data by name.
 */
public class YodaResult {
    public Map<String, Object> data = new HashMap<>();

    public Object getValue(String key) {
        return data == null ? null : data.get(key);
    }
}
