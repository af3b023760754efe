/*
 * Holds a snapshot of environment and client settings that is handed to the mini-program runtime
 * as common parameters. The constructor reads each value once from the app's singletons, so a
 * later change of host, swimlane or upgrade state is seen only by a newly built instance. Gson
 * writes the fields under the upper-case keys given in their @SerializedName annotations.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.common.ApiHostUtils;
import com.priratia.xgfe.android.kmall.common.GreyRandomScore;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.utils.WebViewUtils;

@Keep
public class CommonParamsApi$MMPParam {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonParamsApi$MMPParam() {
        // The fields are assigned only when no Robust patch handles this constructor.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14574999)) {
            this.envHost = ApiHostUtils.getApiHost();
            this.wxMallHost = ApiHostUtils.getWxHost();
            this.isVirtualUrl = KMallEnv.getInstance().isEnvVirtual();
            // The client version is a fixed literal here, while the API version comes from
            // Defaults.
            this.versionCode = 44601;
            this.apiVersionCode = Defaults.defaultCode;
            this.deviceType = "android";
            this.swimlane = KMallEnv.getInstance().getSwimLine();
            // The score is stored as text, so it appears in the JSON as a string rather than a
            // number under GREY_RANDOM_SCORE.
            this.greyRandomScore = String.valueOf(GreyRandomScore.getInstance().getGreyRandomScore());
            this.canUpdate = AppUpdateManager.getInstance().getUpgrading();
            this.webviewVersion = WebViewUtils.getWebViewVersion(KmallApplication.getInstance());
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14574999);
    }

    /**
     * For example, envHost is written to JSON as "ENV_HOST", and renaming the Java field does not
     * change that key.
     */
    @SerializedName("ENV_HOST")
    public String envHost;
    @SerializedName("WX_MALL_HOST")
    public String wxMallHost;
    @SerializedName("IS_VIRTUAL_URL")
    public boolean isVirtualUrl;
    @SerializedName("VERSION_CODE")
    public int versionCode;
    @SerializedName("API_VERSION_CODE")
    public int apiVersionCode;
    @SerializedName("DEVICE_TYPE")
    public String deviceType;
    @SerializedName("SWIMLANE")
    public String swimlane;
    @SerializedName("GREY_RANDOM_SCORE")
    public String greyRandomScore;
    @SerializedName("CAN_UPDATE")
    public boolean canUpdate;
    @SerializedName("WEBVIEW_VERSION")
    public String webviewVersion;

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2513064)) {
            return "MMPParam{" + "envHost='" + this.envHost + '\'' + ", wxMallHost='" + this.wxMallHost + '\'' + ", isVirtualUrl=" + this.isVirtualUrl + ", versionCode=" + this.versionCode + ", apiVersionCode=" + this.apiVersionCode + ", deviceType='" + this.deviceType + '\'' + ", swimlane='" + this.swimlane + '\'' + ", greyRandomScore='" + this.greyRandomScore + '\'' + ", canUpdate=" + this.canUpdate + ", webviewVersion='" + this.webviewVersion + '\'' + '}';
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2513064);
        }
    }
}
