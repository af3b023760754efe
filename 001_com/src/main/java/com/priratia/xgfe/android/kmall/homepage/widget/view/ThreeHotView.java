/*
 * A hot-sale strip that always holds three items. getHotItemCount fixes the count, getLayoutId
 * names the layout, and bindContent sizes the inherited hotItemViews array from that count.
 * bindContent then fills the array with the three item views found by id. As in the sibling views,
 * bindContent and the constructors first offer their call to any redirect installed in
 * patchRedirect18. bindContent skips its own body when a redirect takes the call.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ThreeHotView extends BaseNHotView {
    public static ChangeQuickRedirect patchRedirect18;

    public ThreeHotView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect18, false, "6a6e5ff76582139daac4aabaaf9f2c43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect18, false, "6a6e5ff76582139daac4aabaaf9f2c43");
        }
    }

    public ThreeHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect18, false, "533ffce7ad5b6769d61245418dac6220", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect18, false, "533ffce7ad5b6769d61245418dac6220");
        }
    }

    public ThreeHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect18, false, "b47ee1eb7b8069b30cfea138bb3751a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect18, false, "b47ee1eb7b8069b30cfea138bb3751a4");
        }
    }

    public int getHotItemCount() {
        return 3;
    }

    @Override
    public void bindContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect18, false, "ed3fd8801ffc19428d7dcbc012e8978e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect18, false, "ed3fd8801ffc19428d7dcbc012e8978e");
            return;
        }
        // The array length comes from getHotItemCount, but the assignments below use fixed indices
        // 0 to 2. A count below 3 would throw ArrayIndexOutOfBoundsException, and a count above 3
        // would leave the trailing slots null.
        hotItemViews = new HomeHotSaleItemView[getHotItemCount()];
        // findViewById searches this view's own hierarchy, so the item views must already be in
        // it. A missing id stores null in that slot.
        hotItemViews[0] = (HomeHotSaleItemView) findViewById(R.id.firstHot);
        hotItemViews[1] = (HomeHotSaleItemView) findViewById(R.id.secondHot);
        hotItemViews[2] = (HomeHotSaleItemView) findViewById(R.id.thirdHot);
    }

    @Override
    public int getLayoutId() {
        return R.layout.three_hot_layout;
    }
}
