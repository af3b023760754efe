/*
 * Gson model of MMP home switches: a skeleton screen flag, its timeout value and a profile tab
 * flag. The constructor sets the profile tab switch to true, so it stays on when the JSON omits
 * it. The other two fields default to false and 0.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public final class HornMMPConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(5819419655585250423L);
    }

    /**
     * When PatchProxy handles this call, the profile tab default is not applied and
     * isOpenMMPProfileTab starts false.
     */
    public HornMMPConfigBean(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10535033)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10535033);
            return;
        }
        //我的tab默认展示
        isOpenMMPProfileTab = true;
    }

    /**
     * 是否显示mmp首页骨架屏
     */
    @SerializedName("mmp_home_skeleton_switch")
    public boolean isShowMMPHomeSkeleton;

    /**
     * mmp首页展示超过一定时间隐藏骨架屏
     */
    @SerializedName("mmp_home_skeleton_timeout_value")
    public long mmpHomeSkeletonTimeoutSecond;

    /**
     * 是否展示我的tab
     */
    @SerializedName("mmp_home_profile_tab_switch")
    public boolean isOpenMMPProfileTab;
}
