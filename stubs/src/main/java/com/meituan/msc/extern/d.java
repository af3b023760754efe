// Stand-in for the MSC mini-program SDK's city source (outside code, not served): a() longitude, b()
// latitude of the last fix, and the selected and located city ids.
package com.meituan.msc.extern;

public interface d {
    Double a();

    Double b();

    long getCityId();

    long getLocateCityId();
}
