/*
 * Banner model holding an id, link, url, name, title and subtitle. Two banners are equal when id,
 * link and url match, and hashCode mixes the same three fields. Sets and maps therefore keep one
 * entry per such triple and ignore the display fields and hasReported. The title and subtitle
 * getters return an empty string in place of null, while the other getters pass values through
 * unchanged. equals, hashCode and setId first offer the call to PatchProxy.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.proguard.KeepIt;

@KeepIt
public class KMBanner {
    public static final int HASH_BASE = 31;

    static {
        com.meituan.android.paladin.b.c(-5983629705390996400L);
    }

    /**
     * Number of bits by which hashCode shifts the 64-bit id, so the upper half is folded onto the
     * lower half.
     */
    public static final int SHIFT_COUNT = 32;
    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public String link;
    public String name;
    public String url;
    public String title; // 标题
    public String subTitle; // 副标题
    /** Whether this banner's exposure was reported already (kept on the client, not sent). */
    public transient boolean hasReported;
    /**
     * equals():当两个被判定相等时,hashcode()也应该相等
     */

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 14751261)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 14751261);
        }
        // instanceof lets a subclass instance compare equal to a KMBanner. Each null link or url
        // matches only another null, so two banners with the same id and both links null are still
        // equal when their urls match.
        if (this == o) {
            return true;
        }
        if (!(o instanceof KMBanner)) {
            return false;
        }

        KMBanner banner = (KMBanner) o;

        if (id != banner.id) {
            return false;
        }
        if (link != null ? !link.equals(banner.link) : banner.link != null) {
            return false;
        }
        return url != null ? url.equals(banner.url) : banner.url == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5225460)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5225460);
        }
        // The fold keeps all 64 bits of the id in play. Example: id 5 with a null link and a null
        // url gives 5, then 31*5+0 = 155, then 31*155+0 = 4805.
        int result = (int) (id ^ (id >>> SHIFT_COUNT));
        result = HASH_BASE * result + (link != null ? link.hashCode() : 0);
        result = HASH_BASE * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    /**
     * Null becomes "" so callers can bind the title straight to text. getName, getLink and getUrl
     * do not do this and may return null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 4320807)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 4320807);
            return;
        }
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
