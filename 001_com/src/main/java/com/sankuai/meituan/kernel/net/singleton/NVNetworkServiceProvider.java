package com.sankuai.meituan.kernel.net.singleton;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.kernel.net.NetConfigBase;

/**
 * NVNetworkService Provider
 */
public interface NVNetworkServiceProvider {

    /**
     * 获取一个与该配置对应的service实例，每次都创建新的实例
     *
     * @param config 配置
     * @return NetworkService 实例
     */
    NVNetworkService getServiceForConfig(NetConfigBase config);

    /**
     * 获取一个与该key对应的service实例
     *
     * @param key service对应的key，若传入null则默认使用"nvdefault"对应的service
     * @return NVNetworkService 实例
     */
    NVNetworkService getServiceForKey(String key);
}
