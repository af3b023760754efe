// Stand-in for the web container SDK's tunnel network module (outside code, not served; here because it wraps the
// program's NVNetworkService): the network that the page's shark calls go through.
package com.sankuai.meituan.android.knb;

import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.titans.shark.SharkManager;

public class KNBSharkModule implements SharkManager.ISharkModule {

    private final NVNetworkService service;

    public KNBSharkModule(NVNetworkService service) {
        this.service = service;
    }

    /**
     * The service itself makes the raw calls.
     */
    @Override
    public Object getRawCallFactory() {
        return service;
    }
}
