/*
 * WebView subclass that turns off file access and password saving once the superclass has been
 * built. Both constructors call applySecuritySettings, which runs applyNewApiSettings first and
 * then changes the settings object. Each patch-checked method dispatches to a matching patch and
 * skips the rest of its body. A patch on the one-argument constructor therefore also skips the
 * settings step.
 */
package com.meituan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(4742778775040170439L);
    }

    public SafeWebView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SafeWebView.changeQuickRedirect;
        // A matched patch replaces everything after super(context), so the settings below are left
        // at WebView defaults unless the patch sets them.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1523220)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1523220);
            return;
        }
        applySecuritySettings();
    }

    /** The constructor a layout inflates the view with. */
    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySecuritySettings();
    }

    private void applySecuritySettings() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SafeWebView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1473664)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1473664);
            return;
        }
        // The API-level step runs before the two settings calls, so those two are applied after
        // it.
        applyNewApiSettings();
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
    }

    @SuppressLint({"NewApi"})
    private void applyNewApiSettings() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SafeWebView.changeQuickRedirect;
        // This method has no body beyond the patch check, so without a patch the call returns
        // without changing anything.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15143706)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15143706);
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        Object[] objArr = {object, name};
        ChangeQuickRedirect changeQuickRedirect = SafeWebView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8934899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8934899);
        } else {
            // With no patch, the object is exposed to page script under the given name, exactly as
            // WebView does.
            super.addJavascriptInterface(object, name);
        }
    }
}
