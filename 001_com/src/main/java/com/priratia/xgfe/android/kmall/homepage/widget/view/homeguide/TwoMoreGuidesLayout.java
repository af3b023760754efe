/*
 * Lays out three or more guides as a horizontal row of equal-width items on a rounded white
 * background. Each bind clears the row and builds one GuideListItem per guide entry, sizing each
 * item from the screen width and the entry count. Item content and tap handling are left to
 * GuideListItem.bindGuide, which receives the entry and its index.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class TwoMoreGuidesLayout extends BaseGuideListLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry count from the last accepted bind; setItemWidth divides by it, so it must be set
     * before any item is sized.
     */
    private int guideCount;

    public TwoMoreGuidesLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5741fc00bddf44381fe78d8bdf699b5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5741fc00bddf44381fe78d8bdf699b5d");
            return;
        }
        setContext(context);
    }

    public TwoMoreGuidesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a46d62e6f674570a661c4f89b709fb04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a46d62e6f674570a661c4f89b709fb04");
            return;
        }
        setContext(context);
    }

    public TwoMoreGuidesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "7e935dd546b1a138b3f4da8c85309fcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "7e935dd546b1a138b3f4da8c85309fcf");
            return;
        }
        setContext(context);
    }

    private void setContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "634a296a45c6360ce368163edaaef150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "634a296a45c6360ce368163edaaef150");
            return;
        }
        // A horizontal orientation makes the items line up left to right in list order.
        this.setOrientation(HORIZONTAL);
        this.setBackground(ContextCompat.getDrawable(context, R.drawable.img_corner_8_white));
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public void bindData(KMResGuideList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3a80cd7b6c9e0f268ed66bb55928f006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3a80cd7b6c9e0f268ed66bb55928f006");
        } else {
            // Lists with fewer than three entries are ignored and the previous row stays as it
            // was.
            if (ListUtils.isNotEmpty(data.getGuideList()) && data.getGuideList().size() >= 3) {
                // Clears the previous bind so items are not appended to the old ones.
                removeAllViews();
                guideCount = data.getGuideList().size();
                for (int i = 0; i < guideCount; i++) {
                    GuideListItem itemView = new GuideListItem(context);
                    // Added before sizing because a new item has no layout params until addView
                    // supplies defaults, and setItemWidth reads them.
                    addView(itemView, i);
                    setItemWidth(itemView);
                    // Passes the list index, so each item knows its position in the row.
                    itemView.bindGuide(data.getGuideList().get(i), i);
                }
            }
        }
    }

    /**
     * 根据导购数量和屏幕宽度，设置导购item的宽度
     */
    private void setItemWidth(GuideListItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "dda97dc2b77c159b49ea8e1f609729a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "dda97dc2b77c159b49ea8e1f609729a0");
            return;
        }
        // Uses a 20-unit margin on a 375-unit design width. For example, on a 1080 px screen rate
        // is 2.88, the margin is about 58 px, and totalWidth is about 1022 px, which gives four
        // guides of about 255 px each.
        float rate = DensityUtils.getScreenWidth(context) / 375.0f;
        float totalWidth = DensityUtils.getScreenWidth(context) - rate * 20;

        ViewGroup.LayoutParams lp = item.getLayoutParams();
        lp.width = (int) MathUtils.divide(totalWidth, guideCount, 0);
        item.setLayoutParams(lp);
    }
}
