/*
 * Keeps one order-list page fragment for each OrderCategory constant, built up front in the
 * constructor in the enum's declaration order, so pager position i shows the i-th category. Every
 * page gets the same Action0 passed to the constructor as its pending action. getItem and getCount
 * both read the one fragments list, and releaseFragments clears each page's data while keeping the
 * pages. In every method, when PatchProxy.isSupport reports a patch, the call goes through
 * PatchProxy.accessDispatch and the body below it is skipped.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.order.ui.fragment.AbstractOrderListPagerFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class OrderCategoryFragmentPageAdapter extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Only addFragment appends to this list, so its order is the page order and its size is the
     * page count.
     */
    private List<AbstractOrderListPagerFragment> fragments;

    public OrderCategoryFragmentPageAdapter(FragmentManager fm, final Action0 unHandledAction) {
        super(fm);
        // Returning here also skips creating the list and the pages below.
        if (PatchProxy.isSupport(new Object[]{fm, unHandledAction}, this, quickRedirect, false, "efa2425eca787c40e8921c5cc0ac0efc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fm, unHandledAction}, this, quickRedirect, false, "efa2425eca787c40e8921c5cc0ac0efc");
            return;
        }
        fragments = new ArrayList<>();
        // values() follows declaration order; with three constants, the pages land at positions 0,
        // 1 and 2 in that order.
        Stream.of(OrderCategory.values()).forEach(category -> addFragment(unHandledAction, category));
    }

    /**
     * Nothing here notifies the pager, so a page added after the adapter is attached shows up only
     * once the caller calls notifyDataSetChanged.
     */
    public final void addFragment(Action0 unHandledAction, OrderCategory oc) {
        if (PatchProxy.isSupport(new Object[]{unHandledAction, oc}, this, quickRedirect, false, "62fb18c9d8f872fa115d7a439aa791d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unHandledAction, oc}, this, quickRedirect, false, "62fb18c9d8f872fa115d7a439aa791d7");
            return;
        }
        // The fragment is built from the category's getValue() result, not from the enum constant
        // itself.
        AbstractOrderListPagerFragment fragment = AbstractOrderListPagerFragment.newInstance(oc.getValue());
        // The one action object is shared by every page this adapter creates.
        fragment.setPendingAction(unHandledAction);
        this.fragments.add(fragment);
    }

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, "7df3a80c5d1c25aa6ba6cff495792775", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, "7df3a80c5d1c25aa6ba6cff495792775");
        }
        // A position outside 0 to size-1 throws IndexOutOfBoundsException from List.get; the
        // SuppressLint above only silences the lint check. The same stored instance is returned on
        // each call.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9014107bcf0f7898174c6e0f7fba1d1c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9014107bcf0f7898174c6e0f7fba1d1c")).intValue();
        }
        // After construction this equals the number of OrderCategory constants, plus any pages
        // added later with addFragment.
        return this.fragments.size();
    }

    public void releaseFragments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4cb03fe3ed54c71fa1cf476981d7c3a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4cb03fe3ed54c71fa1cf476981d7c3a5");
        } else {
            // Clears each page's orders. The list itself is kept, so getCount
            // reports the same size afterwards.
            Stream.of(this.fragments).forEach(AbstractOrderListPagerFragment::clearData);
        }
    }
}
