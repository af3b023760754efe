/*
 * Defines an Epoxy row model for one promotion entry. bind copies the model's promotion data and
 * its optional click listener into the reused holder, then calls updateViews. updateViews styles
 * the tag, sets the tag and description text, and shows or hides the arrow by promotion type. A
 * tap on the row reaches the holder's click, which opens a full-cut page or a goods detail by type
 * and then calls the forwarded listener. equals and hashCode cover the promotion but not the
 * listener.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;

@EpoxyModelClass(layout = R.layout.adapter_detail_dialog_promotion_item)
public abstract class PromotionItem extends EpoxyModelWithHolder<PromotionItem.PromotionHolder> {
    static class PromotionHolder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.iconTag)
        public TextView iconTag;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.arrow)
        public ImageView arrow;

        public KMPromotionInfo.PromotionListData promotion;
        public DebouncingOnClickListener clickListener;

        @OnClick(R.id.root)
        public void click(View v) {
            // Type 1 opens the full-cut page and type 2 opens goods detail when a csu code is set.
            // Type 3 returns early, so the forwarded listener is not called. Any other type skips
            // navigation and goes straight to the listener.
            switch (promotion.type) {
                case 1:
                    // A missing fullCutId is written back as 0 on the promotion object the model
                    // also holds, so the URL ends in fullCutId=0 rather than the text null.
                    promotion.fullCutId = promotion.fullCutId == null ? 0L : promotion.fullCutId;
                    Router.getInstance().openUrl("https://shop.example/m/fullcut?fullCutId=" + promotion.fullCutId, getContext());
                    break;
                case 2:
                    if (promotion.csuCode != null) {
                        Router.getInstance().openGoodsDetail(0, promotion.csuCode, getContext());
                    }
                    break;
                case 3:
                    // 暂时没有动作
                    return;
            }
            // Runs after navigation for types 1 and 2 and for unlisted types; it may be null
            // because the model attribute is nullable.
            if (clickListener != null) {
                clickListener.doClick(v);
            }
        }

        public void updateViews() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddf2cb1e2f48f30c34c4a835726bc9fa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddf2cb1e2f48f30c34c4a835726bc9fa");
                return;
            }
            // Style 7 gets the filled background with white text; every other style, including 0,
            // gets the outlined background with the color_f00000 text color.
            if (promotion.style == 7) {
                iconTag.setBackgroundResource(R.drawable.bg_cce24806_corner_2);
                iconTag.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                iconTag.setBackgroundResource(R.drawable.bg_4de24806_corner_2_stroke_point_5);
                iconTag.setTextColor(getContext().getResources().getColor(R.color.color_f00000));
            }
            iconTag.setText(promotion.tag);
            content.setText(promotion.desc);
            // INVISIBLE rather than GONE keeps the arrow's space in the row; type 3 is also the
            // type whose tap does nothing in click.
            if (promotion.type == 3) {
                arrow.setVisibility(View.INVISIBLE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @EpoxyAttribute
    public KMPromotionInfo.PromotionListData promotion;
    /**
     * DoNotHash leaves the listener out of Epoxy's change check, so a new listener instance on its
     * own does not mark the model as changed.
     */
    @Nullable
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public DebouncingOnClickListener clickListener;

    @Override
    public void bind(PromotionHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "7283fdb75099d28f9ab281fc919f6564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "7283fdb75099d28f9ab281fc919f6564");
            return;
        }
        // The holder receives the model's references; updateViews reads them, so it must run after
        // both assignments.
        holder.promotion = promotion;
        holder.clickListener = clickListener;
        holder.updateViews();
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a3ff7ad0db5be54e8652767df255ec4e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a3ff7ad0db5be54e8652767df255ec4e");
        }
        if (this == o) return true;
        if (!(o instanceof PromotionItem)) return false;
        if (!super.equals(o)) return false;

        PromotionItem that = (PromotionItem) o;

        // promotion must be non-null here, since its own equals decides the result once the base
        // model check passes.
        return promotion.equals(that.promotion);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "877c200ad6b79b9ebfe3f459647f3b37", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "877c200ad6b79b9ebfe3f459647f3b37");
        }
        int result = super.hashCode();
        // Combines the base hash with the promotion hash using the usual 31 multiplier, so it
        // covers the same fields as equals.
        result = result * 31 + promotion.hashCode();
        return result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
