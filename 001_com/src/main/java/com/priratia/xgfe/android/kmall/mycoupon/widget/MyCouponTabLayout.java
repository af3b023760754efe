/*
 * Builds a TabLayout whose two custom tabs are created as soon as it is inflated with attributes.
 * The constructor adds one tab per position. Each tab view inflates its own layout, keeps
 * references to its title and indicator, and restyles itself whenever its selected state is set.
 * Selected tabs show a bold dark title over a red rounded indicator. Unselected tabs show a
 * normal, lighter title and no indicator background. Tab titles are looked up by position in
 * tabTitles.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MyCouponTabLayout extends TabLayout {
    /**
     * Positions in this array are the type values passed to createTabView. Index 0 and 1 match the
     * two tabs added in setupTabs.
     */
    public static final int[] tabTitles = {
            R.string.coupon,
            R.string.invalid_coupon,
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyCouponTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tabs are created here rather than by the caller, so every instance starts with both
        // tabs.
        setupTabs();
    }

    private void setupTabs() {
        addTab(newTab().setCustomView(createTabView(0)));
        addTab(newTab().setCustomView(createTabView(1)));
    }

    @NonNull
    private TabItemView createTabView(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = MyCouponTabLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5202a91c197629a57af4da80712b07f2", 4611686018427387904L)) {
            return (TabItemView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5202a91c197629a57af4da80712b07f2");
        }
        String title;
        // An out-of-range type falls back to a fixed placeholder title instead of indexing past
        // the array. For example, type 2 gets the placeholder because tabTitles.length is 2.
        if (type >= 0 && type < tabTitles.length) {
            title = getResources().getString(tabTitles[type]);
        } else {
            title = "UnKnown";
        }
        return new TabItemView(getContext(), title);
    }

    private static final class TabItemView extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public TextView indicatorView;

        public TabItemView(@NonNull Context context, String title) {
            super(context);
            bindTitle(title);
        }

        @Override
        public void dispatchSetSelected(boolean selected) {
            // The boolean is passed to the patch dispatch as a Byte, 1 for true and 0 for false.
            Object[] objArr = {Byte.valueOf(selected ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = TabItemView.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "acab363ad7afba0882b05e3c206e1369", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "acab363ad7afba0882b05e3c206e1369");
                return;
            }
            // The super call runs first so the selected state still propagates to child views
            // before the restyling below.
            super.dispatchSetSelected(selected);
            if (selected) {
                titleView.setTypeface(null, Typeface.BOLD);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
                indicatorView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_20dp_red));
            } else {
                titleView.setTypeface(null, Typeface.NORMAL);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                // Clearing the background hides the indicator, but the view's visibility is
                // unchanged, so it keeps its place in the layout.
                indicatorView.setBackground(null);
            }
        }

        private void bindTitle(String title) {
            Object[] objArr = {title};
            ChangeQuickRedirect changeQuickRedirect = TabItemView.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "312323776ee7e6e829d503984874d595", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "312323776ee7e6e829d503984874d595");
                return;
            }
            // Inflating with attachToRoot true adds the layout's views as children of this
            // FrameLayout, so findViewById below can find them. Both view fields are set here in
            // the constructor path, before dispatchSetSelected reads them.
            LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_my_coupon_tab,
                    this,
                    true
            );
            titleView = (TextView) findViewById(R.id.tvText);
            titleView.setText(title);
            indicatorView = (TextView) findViewById(R.id.tvIndicator);
        }
    }
}
