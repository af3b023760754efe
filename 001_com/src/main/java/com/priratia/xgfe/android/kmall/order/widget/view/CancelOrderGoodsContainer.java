/*
 * Shows a vertical white card listing cancel-check goods groups, each rendered as a title text
 * view followed by a goods view. setGoodsList strips null entries and hides the card when nothing
 * remains; otherwise bindGoods rebuilds the children. A rebuild passes the container to each
 * pool's recycle, removes all children, and then obtains one title view and one goods view per
 * usable group. getTitleView and getGoodsView are supplied to the pools as factories. The spacing
 * fields are computed once in initView and reapplied as margins on every rebuild.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.ViewPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

public final class CancelOrderGoodsContainer extends LinearLayout {

    /**
     * These are separate pools for titles and goods views. The class passed to recycle in
     * bindGoods matches each pool's element type.
     */
    public final ViewPool<FontScaleTextView> titlePool = new ViewPool<>();
    public final ViewPool<CancelGoodsView> goodsPool = new ViewPool<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否有多组售后商品，如果有，标题的top则需要另外的spacing
    public int topSpacing = 0;
    //标题的marginRight
    public int rightMargin = 0;
    //标题的bottom
    public int bottomSpacing = 0;

    public CancelOrderGoodsContainer(@NonNull Context context) {
        this(context, null);
    }

    public CancelOrderGoodsContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelOrderGoodsContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // These spacing values are dp amounts passed through DensityUtils.dipToPx once at
        // construction. They are not recomputed on later rebinds.
        topSpacing = DensityUtils.dipToPx(getContext(), 24);
        bottomSpacing = DensityUtils.dipToPx(getContext(), 10);
        rightMargin = DensityUtils.dipToPx(getContext(), 15);
        int padding = DensityUtils.dipToPx(getContext(), 12);
        int paddingLeft = DensityUtils.dipToPx(getContext(), 15);
        setOrientation(VERTICAL);
        // Right padding is zero; titles get their right inset from rightMargin instead, while
        // goods views get none from this class.
        setPadding(paddingLeft, padding, 0, padding);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_corner_8));
    }

    public void setGoodsList(List<KMResOrderCancelCheck.Data.CancelGoodsInfo> goodsList) {
        Object[] objArr = {goodsList};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6b16f5c0e46fa94bfb0d26c8c6f9e080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6b16f5c0e46fa94bfb0d26c8c6f9e080");
            return;
        }
        // Null elements are removed in place, so the caller's list is changed. A null list skips
        // this step and goes straight to the emptiness check.
        if (goodsList != null) {
            goodsList.removeAll(Collections.<KMResOrderCancelCheck.Data.CancelGoodsInfo>singleton(null));
        }
        // A list that held only nulls is empty after the removal above, so for example [null,
        // null] hides the whole card.
        if (ListUtils.isEmpty(goodsList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            bindGoods(goodsList);
        }
    }

    private void bindGoods(@NonNull List<KMResOrderCancelCheck.Data.CancelGoodsInfo> goodsList) {
        Object[] objArr = {goodsList};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "215cca63ec0a85ab9b118d6e4de4a8a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "215cca63ec0a85ab9b118d6e4de4a8a1");
            return;
        }
        //回收view
        titlePool.recycle(this, FontScaleTextView.class);
        // recycle receives the container while its children are still attached, because
        // removeAllViews only runs afterwards.
        goodsPool.recycle(this, CancelGoodsView.class);
        removeAllViews();
        int index = 0;
        for (KMResOrderCancelCheck.Data.CancelGoodsInfo entity : goodsList) {
            // A null group or a group without goods is skipped before index is incremented, so it
            // does not count as a group.
            if (entity == null || ListUtils.isEmpty(entity.goodsList)) {
                continue;
            }
            // convertGoods drops null items, so a group whose goods are all null yields an empty
            // list. Such a group gets no title or goods view, yet index still advances below.
            List<CancelGoodsView.CancelGoodsItem> items = convertGoods(entity.goodsList);
            if (ListUtils.isNotEmpty(items)) {
                FontScaleTextView titleView = titlePool.obtain(getContext(), this::getTitleView);
                addView(titleView);
                UiUtils.setText(titleView, entity.tipTitle);
                // Params are read only after addView, which supplies LinearLayout's default params
                // when the view has none. Those defaults extend MarginLayoutParams, so the check
                // normally passes.
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) layoutParams;
                    // Only index 0 gets no top margin. Because index counts every non-empty group,
                    // trace this case: first group goods [null], second group goods [item]. The
                    // first group draws nothing but sets index to 1, so the second group, though
                    // drawn first, still gets topSpacing.
                    mlp.topMargin = index == 0 ? 0 : topSpacing;
                    mlp.bottomMargin = bottomSpacing;
                    mlp.rightMargin = rightMargin;
                }
                CancelGoodsView goodsView = goodsPool.obtain(getContext(), this::getGoodsView);
                addView(goodsView);
                // totalSkuNum and totalNum are passed unchanged to the goods view along with the
                // converted items.
                goodsView.setGoods(items, entity.totalSkuNum, entity.totalNum);
            }
            index++;
        }
    }

    private FontScaleTextView getTitleView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d103d23bb6784f9d1bee77648c3aafef", 4611686018427387904L)) {
            return (FontScaleTextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d103d23bb6784f9d1bee77648c3aafef");
        }
        // Text size 12 is in scaled pixels, the TextView default unit for setTextSize.
        FontScaleTextView textView = new FontScaleTextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3a3a3a));
        textView.setTextSize(12f);
        textView.setMaxTextSize(12f);
        MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtils.dipToPx(getContext(), 10);
        return textView;
    }

    private CancelGoodsView getGoodsView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "781f39b8636c2ad6749d6da5b04667c2", 4611686018427387904L)) {
            return (CancelGoodsView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "781f39b8636c2ad6749d6da5b04667c2");
        }
        CancelGoodsView cancelGoodsView = new CancelGoodsView(getContext());
        return cancelGoodsView;
    }

    @CheckForNull
    private List<CancelGoodsView.CancelGoodsItem> convertGoods(List<KMResOrderCancelCheck.Data.GoodsItem> goodsItemList) {
        Object[] objArr = {goodsItemList};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92bdc95aae22cba9a419ee548f628d1f", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92bdc95aae22cba9a419ee548f628d1f");
        }
        // A null input returns null. Otherwise null elements are removed from the given list in
        // place, and each remaining item maps, in order, to one CancelGoodsItem built from its
        // iconUrl and count.
        if (goodsItemList == null) return null;
        goodsItemList.removeAll(Collections.<KMResOrderCancelCheck.Data.GoodsItem>singleton(null));
        List<CancelGoodsView.CancelGoodsItem> itemList = new ArrayList<>();
        for (KMResOrderCancelCheck.Data.GoodsItem model : goodsItemList) {
            itemList.add(new CancelGoodsView.CancelGoodsItem(model.iconUrl, model.count));
        }
        return itemList;
    }
}
