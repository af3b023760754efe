/*
 * Builds a wrapping row of chips, one per goods entry in a detail's spec list, and keeps one chip
 * marked as chosen. bindSpecs rebuilds the row from scratch: it drops the old chips, finds the
 * entry that matches the shown goods, creates a SpecItem for each entry that is a KMGoodsDetail
 * and selects the matching chip. Each SpecItem inflates its own view, adds it to this layout and
 * holds the layout's chip list, so a click can clear the other chips before it marks itself and
 * tells the OnSpecSelectListener.
 */
package com.priratia.xgfe.android.kmall.common.view.specitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.main.viewholder.PriceStockBinder;

import java.util.ArrayList;
import java.util.List;

public class SpecificationListLayout extends FlexboxLayout {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Chips in display order; this same list instance is handed to every SpecItem so click
     * handling can reach all chips.
     */
    private List<SpecItem> specItems;

    // 仅通过 csuId 认为是相同商品
    public static final boolean isSameGoods(KMGoodsDetail detail, IGoodsDetailBase base) {
        // When PatchProxy reports a patch registered in patchRedirect for this method, the patched
        // result is returned and the body is skipped; most methods here open with the same guard.
        if (PatchProxy.isSupport(new Object[]{detail, base}, null, patchRedirect, true, "08aa7b131a738f57e3f66b4d376d793d", 4611686018427387904L, new Class[]{KMGoodsDetail.class, IGoodsDetailBase.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{detail, base}, null, patchRedirect, true, "08aa7b131a738f57e3f66b4d376d793d", new Class[]{KMGoodsDetail.class, IGoodsDetailBase.class}, Boolean.TYPE)).booleanValue();
        } else {
            return StringUtils.isEqual(detail.getCsuId(), base.getCsuId());
        }
    }

    /**
     * specItems is created here, and bindSpecs relies on it being non-null.
     */
    public SpecificationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "5ef622bfb60a206860978e81960eeacb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "5ef622bfb60a206860978e81960eeacb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            specItems = new ArrayList<>();
        }
    }

    public void bindSpecs(KMGoodsDetail detail, OnSpecSelectListener listener) {
        if (PatchProxy.isSupport(new Object[]{detail, listener}, this, patchRedirect, false, "097c25d10e22b8a0456e105c3755a928", 4611686018427387904L, new Class[]{KMGoodsDetail.class, OnSpecSelectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail, listener}, this, patchRedirect, false, "097c25d10e22b8a0456e105c3755a928", new Class[]{KMGoodsDetail.class, OnSpecSelectListener.class}, Void.TYPE);
            return;
        }
        // Old chips go first, so repeated calls never stack chips and every hidden path below
        // leaves the layout empty.
        removeAllViews();
        specItems.clear();

        if (detail == null || !ListUtils.isNotEmpty(detail.getAllSpecGoodsList())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // if the goods id not exits in spec list, then don't show spec view
        int defSelectIndex = ListUtils.findIndex(detail.getAllSpecGoodsList(), new SpecMatcher(detail));
        if (defSelectIndex < 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // entryIndex walks the full list while specItems.size() counts chips, which maps the
        // default's list position to a chip position: with entries [X, A, B], where only A and B
        // are KMGoodsDetail, and defSelectIndex 2, X is skipped, A becomes chip 0, and at entry 2
        // the size is 1, so chipSelectIndex is 1 (B).
        int entryIndex = 0;
        // Stays -1 when the default entry is not a KMGoodsDetail, because no chip is made for it.
        int chipSelectIndex = -1;
        for (IGoodsDetailBase base : detail.getAllSpecGoodsList()) {
            if (base instanceof KMGoodsDetail) {
                if (entryIndex == defSelectIndex) {
                    chipSelectIndex = specItems.size();
                }
                KMGoodsDetail specGoods = (KMGoodsDetail) base;
                SpecItem item = new SpecItem(this, specGoods, listener, specItems);
                specItems.add(item);
            }
            entryIndex++;
        }

        // No entry was a KMGoodsDetail; this check must come before the next line, whose
        // specItems.get(0) fallback argument is evaluated eagerly and would throw on an empty
        // list.
        if (specItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // The first chip is passed as the fallback; selecting here does not notify the listener.
        SpecItem selectItem = ListUtils.getOrElse(specItems, chipSelectIndex, specItems.get(0));
        selectItem.updateSelection(true);
    }

    static class SpecItem {
        public static ChangeQuickRedirect patchRedirect;

        private View itemView;
        private KMGoodsDetail goodsDetail;

        /**
         * Mirrors the text view's selected state and lets handleClick ignore repeat clicks on the
         * chosen chip.
         */
        public boolean selected;
        public TextView specText;
        public ImageView tagImage;

        public SpecItem(ViewGroup parent, KMGoodsDetail goodsDetail, OnSpecSelectListener listener, List<SpecItem> items) {
            if (PatchProxy.isSupport(new Object[]{parent, goodsDetail, listener, items}, this, patchRedirect, false, "573b7b58c2aa9d70cc40c04ea1e80403", 4611686018427387904L, new Class[]{ViewGroup.class, KMGoodsDetail.class, OnSpecSelectListener.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, goodsDetail, listener, items}, this, patchRedirect, false, "573b7b58c2aa9d70cc40c04ea1e80403", new Class[]{ViewGroup.class, KMGoodsDetail.class, OnSpecSelectListener.class, List.class}, Void.TYPE);
                return;
            }
            selected = false;
            this.goodsDetail = goodsDetail;
            // Inflated without a root, so the view takes its layout params from the addView call
            // at the end; chips therefore appear in list order.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_spec_textview, null);
            specText = itemView.findViewById(R.id.tvSpec);
            tagImage = itemView.findViewById(R.id.imgSpec);

            // A null display text is shown as an empty string.
            String content = Optional.ofNullable(PriceStockBinder.getDisplayText(goodsDetail)).orElse("");
            specText.setText(content);
            // items is the layout's live chip list, so by the time of a click it also holds chips
            // created after this one.
            itemView.setOnClickListener(new SpecClickListener(this, listener, goodsDetail, items));
            // Starts unselected; bindSpecs chooses a chip only after all chips exist.
            updateSelection(false);
            parent.addView(itemView);
        }

        public void updateSelection(boolean checked) {
            if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5b441c7482519e0646932319844e954e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5b441c7482519e0646932319844e954e", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            selected = checked;
            specText.setSelected(checked);
            tagImage.setVisibility(checked ? View.VISIBLE : View.GONE);

            tagImage.setVisibility(TextUtils.isEmpty(goodsDetail.getSpecTagContent()) ? View.GONE : View.VISIBLE);
        }

        /**
         * Clicking an unselected chip notifies the listener first, then clears every chip in
         * items, this one included, and selects this one, leaving it the only selected chip;
         * clicking the selected chip does nothing.
         */
        public final void handleClick(OnSpecSelectListener specSelectListener, KMGoodsDetail specItem, List items, View v) {
            if (PatchProxy.isSupport(new Object[]{specSelectListener, specItem, items, v}, this, patchRedirect, false, "cbfa83f4ea9884099a613bda3accf1f3", 4611686018427387904L, new Class[]{OnSpecSelectListener.class, KMGoodsDetail.class, List.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{specSelectListener, specItem, items, v}, this, patchRedirect, false, "cbfa83f4ea9884099a613bda3accf1f3", new Class[]{OnSpecSelectListener.class, KMGoodsDetail.class, List.class, View.class}, Void.TYPE);
            } else if (!selected) {
                specSelectListener.onSpecSelected(specItem);
                for (Object child : items) {
                    ((SpecItem) child).updateSelection(false);
                }
                updateSelection(true);
            }
        }
    }

    /**
     * Receives the goods of a chip the user newly picks; it is not called for the initial choice
     * made by bindSpecs.
     */
    public interface OnSpecSelectListener {
        void onSpecSelected(KMGoodsDetail goodsDetail);
    }
}
