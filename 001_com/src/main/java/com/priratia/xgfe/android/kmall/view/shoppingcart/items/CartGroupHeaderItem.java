/*
 * Renders a promotion header inside a cart group: an optional tag chosen by tagType, the content
 * text, and an optional button labelled with btnText. a(holder) passes this item to the holder,
 * which stores it and fills the views. An exposure event is reported whenever the button is shown
 * for a non-null promotionId. Clicking the button, wired by the generated binding, opens the
 * promotion page built from promotionId and reports a click event. equals and hashCode use all
 * four attributes.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.router.api.Router;

public abstract class CartGroupHeaderItem extends n<CartGroupHeaderItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public String content;
    /**
     * Identifies the promotion for both the page link and the two statistics events. A null value
     * turns off both, although the button may still show.
     */
    @EpoxyAttribute
    public Long promotionId;
    /**
     * When null or empty, the button is hidden.
     */
    @EpoxyAttribute
    public String btnText;
    /**
     * Only 1 and 2 produce a tag; any other value hides it.
     */
    @EpoxyAttribute
    public int tagType;

    public CartGroupHeaderItem() {
        // Robust hotfix hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "145f25d4740810aef96b09cd8a241a11",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "145f25d4740810aef96b09cd8a241a11", new Class[0], void.class);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "c61d7e7a475eff6d20e6e08f610d6748",
                4611686018427387904L, new Class[]{Holder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "c61d7e7a475eff6d20e6e08f610d6748", new Class[]{Holder.class}, void.class);
            return;
        }
        super.a(holder);
        // bind stores this item in the holder, so clickBtn and reportPromotion read the values
        // from the most recent call.
        Holder.bindItem(holder, this);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "9561bf4bb05d3d5dc37283775cb5a757",
                4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "9561bf4bb05d3d5dc37283775cb5a757", new Class[]{Object.class}, boolean.class);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CartGroupHeaderItem item = (CartGroupHeaderItem) o;

        if (tagType != item.tagType) return false;
        // Each object field is compared null-safely: two nulls match, while a null against a value
        // does not.
        if (promotionId != null ? !promotionId.equals(item.promotionId) : item.promotionId != null)
            return false;
        if (content != null ? !content.equals(item.content) : item.content != null) return false;
        return btnText != null ? btnText.equals(item.btnText) : item.btnText == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0679c1fbd3b88fc5c830001c8063345e",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0679c1fbd3b88fc5c830001c8063345e", new Class[0], int.class);
        }
        int result = super.hashCode();
        // Uses the same four fields as equals, in a different order. For example, with
        // super.hashCode() 0, promotionId null, tagType 1 and both strings null, the steps give 0,
        // 1, 31, 961.
        result = 31 * result + (promotionId != null ? promotionId.hashCode() : 0);
        result = 31 * result + tagType;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (btnText != null ? btnText.hashCode() : 0);
        return result;
    }

    static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView
        public TextView tagTv;

        @BindView
        public TextView contentTv;

        @BindView
        public TextView btnTv;

        /**
         * Written only by bind; clickBtn and reportPromotion rely on it having been set.
         */
        private CartGroupHeaderItem item;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd0bfd780e82a5aa4a9c93ad55587d64",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "fd0bfd780e82a5aa4a9c93ad55587d64", new Class[0], void.class);
            }
        }

        public static void bindItem(Holder holder, CartGroupHeaderItem item) {
            holder.bind(item);
        }

        private void bind(CartGroupHeaderItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "1b7654f9b54d6863e070ce28b5fc7968",
                    4611686018427387904L, new Class[]{CartGroupHeaderItem.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                        "1b7654f9b54d6863e070ce28b5fc7968", new Class[]{CartGroupHeaderItem.class}, void.class);
                return;
            }
            this.item = item;
            String tagText = tagText(this.item.tagType);
            // With GONE, an unmatched tagType leaves no empty gap in the layout; setText still
            // runs with the null label.
            tagTv.setVisibility(tagText == null ? View.GONE : View.VISIBLE);
            tagTv.setText(tagText);
            contentTv.setText(this.item.content);
            // TextUtils.isEmpty treats null and zero-length text alike, so both hide the button
            // and skip reporting.
            if (TextUtils.isEmpty(this.item.btnText)) {
                btnTv.setVisibility(View.GONE);
            } else {
                btnTv.setVisibility(View.VISIBLE);
                btnTv.setText(this.item.btnText);
                // The report sits in the shown branch, so the exposure event fires on every bind
                // that displays the button, including a rebind of the same item.
                reportPromotion();
            }

        }

        // Tag label for the promotion type; null hides the tag
        private String tagText(int tagType) {
            switch (tagType) {
                case 1:
                    return "满减";
                case 2:
                    return "满赠";
                default:
                    return null;
            }
        }

        private void reportPromotion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d245ea0b61387f003bcf7eea911dca93",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "d245ea0b61387f003bcf7eea911dca93", new Class[0], void.class);
                return;
            }
            if (item.promotionId != null) {
                StatisticsReporter.report(this, "b_iffirdwt", "page_shop", StatisticsReporter.buildParams("promotion_id", item.promotionId));
            }
        }

        @OnClick
        public void clickBtn(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1045a8560cf456c83dbc63b089fa5014",
                    4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                        "1045a8560cf456c83dbc63b089fa5014", new Class[]{View.class}, void.class);
                return;
            }
            // With a null promotionId the click does nothing, even though the button stays visible
            // whenever btnText is set.
            if (item.promotionId != null) {
                // For promotionId 42, the URL is wxMallHost() followed by m/fullcut?fullCutId=42,
                // opened with the clicked view's context.
                Router
                        .open(AppConfig.getInstance().wxMallHost() + "m/fullcut?fullCutId=" + item.promotionId, v.getContext());
                // The click event is reported after the page is opened, with the same promotion_id
                // parameter as the exposure event.
                StatisticsReporter.report(this, "b_kr18hd1i", "page_shop", StatisticsReporter.buildParams("promotion_id", item.promotionId));
            }

        }
    }
}
