// Stand-in for the resource-loader SDK's extra request parameter (outside code, not served): one key and value.
package com.meituan.met.mercury.load.bean;

public class ExtraParamsBean {
    public final String key;
    public final Object value;

    public ExtraParamsBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
