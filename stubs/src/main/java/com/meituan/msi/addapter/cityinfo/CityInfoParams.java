// Stand-in for the MSI container SDK's city info request (outside code, not served): whether the
// cached city may answer, and the caller's privacy scene.
package com.meituan.msi.addapter.cityinfo;

import com.meituan.msi.api.common.MtPrivacyParam;

public class CityInfoParams {
    public boolean noCache;
    public MtPrivacyParam _mt;
}
