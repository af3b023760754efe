package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ValueProvider;
import com.meituan.passport.pojo.Mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * A bind-phone sign-in request: its type (2 sign in, 3 sign up), the number and further values by
 * name (the carrier's ticket).
 */
public class BindMobileLoginParams {
    public int type;
    public ValueProvider<Mobile> mobile;
    public final Map<String, ValueProvider<?>> extraParams = new HashMap<>();

    public void addParam(String name, ValueProvider<?> value) {
        extraParams.put(name, value);
    }

    public Object getParam(String name) {
        ValueProvider<?> value = extraParams.get(name);
        return value == null ? null : value.get();
    }
}
