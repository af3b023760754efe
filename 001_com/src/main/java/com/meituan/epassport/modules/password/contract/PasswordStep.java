package com.meituan.epassport.modules.password.contract;

import java.util.Map;

/**
 * One step of the find-password flow: the request values it was handed and has added to.
 */
public interface PasswordStep {
    Map<String, String> getParams();

    void setParams(Map<String, String> params);
}
