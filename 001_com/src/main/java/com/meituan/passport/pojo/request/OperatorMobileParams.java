package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ValueProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for the carrier's number of a one-key token: carrier (1 mobile, 2 telecom, 4 unicom),
 * app id, token (identity) and, when given, its signature and the carrier SDK's type.
 */
public class OperatorMobileParams {
    public ValueProvider<Integer> operatorType;
    public ValueProvider<String> appId;
    public ValueProvider<String> identity;
    public ValueProvider<String> sign;
    public ValueProvider<String> sdkType;

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        put(params, "operatorType", operatorType);
        put(params, "appId", appId);
        put(params, "identity", identity);
        put(params, "sign", sign);
        put(params, "sdkType", sdkType);
        return params;
    }

    private static void put(Map<String, String> params, String name, ValueProvider<?> value) {
        if (value != null && value.get() != null) {
            params.put(name, String.valueOf(value.get()));
        }
    }
}
