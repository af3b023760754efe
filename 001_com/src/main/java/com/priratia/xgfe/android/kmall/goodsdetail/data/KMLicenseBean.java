/*
 * Holds one licence entry for a goods detail page: an icon URL, a link and a display name, exposed
 * through plain getters and setters. DetailLicenseView reads all three to draw each licence row
 * and to route a tap on it.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMLicenseBean {
    /**
     * Patch hook read by the PatchProxy check in the constructor; when isSupport returns true,
     * accessDispatch runs instead and the constructor does nothing else.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String iconUrl;
    private String link;      // KNB跳转链接
    private String name;      // 标题

    /**
     * Every field starts null until a setter runs, so readers check the values with
     * TextUtils.isEmpty before use.
     */
    public KMLicenseBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73bed3820c2ccbda8046ae5e35db37b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73bed3820c2ccbda8046ae5e35db37b9", new Class[0], Void.TYPE);
        }
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
