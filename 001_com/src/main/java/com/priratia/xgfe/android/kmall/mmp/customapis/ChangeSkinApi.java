/*
 * Exposes a home-skin change call to the mini program: a() hands out a new ChangeSkinApiFunction,
 * whose onInvoke casts the payload to KMResSkinInfo.Data and passes it to changeHomeSkin, which
 * applies it through the SkinManager singleton and answers the callback. Every method first asks
 * PatchProxy.isSupport whether a patch replaces it; if so, the call goes to
 * PatchProxy.accessDispatch and the body below is skipped.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

public class ChangeSkinApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    static class ChangeSkinApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChangeSkinApiFunction() {
        }

        @Override
        public void onInvoke(String appId, Object skinInfo, IApiCallback callback) {
            // The cast runs outside changeHomeSkin's try block, so a payload of another type
            // throws here and never reaches returnFail.
            changeHomeSkin(appId, (KMResSkinInfo.Data) skinInfo, callback);
        }

        public void changeHomeSkin(String appId, KMResSkinInfo.Data skinInfo, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{appId, skinInfo, callback}, this, changeQuickRedirect, false, "12fc66eeabdb2197b25705630abc8cd7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{appId, skinInfo, callback}, this, changeQuickRedirect, false, "12fc66eeabdb2197b25705630abc8cd7");
                return;
            }
            try {
                LogUtils.info("MMP=>changeHomeSkin");
                // A null skin is only logged: control still falls through to returnSuccess, so the
                // caller sees success with nothing applied.
                if (skinInfo == null) {
                    LogUtils.error("MMP=>changeHomeSkin skinInfo is null");
                } else {
                    LogUtils.info("MMP=>changeHomeSkin needGray:{0}" , skinInfo.needGray);
                    SkinManager.getInstance().applySkin(skinInfo);
                }
                // An empty Object is the success payload; any Throwable from logging or applySkin
                // instead yields code 10000 with the exception text.
                returnSuccess(new Object(), callback);
            } catch (Throwable e) {
                returnFail(10000, "changeHomeSkin error: " + e.toString(), callback);
                LogUtils.exception(e, "MMP=>changeHomeSkin error");
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "51db231c92d706ae94f331fa19ae98ed", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "51db231c92d706ae94f331fa19ae98ed");
                return;
            }
            // When no patch applies, this just defers to ApiFunction's own handling of activity
            // results.
            super.onActivityResult(requestCode, data, callback);
        }
    }

    /**
     * Each call builds a fresh function object; nothing is cached or shared between calls.
     */
    public ChangeSkinApiFunction createFunction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6c721a17f9421b67ae65ff92102547c", 4611686018427387904L)) {
            return (ChangeSkinApiFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6c721a17f9421b67ae65ff92102547c");
        }
        return new ChangeSkinApiFunction();
    }

}
