/*
 * Native view API for the "SAKBusView" component in the "mtpay" scope, typed WEB_VIEW. c builds a
 * SakBusCoverView for the parameter's serviceId and wraps whatever view BusCore returns for that
 * id. The cover view then measures that content and reports its size by itself. beforeOperation is
 * the UI-thread API entry and passes its arguments to the inherited o. x handles updates only by
 * logging the serviceId and returning true.
 */
package com.meituan.android.sakbus.msi.view;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.bean.ComponentType;
import com.meituan.msi.bean.e;
import com.meituan.msi.view.MsiNativeViewApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiComponent(name = "SAKBusView", property = SakBusMsiComponentParam.class, scope = "mtpay", type = ComponentType.WEB_VIEW)
public class SakBusMsiViewApi extends MsiNativeViewApi<View, SakBusMsiComponentParam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-3745300118707981168L);
    }

    @Override
    public View c(e context, JsonObject info, SakBusMsiComponentParam param) {
        Object[] args = {context, info, param};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiViewApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11804533)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11804533);
        }
        LogDispatcher.log("SakBusMsiViewApi 调用 createCoverView:[serviceId:" + param.serviceId + "]");
        // BusCore may return null; the cover view is then returned with no content and reports a
        // 0x0 size on each measure.
        View view = BusCore.getInstance().getView(context.r(), param.serviceId);
        LogDispatcher.log("SakBusMsiViewApi 调用 createCoverView response:[view:" + ((view == null) ? "null" : view.toString()) + "]");
        SakBusCoverView sakBusCoverView = new SakBusCoverView(context, param.serviceId);
        // Fills the container the framework places it in, while its own onMeasure still sizes it
        // to the content.
        sakBusCoverView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (view != null) {
            sakBusCoverView.setContentView(view);
        }
        return sakBusCoverView;
    }


    @MsiApiMethod(name = "SAKBusView", onUiThread = true, request = SakBusMsiComponentParam.class, scope = "mtpay")
    public void beforeOperation(SakBusMsiComponentParam param, e context) {
        Object[] args = {param, context};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiViewApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9360220)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9360220);
            return;
        }
        LogDispatcher.log("SakBusMsiViewApi 调用 sakBusView");
        // Arguments are passed on in reversed order, context first, as o expects.
        o(context, param);
    }

    @Override
    public boolean x(e context, View view, int viewId, int operationType, JsonObject info, SakBusMsiComponentParam param) {
        Object[] args = {context, view, Integer.valueOf(viewId), Integer.valueOf(operationType), info, param};
        ChangeQuickRedirect changeQuickRedirect = SakBusMsiViewApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11554136)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11554136);
        }
        LogDispatcher.log("SakBusMsiViewApi 调用 updateCoverView:[serviceId:" + param.serviceId + "]");
        return true;
    }

}
