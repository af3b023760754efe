/*
 * Builds a vertical column of seller rows from a list of SellerInfo, and rebuilds every child view
 * on each setSellers call. Each row is a SearchSellerInfoView with a left inset. Fixed-height
 * divider views sit between the rows and at both ends. Clicking a row opens that seller's page
 * through Router and reports the click. Each row's view report is posted to the row so that it
 * runs after the current layout.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.Collections;
import java.util.List;

public class SearchResultTopSellersView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchResultTopSellersView(Context context) {
        this(context, null);
    }

    public SearchResultTopSellersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultTopSellersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Vertical, so rows and dividers stack in the order they are added.
        setOrientation(VERTICAL);
    }

    public void setSellers(List<KMResSearchResult.SellerInfo> sellerInfos) {
        Object[] objArr = {sellerInfos};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "369d18e2512bebde751d53e9f7148a8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "369d18e2512bebde751d53e9f7148a8b");
            return;
        }
        // Old children are removed first, so an empty list leaves the view with no children.
        removeAllViews();
        if (ListUtils.isEmpty(sellerInfos)) {
            return;
        }
        // Null entries are removed from the caller's own list, so the loop below never binds a
        // null seller.
        sellerInfos.removeAll(Collections.singleton(null));
        // Converts dp to pixels for this device: a 15dp left inset for rows and a 9dp divider
        // height.
        final int paddingLeft = DensityUtils.dp2px(getContext(), 15.0F);
        final int dividerHeight = DensityUtils.dp2px(getContext(), 9.0F);

        for (int i = 0; i < sellerInfos.size(); i++) {
            final KMResSearchResult.SellerInfo sellerInfo = sellerInfos.get(i);

            // A divider is added before the first row only, and each row adds one after itself, so
            // n rows give n+1 dividers. For example, 2 sellers give divider, row, divider, row,
            // divider; a list that held only nulls gives none.
            if (i == 0) {
                addView(createDivider(dividerHeight));
            }

            SearchSellerInfoView sellerInfoView = new SearchSellerInfoView(getContext());
            sellerInfoView.bindSellerInfo(sellerInfo);
            sellerInfoView.setPadding(paddingLeft, 0, 0, 0);
            addView(sellerInfoView);

            // sellerInfo is a new final variable in each iteration, so each row's listener opens
            // its own seller.
            sellerInfoView.setOnClickListener(v -> {
                onSellerClick(sellerInfo, v);
            });

            addView(createDivider(dividerHeight));

            // 界面布局有了之后再上报曝光
            sellerInfoView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    SearchTracker2.reportSellerView(this, sellerInfo);
                }
            });
        }
    }

    /**
     * Navigation to the seller page uses the clicked view's context and runs before the click is
     * reported.
     */
    public final void onSellerClick(KMResSearchResult.SellerInfo sellerInfo, View view) {
        Object[] objArr = {sellerInfo, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31027412ec06fc375d536c739df98b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31027412ec06fc375d536c739df98b04");
            return;
        }
        Router.getInstance().openSellerPage(view.getContext(), sellerInfo.getSellerId());
        SearchTracker2.reportSellerClick(this, sellerInfo);
    }

    /**
     * Creates a new full-width view of the given pixel height with the color_f8f8f8 background. A
     * fresh view is needed on every call because a view can have only one parent.
     */
    private View createDivider(int dividerHeight) {
        Object[] objArr = {dividerHeight};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a15bf9292a28aed83ecce6e87bbb5004", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a15bf9292a28aed83ecce6e87bbb5004");
        }
        View divider = new View(getContext());
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        return divider;
    }

}
