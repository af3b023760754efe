/*
 * Epoxy model that shows one KMBanner as an image and opens the banner's link when the image is
 * tapped. bind loads the banner URL into the holder's ImageView and then has the holder attach a
 * click listener. A tap opens the link through LinkUtils and then reports the click to
 * StatisticsReporter. equals and hashCode extend the base model's versions with the banner, so
 * models with equal banners and equal base state compare equal. Each method lets PatchProxy take
 * the call first and skips its own body when a patch does.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;

public abstract class MiddleBannerItem extends EpoxyModelWithHolder<MiddleBannerItem.Holder> {
    // Robust hot-patch hook; when a patch is installed, calls are redirected through PatchProxy
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Must be non-null when bind runs, since bind reads its URL unchecked. equals and hashCode
     * accept null.
     */
    @EpoxyAttribute
    public KMBanner banner;

    public MiddleBannerItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b7a30ffaacbdce0eba2e6280a2687918", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b7a30ffaacbdce0eba2e6280a2687918", new Class[0], Void.TYPE);
        }
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect quickRedirect;
        @BindView(R.id.ivMiddleBanner)
        public ImageView ivMiddleBanner;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "822f9857c9f973b66bd09abcd5894d48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "822f9857c9f973b66bd09abcd5894d48", new Class[0], Void.TYPE);
            }
        }

        /**
         * Navigation comes before the report, so the click is reported only after openLink
         * returns; an exception from openLink skips the report.
         */
        public final void onBannerClick(KMBanner banner, View view) {
            Object[] args = {banner, view};
            if (PatchProxy.isSupport(args, this, quickRedirect, false, "43e27e5fad053badb8236033444f7dd7", 4611686018427387904L, new Class[]{KMBanner.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(args, this, quickRedirect, false, "43e27e5fad053badb8236033444f7dd7", new Class[]{KMBanner.class, View.class}, Void.TYPE);
                return;
            }
            LinkUtils.openLink(view.getContext(), banner.getLink(), banner.getUrl(), 1);
            // Passes the holder itself, fixed event and page keys, 0, the banner and the position
            // tag "middle".
            StatisticsReporter.trackBannerClick(this, "b_XMnQv", "page_csu_list", 0, banner, "middle");
        }

        public void bindBanner(KMBanner banner) {
            if (PatchProxy.isSupport(new Object[]{banner}, this, quickRedirect, false, "fa39036b31f6810883ed93cd64d9fe2a", 4611686018427387904L, new Class[]{KMBanner.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banner}, this, quickRedirect, false, "fa39036b31f6810883ed93cd64d9fe2a", new Class[]{KMBanner.class}, Void.TYPE);
            } else {
                // The lambda captures the banner passed to this call. Each bind replaces the
                // listener, so a recycled view opens the banner it was last bound to and not an
                // earlier one.
                this.ivMiddleBanner.setOnClickListener(view -> onBannerClick(banner, view));
            }
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "b975ef01f629b91ee28938cf155a57ea", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "b975ef01f629b91ee28938cf155a57ea", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // The image and the click listener both come from the same banner. The image is loaded
        // first, then the listener is attached.
        ImageLoadStrategy.load(holder.ivMiddleBanner, this.banner.getUrl(), ImageLoadStrategy.DEFAULT_TYPE);
        holder.bindBanner(this.banner);
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "f803c915b982b069a971195faa5ced8f", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "f803c915b982b069a971195faa5ced8f", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // After the identity shortcut, a null, a different class or unequal base model state
            // each return false. A model of another subclass is therefore unequal even with the
            // same banner.
            if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
                return false;
            }
            MiddleBannerItem middleBannerItem = (MiddleBannerItem) obj;
            // Null-aware comparison: two null banners are equal, while a null and a non-null
            // banner are not.
            return this.banner != null ? this.banner.equals(middleBannerItem.banner) : middleBannerItem.banner == null;
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f672c6ea16471282ce3ab9b5916f95c3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f672c6ea16471282ce3ab9b5916f95c3", new Class[0], Integer.TYPE)).intValue();
        }
        // Combines the base hash with the banner's, matching the fields equals compares. For
        // example, a base hash of 7 and a banner hash of 5 give 7 * 31 + 5 = 222, and a null
        // banner adds 0.
        return (super.hashCode() * 31) + (this.banner != null ? this.banner.hashCode() : 0);
    }
}
