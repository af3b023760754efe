/*
 * Shows one promotion entry of a goods detail page. PromotionItem carries the promotion data and
 * an optional click listener, and a(holder) copies both into its PromotionHolder. The holder then
 * writes the tag and description text and shows or hides the arrow. A click on the holder's root
 * opens a full-cut page URL for type 1 or a product for type 2 and then notifies the listener;
 * type 3 does nothing. Item equality depends only on the superclass check and the promotion.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.router.api.Router;

public abstract class PromotionItem extends com.airbnb.epoxy.n<PromotionItem.PromotionHolder> {
    public static ChangeQuickRedirect patchRedirect;
    @EpoxyAttribute
    public KMGoodsDetail.PromotionListData promotion;
    @EpoxyAttribute
    public DebouncingOnClickListener listener;

    public PromotionItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "01478116884dc2e81e97d9e96caac45a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "01478116884dc2e81e97d9e96caac45a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Holds views assigned by its view binding and data copied in by the outer item; promotion
     * must be set before bindData or click runs, because both read it directly.
     */
    static class PromotionHolder extends BaseListHolder {
        public static ChangeQuickRedirect patchRedirect;
        @BindView
        public TextView iconTag;
        @BindView
        public TextView content;
        @BindView
        public ImageView arrow;
        public DebouncingOnClickListener listener;
        public KMGoodsDetail.PromotionListData promotion;

        public PromotionHolder() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc347d6cd4b19039440e7e225e161546", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc347d6cd4b19039440e7e225e161546", new Class[0], Void.TYPE);
            }
        }

        public void bindData() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c00fce827e66254afc9eea447d27a888", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c00fce827e66254afc9eea447d27a888", new Class[0], Void.TYPE);
                return;
            }
            this.iconTag.setText(this.promotion.tag);
            this.content.setText(this.promotion.desc);
            // Type 3 makes the arrow INVISIBLE (4), which keeps its space, and every other type
            // makes it VISIBLE (0). This matches click, where type 3 is the one case that neither
            // navigates nor notifies.
            if (this.promotion.type == 3) {
                this.arrow.setVisibility(4);
            } else {
                this.arrow.setVisibility(0);
            }
        }

        @OnClick
        public void click(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "39228c70fafa70783f7441195465c862", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "39228c70fafa70783f7441195465c862", new Class[]{View.class}, Void.TYPE);
                return;
            }
            switch (this.promotion.type) {
                case 1:
                    KMGoodsDetail.PromotionListData promotionListData = this.promotion;
                    // A null fullCutId is replaced by 0 and written back into the shared promotion
                    // object, so the URL always carries a number; for example, a null id yields a
                    // URL ending in m/fullcut?fullCutId=0.
                    long longValue = this.promotion.fullCutId == null ? 0L : this.promotion.fullCutId.longValue();
                    promotionListData.fullCutId = Long.valueOf(longValue);
                    Router.openUrl(AppConfig.getInstance().wxMallHost() + "m/fullcut?fullCutId=" + this.promotion.fullCutId, getTrackData());
                    break;
                case 2:
                    // With a null csuCode no product page opens, but the break below still leads
                    // to the listener call.
                    if (this.promotion.csuCode != null) {
                        Router.openProduct(0, this.promotion.csuCode.longValue(), getTrackData());
                    }
                    break;
                case 3:
                    // Returning here, unlike break, skips the listener, so a type 3 click has no
                    // effect at all.
                    return;
            }
            // Types other than 1, 2 and 3 leave the switch without navigating and only reach this
            // listener call.
            if (this.listener != null) {
                this.listener.doClick(v);
            }
        }
    }

    @Override // com.airbnb.epoxy.n
    public void a(PromotionHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "3a45474459e7521352c8b83e61452568", 4611686018427387904L, new Class[]{PromotionHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "3a45474459e7521352c8b83e61452568", new Class[]{PromotionHolder.class}, Void.TYPE);
            return;
        }
        holder.promotion = this.promotion;
        holder.listener = this.listener;
        holder.bindData();
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "fcc53013b2e49900407d8b6f66fce621", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "fcc53013b2e49900407d8b6f66fce621", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // The listener is not compared, so two items with equal promotions pass this check
            // even when their listeners differ.
            if (!(o instanceof PromotionItem) || !super.equals(o)) {
                return false;
            }
            PromotionItem that = (PromotionItem) o;
            return this.promotion.equals(that.promotion);
        }
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the promotion hash as super * 31 + promotion, leaving
        // out the listener just as equals does.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b3367fb271385d6e133ce2b4ff18694", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b3367fb271385d6e133ce2b4ff18694", new Class[0], Integer.TYPE)).intValue() : (super.hashCode() * 31) + this.promotion.hashCode();
    }
}
