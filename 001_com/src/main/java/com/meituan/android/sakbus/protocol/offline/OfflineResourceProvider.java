/*
 * Contract that resolves a bundle id, given a Context, to the path of its offline resource file.
 */
package com.meituan.android.sakbus.protocol.offline;

import android.content.Context;

public interface OfflineResourceProvider {

    /**
     * 加载离线资源文件
     * @return 文件路径
     */
    String loadOffline(Context context,String bundleId);
}
