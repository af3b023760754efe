/*
 * Bridges the JavaScript image-download call to the performer that BridgeManager currently holds.
 * DelegatedJsHandler types the call with DownloadImageTitans as its parameters and TTDownloadImage
 * as its result. isApiSupported and jsHandlerType check that this performer exists, and exec
 * forwards to it, passing this handler so the performer can reply through it. Each method first
 * asks PatchProxy whether a replacement is installed for it; if so, it dispatches there and skips
 * its own body.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.TTDownloadImage;
import com.dianping.titansmodel.apimodel.DownloadImageTitans;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadImageJsHandler extends DelegatedJsHandler<DownloadImageTitans, TTDownloadImage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadImageJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31b2e9cabbfde1709218b4c66035b50e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31b2e9cabbfde1709218b4c66035b50e", new Class[0], Void.TYPE);
        }
    }

    /**
     * The performer is looked up twice. If none is registered, the call is dropped silently and no
     * reply is sent through this handler.
     */
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2a50458291fcdecb5a07634d55f6f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2a50458291fcdecb5a07634d55f6f8", new Class[0], Void.TYPE);
        } else if (BridgeManager.getJSBPerformer() != null) {
            BridgeManager.getJSBPerformer().downloadImage(args(), this);
        }
    }

    public boolean isApiSupported() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "033b805e56a4c2686e729a0f33969f9a", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "033b805e56a4c2686e729a0f33969f9a", new Class[0], Boolean.TYPE)).booleanValue() : BridgeManager.getJSBPerformer() != null;
    }

    /**
     * Returns 1 only when a performer exists and reports capability 10 as supported. Otherwise it
     * falls back to the superclass type, so a missing performer is checked before
     * isCommonSupported is called on it.
     */
    public int jsHandlerType() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9031daf5911f0f2722eef43b50ffe576", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9031daf5911f0f2722eef43b50ffe576", new Class[0], Integer.TYPE)).intValue() : (BridgeManager.getJSBPerformer() != null && BridgeManager.getJSBPerformer().isCommonSupported(10)) ? 1 : super.jsHandlerType();
    }
}
