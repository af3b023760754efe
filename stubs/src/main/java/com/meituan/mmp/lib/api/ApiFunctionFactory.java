// Stand-in for the MMP mini-program SDK's API factory under its full name (outside code, not served):
// create() makes the ApiFunction that answers one API name; the container asks for it through d.a().
package com.meituan.mmp.lib.api;

public interface ApiFunctionFactory<T> extends d<T> {
    T create();

    @Override
    default T a() {
        return create();
    }
}
