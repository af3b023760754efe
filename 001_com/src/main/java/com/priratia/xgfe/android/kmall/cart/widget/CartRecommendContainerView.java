/*
 * A horizontal row of three recommendation item views that shows one row slice of a recommendation
 * group and coordinates GIF playback across it. The constructors allocate two three-slot arrays
 * and build the items once in initViews; both arrays then point at the same three views, one typed
 * for reporting and one for playback. bindGroupData picks the row's goods from the group's
 * rowIndex and columnRealSize, pushing fromCardTab and the page type to each item and hiding
 * unused slots. The Playable methods either ask all three items a question or start at most one
 * item's GIF.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartNewRecommendGroupData;
import com.priratia.xgfe.android.kmall.utils.DimenUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

/**
 * 推荐组的容器
 */

public class CartRecommendContainerView extends LinearLayout implements DimenUtils.Playable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same three objects as gridItems, exposed as Reportable through getReporters.
     */
    private Reportable[] reporters;
    private CartRecommendGridItemView[] gridItems;
    /**
     * Value kept for the Playable interface, written only by setIndex and returned by getIndex.
     */
    private int index;
    /**
     * Starts true in every constructor and reaches the items only during bindGroupData, so a later
     * setFromCardTab call shows on the next bind.
     */
    private boolean fromCardTab;

    public CartRecommendContainerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "411201aee74daf353ce3ba4ffd892219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context},
                    this, changeQuickRedirect, false, "411201aee74daf353ce3ba4ffd892219");
        } else {
            // The arrays must exist before initViews, which writes each new item into them;
            // swapping the order would throw a NullPointerException.
            reporters = new Reportable[3];
            gridItems = new CartRecommendGridItemView[3];
            fromCardTab = true;
            initViews(context);
        }
    }

    public CartRecommendContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1ba12588ceda2e3126661b1845f795a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs},
                    this, changeQuickRedirect, false, "1ba12588ceda2e3126661b1845f795a7");
        } else {
            // Same setup as the one-argument constructor, with attrs also passed to LinearLayout.
            reporters = new Reportable[3];
            gridItems = new CartRecommendGridItemView[3];
            fromCardTab = true;
            initViews(context);
        }
    }

    public CartRecommendContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4b8b39eb336825a0a68718370fe8a567", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)},
                    this, changeQuickRedirect, false, "4b8b39eb336825a0a68718370fe8a567");
        } else {
            reporters = new Reportable[3];
            gridItems = new CartRecommendGridItemView[3];
            fromCardTab = true;
            initViews(context);
        }
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9ddc649e3186bb67c12907232c0704e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context},
                    this, changeQuickRedirect, false, "9ddc649e3186bb67c12907232c0704e1");
        } else {
            setOrientation(HORIZONTAL);
            // The padding, converted from 9 dp, applies to the left and right only.
            int horizontalPadding = DensityUtils.dpToPx(getContext(), 9.0F);
            setPadding(horizontalPadding, 0, horizontalPadding, 0);

            for (int index = 0, size = 3; index < size; index++) {
                CartRecommendGridItemView itemView = new CartRecommendGridItemView(context);
                // Items start INVISIBLE, so an unbound row shows nothing yet keeps each slot's
                // space.
                itemView.setVisibility(INVISIBLE);
                addView(itemView);
                // The loop's local index shadows the field index, which is not changed here; each
                // slot gets the same view in both arrays.
                reporters[index] = itemView;
                gridItems[index] = itemView;
            }
        }
    }

    public void setFromCardTab(boolean fromCardTab) {
        this.fromCardTab = fromCardTab;
    }

    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void bindGroupData(CartNewRecommendGroupData groupData, String pageType) {
        if (PatchProxy.isSupport(new Object[]{groupData, pageType}, this, changeQuickRedirect, false, "4017c610901d34f09aa6dbec85e6e072", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupData, pageType},
                    this, changeQuickRedirect, false, "4017c610901d34f09aa6dbec85e6e072");
        } else {
            // A null or invalid group hides the whole row. A later valid bind sets the row back to
            // VISIBLE.
            if (groupData == null || groupData.inValid()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            // Example: rowIndex 2 and columnRealSize 2 give count 2, so children 0 and 1 get
            // goodsList entries 6 and 7 and child 2 is hidden; a columnRealSize of 0 or less binds
            // nothing and hides all three.
            final int groupCount = groupData.columnRealSize;
            final int columnCount = 3;
            int count = Math.min(columnCount, groupCount);
            int index = 0;
            for (; index < count; index++) {
                // Relies on the first three children being the items added in initViews, in the
                // same order as the columns.
                CartRecommendGridItemView gridItemView = (CartRecommendGridItemView) getChildAt(index);
                int dataIndex = groupData.rowIndex * columnCount + index;
                gridItemView.bindRecommend(groupData.goodsList.get(dataIndex), dataIndex, pageType);
                gridItemView.setFromCardTab(fromCardTab);
                gridItemView.setVisibility(VISIBLE);
            }
            // Unfilled slots use INVISIBLE rather than GONE, so they keep their space and the
            // bound items stay in their columns.
            for (; index < columnCount; index++) {
                ((CartRecommendGridItemView) getChildAt(index)).setVisibility(INVISIBLE);
            }
        }
    }

    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void bindGroupDataToShop(CartNewRecommendGroupData groupData) {
        if (PatchProxy.isSupport(new Object[]{groupData}, this, changeQuickRedirect, false, "de9c35871e6814686c0e054791bd33fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupData},
                    this, changeQuickRedirect, false, "de9c35871e6814686c0e054791bd33fc");
        } else {
            // Same binding with pageType fixed to page_shop, which each item receives through
            // bindRecommend.
            bindGroupData(groupData, "page_shop");
        }
    }

    public Reportable[] getReporters() {
        // Returns the internal array itself, so a caller writing into it changes what this view
        // holds.
        return reporters;
    }

    public void refreshPlayback() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2461b7e489e49079ac6824f912b6d052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "2461b7e489e49079ac6824f912b6d052");
        } else {
            // At most one item is started per call. The scan runs left to right and stops at the
            // first item with isGifPlaying, calling startGif on it. If no item is playing, the
            // first item with hasVideoCover is started.
            boolean playing = false;
            CartRecommendGridItemView readyItem = null;
            for (CartRecommendGridItemView item : gridItems) {
                // Example: item 0 has a video cover and item 1 is playing, so item 0 becomes
                // readyItem, item 1 gets startGif and the loop breaks, and item 0 is not started.
                if (item.hasVideoCover() && readyItem == null) {
                    readyItem = item;
                }
                if (item.isGifPlaying()) {
                    item.startGif();
                    playing = true;
                    break;
                }
            }
            // readyItem is only used when the loop ended without a break.
            if (!playing && readyItem != null) {
                readyItem.startGif();
            }
        }
    }

    public void playFirstAvailable() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0e2138ce285700f0c02e69f4f2dc156e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "0e2138ce285700f0c02e69f4f2dc156e");
        } else {
            // Only the first item with canPlayGif gets startGif. Later pending items are left as
            // they are.
            for (CartRecommendGridItemView item : gridItems) {
                // Goes by canPlayGif, not by the isGifPlaying and hasVideoCover tests of
                // refreshPlayback, so the two methods can pick different items.
                if (item.canPlayGif()) {
                    item.startGif();
                    break;
                }
            }
        }
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fe19f05267b26df40450bed2fdeefc4c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "fe19f05267b26df40450bed2fdeefc4c");
        } else {
            // True as soon as any of the three items reports isGifPlaying. The same pattern is
            // used by canPlay, isPlayed and hasCoverVideo.
            for (CartRecommendGridItemView item : gridItems) {
                if (item.isGifPlaying()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean canPlay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7bf4bada91649d7b233a9d2c24ab7b05", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "7bf4bada91649d7b233a9d2c24ab7b05");
        } else {
            for (CartRecommendGridItemView item : gridItems) {
                // True exactly when playFirstAvailable would find an item to start.
                if (item.canPlayGif()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean isPlayed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e5c319151a0aaa97b9bd363c2f3ba4e9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "e5c319151a0aaa97b9bd363c2f3ba4e9");
        } else {
            for (CartRecommendGridItemView item : gridItems) {
                // True when any item reports isGifPlayed, even while another item could still
                // play.
                if (item.isGifPlayed()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean hasCoverVideo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1e316419bf5029c1bbeab089ec9ad3bf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, "1e316419bf5029c1bbeab089ec9ad3bf");
        } else {
            for (CartRecommendGridItemView item : gridItems) {
                // Uses the same hasVideoCover test that refreshPlayback uses to choose its
                // fallback item.
                if (item.hasVideoCover()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }
}
