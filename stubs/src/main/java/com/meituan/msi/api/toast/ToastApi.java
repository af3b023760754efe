// Stand-in for the MSI container SDK's toast API (outside code, not served): a page's showToast and showLoading
// calls, each shown by d() as a toast view over the page's activity.
package com.meituan.msi.api.toast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.e;
import com.meituan.msi.page.IPage;

public class ToastApi implements IMsiApi {

    @MsiApiMethod(name = "showToast", request = ToastApiParam.class)
    public void showToast(ToastApiParam param, e request) {
        d(param, request, false, !param.mask);
    }

    @MsiApiMethod(name = "showLoading", request = ToastApiParam.class)
    public void showLoading(ToastApiParam param, e request) {
        d(param, request, true, !param.mask);
    }

    /** Shows the toast (loading: with a spinner) on the request's page; a subclass decides how. */
    public void d(ToastApiParam param, e request, Boolean loading, boolean transparent) {
        request.onSuccess("");
    }

    /** The request's page: its activity's content, where views are placed under a key; null without one. */
    public IPage b(e request) {
        final Activity activity = request.r();
        if (activity == null) {
            return null;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return new IPage() {
            @Override
            public View f(int key, Object arg) {
                return content.findViewWithTag(key);
            }

            @Override
            public void e(int key, View view, a options) {
                if (view.getParent() == null) {
                    view.setTag(key);
                    content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                view.setVisibility(View.VISIBLE);
            }
        };
    }
}
