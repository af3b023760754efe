// Stand-in for the MMP mini-program SDK's API factory (outside code, not served): the container asks it
// for the ApiFunction that answers one API name.
package com.meituan.mmp.lib.api;

public interface d<T> {
    T a();
}
