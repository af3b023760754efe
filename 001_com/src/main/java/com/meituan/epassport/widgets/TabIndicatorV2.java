/*
 * Provides a two-tab header that both follows and drives a ViewPager. Each constructor inflates a
 * layout with a left tab, a right tab and a divider into this view, then attaches click handlers
 * to both tabs. setViewPager registers a page listener, copies the pager's page titles into the
 * tabs, and hides the right tab and the divider when the pager has a single page. Page changes
 * from the pager and taps on a tab both end in updateSelectedTab. It colors the chosen tab and
 * disables it so a second tap does nothing, and it re-enables the other tab.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabIndicatorV2 extends LinearLayout {
    /**
     * Hook read by every PatchProxy.isSupport check below; when a check reports support,
     * accessDispatch handles the call and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Always two entries: index 0 is the left tab and index 1 the right.
     */
    private TextView[] tabViews;
    private View middleDivider;

    private ViewPager viewPager;

    /**
     * Null until setViewPager receives a pager with an adapter; tab clicks are ignored while it is
     * null.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Last position passed to updateSelectedTab; each setViewPager resets it to -1 before applying
     * the initial selection.
     */
    private int selectedIndex;

    public TabIndicatorV2(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this,
                patchRedirect, false, "8423f98fbb99b6ca43102e90a3ba1b19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    patchRedirect, false, "8423f98fbb99b6ca43102e90a3ba1b19");
            return;
        }
        // The array must exist before initTabViews stores the found tabs in it.
        tabViews = new TextView[2];
        initTabViews();
    }

    public TabIndicatorV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this,
                patchRedirect, false, "157ee32fafafbb35d577be156af3e0b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    patchRedirect, false, "157ee32fafafbb35d577be156af3e0b8");
            return;
        }
        tabViews = new TextView[2];
        initTabViews();
    }

    public TabIndicatorV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this,
                patchRedirect, false, "c7378df7b9f4e5b6dff87383ada01766", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this,
                    patchRedirect, false, "c7378df7b9f4e5b6dff87383ada01766");
            return;
        }
        tabViews = new TextView[2];
        initTabViews();
    }

    public TabIndicatorV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this,
                patchRedirect, false, "cb0a652f31cc5879c5d578b34ac69f85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this,
                    patchRedirect, false, "cb0a652f31cc5879c5d578b34ac69f85");
            return;
        }
        tabViews = new TextView[2];
        initTabViews();
    }


    private void initTabViews() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "22a1a5a8549e6ef4ececaee6dd3c0b51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "22a1a5a8549e6ef4ececaee6dd3c0b51");
            return;
        }
        // Inflating with this view as the root makes the tabs children of this layout, so the
        // findViewById calls below can reach them.
        inflate(getContext(), R.layout.epassport_pretty_tab_indicator, this);
        tabViews[0] = (TextView) findViewById(R.id.left_tab);
        tabViews[1] = (TextView) findViewById(R.id.right_tab);
        middleDivider = findViewById(R.id.middle_divider);

        bindTabClick(0);
        bindTabClick(1);
    }

    /**
     * Only 0 and 1 are valid; any other index gives null, and the callers check for that before
     * using the result.
     */
    public TextView getTab(int index) {
        if (index < 0 || index > 1) {
            return null;
        }
        return tabViews[index];
    }

    private void bindTabClick(final int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this,
                patchRedirect, false, "cfe428ef5b99d813ec0413859a0eaa2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this,
                    patchRedirect, false, "cfe428ef5b99d813ec0413859a0eaa2e");
            return;
        }
        TextView tabView = getTab(index);
        if (tabView != null) {
            // Each tab's lambda captures its own index, so onTabClicked knows which tab was
            // tapped.
            tabView.setOnClickListener(v -> onTabClicked(index, v));
        }
    }

    private void onTabClicked(int index, View tabView) {
        if (PatchProxy.isSupport(new Object[]{index, tabView}, this,
                patchRedirect, false, "33c7cbc269a0390bb9f862b7d6180c09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index, tabView}, this,
                    patchRedirect, false, "33c7cbc269a0390bb9f862b7d6180c09");
            return;
        }
        // Before setViewPager has created the listener, clicks do nothing; otherwise the listener
        // is told first, then the pager scrolls with animation, then the tabs are restyled.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
            viewPager.setCurrentItem(index, true);
            updateSelectedTab(index);
        }
    }

    /**
     * Has no effect; tab colors come only from the fixed resources used in updateSelectedTab.
     */
    public void setSelectedTabIndicatorColor(int color) {
        // do nothing
    }

    /**
     * Has no effect; text colors are set only by updateSelectedTab.
     */
    public void setTabTextColors(int color) {
        // do nothing
    }

    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this,
                patchRedirect, false, "89bcf89d7d4741242f9065909593c12c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this,
                    patchRedirect, false, "89bcf89d7d4741242f9065909593c12c");
            return;
        }
        // Unhooking from the old pager stops its page changes from restyling these tabs.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;

        // A pager without an adapter is stored but not wired up, and the tabs keep their current
        // text and state.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            selectedIndex = -1;

            createPageListener();
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Applies the highlight for the pager's current page right away instead of waiting for
            // a page change.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());

            int tabCount = this.viewPager.getAdapter().getCount();
            // With one page only the left tab stays visible; with more than two pages the length
            // check below skips the extra titles.
            if (tabCount == 1) {
                middleDivider.setVisibility(GONE);
                tabViews[1].setVisibility(GONE);
            }
            for (int i = 0; i < tabCount; i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                // An empty or null title leaves the tab's existing text in place.
                if (!TextUtils.isEmpty(title) && tabViews.length > i) {
                    tabViews[i].setText(title);
                }
            }
        }
    }

    private void createPageListener() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "9b4458b020608f507f09c60756156802", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "9b4458b020608f507f09c60756156802");
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //Do nothing.
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this,
                        patchRedirect, false, "fa230d521c10b26c7c39363bde14e0b1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this,
                            patchRedirect, false, "fa230d521c10b26c7c39363bde14e0b1");
                    return;
                }
                // Tabs are restyled only for adapters with one or two pages; with any other count
                // they keep their last state.
                if (isTabCountValid()) {
                    updateSelectedTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //Do nothing.
            }
        };
    }

    private void updateSelectedTab(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this,
                patchRedirect, false, "8f1b41894227eb0fd88f93125cf6daff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this,
                    patchRedirect, false, "8f1b41894227eb0fd88f93125cf6daff");
            return;
        }
        selectedIndex = position;
        TextView selected = getTab(position);
        // 1 - position gives the other tab, so 0 pairs with 1 and 1 with 0; for position 2 both
        // lookups give null and styling stops, although selectedIndex has already taken the value.
        TextView unselected = getTab(1 - position);
        if (selected == null || unselected == null) {
            return;
        }

        // The selected tab is disabled, so tapping it again delivers no click, and the other tab
        // is enabled for clicks.
        selected.setTextColor(getResources().getColor(R.color.epassport_pw_text));
        selected.setEnabled(false);
        unselected.setTextColor(getResources().getColor(R.color.epassport_status_bar_color));
        unselected.setEnabled(true);
    }

    private boolean isTabCountValid() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "1f8bc8d272584586551a2fac786e2096", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "1f8bc8d272584586551a2fac786e2096");
        }
        boolean valid = false;
        // A count from 1 to 2 matches the two tab views; a null adapter counts as invalid.
        if (viewPager.getAdapter() != null) {
            final int count = viewPager.getAdapter().getCount();
            valid = count > 0 && count <= 2;
        }
        return valid;
    }
}
