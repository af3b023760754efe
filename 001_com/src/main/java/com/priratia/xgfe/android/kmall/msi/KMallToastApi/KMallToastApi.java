/*
 * Shows a toast or loading view on the page tied to a request and reports the outcome back through
 * the request. The page is looked up first; without one the call fails straight away. All view
 * work runs inside a Runnable handed to s.a. That work reuses the view already stored under key 1,
 * or builds a new k from request.r(), then stores the view back under the same key. When loading
 * is on, it swaps in a custom indeterminate drawable.
 */
package com.priratia.xgfe.android.kmall.msi.KMallToastApi;

import android.widget.ProgressBar;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.b;
import com.meituan.msi.api.q;
import com.meituan.msi.api.toast.ToastApi;
import com.meituan.msi.api.toast.ToastApiParam;
import com.meituan.msi.bean.e;
import com.meituan.msi.page.IPage;
import com.meituan.msi.util.s;
import com.meituan.msi.view.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KMallToastApi extends ToastApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(3337681975635230809L);
    }

    @Override
    public void d(ToastApiParam toastParam, final e request, final Boolean loading, final boolean transparent) {
        // When PatchProxy reports support for id 7766378, it takes the call with the same
        // arguments and the body is skipped. The boolean is packed as a Byte, 1 or 0.
        if (PatchProxy.isSupport(new Object[]{toastParam, request, loading, new Byte(transparent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7766378)) {
            PatchProxy.accessDispatch(new Object[]{toastParam, request, loading, new Byte(transparent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7766378);
            return;
        }
        final IPage page = b(request);
        // A missing page ends the call with 500 before any Runnable is queued, so nothing is
        // shown.
        if (page == null) {
            request.e(500, "page is null", q.f(58997));
            return;
        }
        s.a(new Runnable() {
            @Override
            public void run() {
                // Key 1 is read here and written by page.e below with the same key, so a view
                // stored by an earlier call is picked up again.
                k toastView = (k) page.f(1, null);
                if (toastView == null) {
                    // With no stored view and nothing from request.r() there is nothing to build
                    // one from, so the request gets request.f and no view is placed.
                    if (request.r() == null) {
                        request.f("activity is null", q.f(58999));
                        return;
                    }
                    toastView = new k(request.r());
                }
                toastView.m(loading, toastParam, request, transparent);
                // 打开loading时替换加载框
                if (loading) {
                    // A missing R.id.toast_loading view leaves progressBar null, and the next line
                    // then throws. That, a failed cast or a missing drawable is only logged here;
                    // the view is still placed and onSuccess still sent.
                    try {
                        ProgressBar progressBar = (ProgressBar) toastView.findViewById(R.id.toast_loading);
                        progressBar.setIndeterminateDrawable(progressBar.getContext().getResources().getDrawable(R.drawable.kl_custom_loading_animation));
                    } catch (Throwable throwable) {
                        KLLogger.getInstance().logError(throwable, "替换自定义loading失败");
                    }
                }
                IPage.a options = new IPage.a();
                options.a = toastParam.relativeToScreen;
                page.e(1, toastView, options);
                // onSuccess comes after page.e, so the reply follows the placement.
                request.onSuccess("");
            }
        });
    }
}
