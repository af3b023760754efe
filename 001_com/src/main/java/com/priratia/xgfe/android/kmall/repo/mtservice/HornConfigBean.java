/*
 * Gson model of a remote configuration: lists of hosts, brands, URL paths and white lists, plus
 * boolean switches and a refresh interval. Gson calls the no-argument constructor before filling
 * fields. Because that constructor sets two switches to true, those defaults survive for keys the
 * JSON omits. The interval getter rewrites a missing or non-positive value in place before
 * returning it.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.support.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import javax.annotation.CheckForNull;

public final class HornConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-3296736864506859983L);
    }
    @SerializedName("disable_hardware_acceleration_list")
    public List<String> disableHardwareAccelerationList;

    @SerializedName("dns_report_hosts")
    public List<String> dnsReportHosts;

    @SerializedName("fix_handle_top_resumed_crash_brand_list")
    public List<String> needFixBrandList;

    @SerializedName("use_shark_h5_white_list")
    public List<String> useSharkH5WhiteList;

    @SerializedName("keep_location_info_url_white_list")
    public List<String> keepLocationInfoUrlWhiteList;

    @SerializedName("need_fix_cannot_deliver_broadcast")
    public boolean needFixCannotDeliverBroadcast;

    @SerializedName("need_fix_xiaomi_cannot_deliver_broadcast")
    public boolean needFixXiaoMiCannotDeliverBroadcast;

    @SerializedName("bdtoken_in_header")
    public boolean bdtokenInHeader;

    /**
     * Unset or non-positive values are replaced only when getRefreshRiskPositionIntervalTime is
     * called. Reading this field directly can still give 0.
     */
    @SerializedName("refresh_risk_position_interval_time")
    public long refreshRiskPositionIntervalTime;

    @SerializedName("require_token_web_path_list")
    public List<String> requireTokenWebPathList;

    @SerializedName("privacy_url_list")
    public List<String> privacyUrlList;

    /**
     * If PatchProxy takes over this constructor, the defaults below are skipped and every boolean
     * field starts false.
     */
    public HornConfigBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4229351)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4229351);
            return;
        }
        // These two switches stay true unless the JSON sets them to false; every other boolean
        // field here defaults to false.
        needFixXiaoMiCannotDeliverBroadcast = true;
        bdtokenInHeader = true;
    }

    @CheckForNull
    public List<String> getDnsReportHosts() {
        return dnsReportHosts;
    }

    @CheckForNull
    public List<String> getNeedFixBrandList() {
        return needFixBrandList;
    }

    public List<String> getDisableHardwareAccelerationList() {
        return disableHardwareAccelerationList;
    }

    public List<String> getKeepLocationInfoUrlWhiteList() {
        return keepLocationInfoUrlWhiteList;
    }

    @CheckForNull
    public List<String> getRequireTokenWebPathList() {
        return requireTokenWebPathList;
    }

    @CheckForNull
    public List<String> getUseSharkH5WhiteList() {
        return useSharkH5WhiteList;
    }

    public boolean getNeedFixCannotDeliverBroadcast() {
        return needFixCannotDeliverBroadcast;
    }

    public boolean getNeedFixXiaoMiCannotDeliverBroadcast() {
        return needFixXiaoMiCannotDeliverBroadcast;
    }

    public boolean getBdtokenInHeader() {
        return bdtokenInHeader;
    }

    public List<String> getPrivacyUrlList() {
        return privacyUrlList;
    }

    @IntRange(from = 1)
    public long getRefreshRiskPositionIntervalTime() {
        // 未配置或配置非法时回退为默认值 180
        if (refreshRiskPositionIntervalTime <= 0)
            refreshRiskPositionIntervalTime = 180;
        return refreshRiskPositionIntervalTime;
    }
}
