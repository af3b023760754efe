/*
 * Parameter model for the image-download bridge call. It reads the URL, format, size limits,
 * quality and a type code out of the request JSON into public fields. Either constructor may be
 * used; the JSON one simply runs initParamWithJSON, which can also be called again later to
 * overwrite the fields.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTDownloadImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class DownloadImageTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not filled by parsing; it stays null unless other code assigns it.
     */
    public TTDownloadImage apiReturn;
    public String imageFormat;
    public String imageUrl;
    public int maxHeight;
    public int maxWidth;
    public int quality;
    public int type;

    /**
     * A null json leaves every field at its Java default. Otherwise each key is read with opt
     * accessors, so missing or mistyped keys never throw. For example,
     * {"imageUrl":"a.png","quality":"80"} yields quality 80, because numeric strings are coerced.
     * It also leaves maxHeight, maxWidth and type at 0, and sets imageFormat to optString's
     * fallback instead of null.
     */
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "6222bad1d1d93dc3c20073a3e85b7f07", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "6222bad1d1d93dc3c20073a3e85b7f07", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.maxHeight = json.optInt("maxHeight");
            this.maxWidth = json.optInt("maxWidth");
            this.quality = json.optInt("quality");
            this.imageFormat = json.optString("imageFormat");
            this.type = json.optInt("type");
            this.imageUrl = json.optString("imageUrl");
        }
    }

    public DownloadImageTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4282d703d64ccf7f23cc122449d8231", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4282d703d64ccf7f23cc122449d8231", new Class[0], Void.TYPE);
        }
    }

    public DownloadImageTitans(JSONObject json) {
        // If a patch takes this call, initParamWithJSON is skipped and the fields keep their
        // defaults.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "c37f3477c37089c3f8294954cc1d1cb0", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "c37f3477c37089c3f8294954cc1d1cb0", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }
}
