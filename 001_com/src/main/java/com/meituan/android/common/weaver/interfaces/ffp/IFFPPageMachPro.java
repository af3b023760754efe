/*
 * Contract for a page to expose the name of its MachPro bundle, which may be null.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.Nullable;

public interface IFFPPageMachPro {
    /**
     * 描述：返回页面使用的MachPro的Bundle的名字
     *
     * @return 页面使用的MachPro的Bundle的名字
     */
    @Nullable
    String getMachProBundleName();
}
