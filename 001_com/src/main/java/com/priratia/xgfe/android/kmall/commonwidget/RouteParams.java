/*
 * An activity subclass of BaseRouteActivity that carries a mutable string-keyed parameter map,
 * created empty in the constructor unless a registered patch replaces the constructor body.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.BaseRouteActivity;

import java.util.HashMap;
import java.util.Map;

public class RouteParams extends BaseRouteActivity {

    // Robust 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-2978567790414336047L);
    }

    public RouteParams() {
        super();
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2697134)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2697134);
            return;
        }
        params = new HashMap<>();
    }

    /**
     * Public and mutable; callers put and read entries directly, with no copying or checks.
     */
    public Map<String, Object> params;
}
