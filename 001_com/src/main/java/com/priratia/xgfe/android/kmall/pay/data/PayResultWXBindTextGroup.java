/*
 * Picks the texts for the follow or bind prompt shown after payment, based on the follow and bind
 * status in a KMResBindWXResult.Data. create returns null when no prompt is needed and otherwise
 * builds an immutable group of title, subtitle, action name and an optional override action name.
 * Every text is read from string resources through the context that AppModule returns.
 */
package com.priratia.xgfe.android.kmall.pay.data;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResBindWXResult;
import com.priratia.xgfe.android.kmall.appinit.AppModule;

/**
 * 支付成功之后, 绑定微信号的对象
 *  数据来源参考{@link KMResBindWXResult.Data}
 */
public final class PayResultWXBindTextGroup {

    /**
     * Redirect that PatchProxy checks at the start of each method here; a patch can assign it to
     * take over those methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String title;
    public final String subTitle;
    public final String actionName;
    public final String overrideActionName;

    public PayResultWXBindTextGroup(String title, String subTitle, String actionName, String overrideActionName) {
        this.title = title;
        this.subTitle = subTitle;
        this.actionName = actionName;
        this.overrideActionName = overrideActionName;
    }

    @Nullable
    public static PayResultWXBindTextGroup create(@Nullable KMResBindWXResult.Data data) {
        Object[] objects = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports that an installed patch handles this call, the patch's result is
        // returned and the logic below is skipped.
        if (PatchProxy.isSupport(objects, null, redirect, true, "b0e525df32b9cff28b9916f13c15c91f", 4611686018427387904L)) {
            return  (PayResultWXBindTextGroup) PatchProxy.accessDispatch(objects, null, redirect, true, "b0e525df32b9cff28b9916f13c15c91f");
        }
        // A null response yields no prompt, the same as a fully followed and bound account.
        if (data != null) {
            // Only followStatus 1 with bindStatus 1 gives null. followStatus 0 gives the follow
            // texts with no override. Any other pair, such as followStatus 1 with bindStatus 0, or
            // followStatus 2, gives the bind texts with an override.
            if (data.followStatus != 1 || data.bindStatus != 1) {
                if (data.followStatus == 0) {
                    // 跟随公众号
                    return new PayResultWXBindTextGroup(getString(R.string.follow_wx_title), getString(R.string.follow_wx_subtitle), getString(R.string.follow_action_name),
                            null);
                }
                // 绑定公众号
                return new PayResultWXBindTextGroup(getString(R.string.bind_wx_title), getString(R.string.bind_wx_subtitle), getString(R.string.bind_wx_action_name),
                        getString(R.string.bind_wx_action_name_override));
            }
        }

        return null;
    }

    /**
     * Needs AppModule to have a context before create runs.
     */
    private static String getString(@StringRes int resId) {
        return AppModule.getContext().getString(resId);
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getActionName() {
        return actionName;
    }

    public String getOverrideActionName() {
        return overrideActionName;
    }
}
