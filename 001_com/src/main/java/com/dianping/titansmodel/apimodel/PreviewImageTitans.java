/*
 * Holds the parameters of an image preview request that are read from JSON. initParamWithJSON
 * reads the "urls" and "current" keys as plain strings, and the JSON constructor delegates to it.
 * urls stays one string and is not split into a list here, and apiReturn is left for other code to
 * fill.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PreviewImageTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String current;
    public TTResult apiReturn;
    public String urls;

    static {
        b.c(-725676193974854253L);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        Object[] params = {json};
        ChangeQuickRedirect changeQuickRedirect = PreviewImageTitans.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1947126)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1947126);
        } else if (json != null) {
            this.urls = json.optString("urls");
            this.current = json.optString("current");
        }
    }

    public PreviewImageTitans() {
    }

    /**
     * When PatchProxy dispatches the call, the constructor returns early and neither urls nor
     * current is read from json.
     */
    public PreviewImageTitans(JSONObject json) {
        Object[] params = {json};
        ChangeQuickRedirect changeQuickRedirect = PreviewImageTitans.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5226759)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5226759);
            return;
        }
        initParamWithJSON(json);
    }
}
