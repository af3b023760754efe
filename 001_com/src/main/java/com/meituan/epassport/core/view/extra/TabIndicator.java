/*
 * Builds a bar of two text tabs with a divider between them and keeps the highlighted tab in step
 * with an attached ViewPager. setViewPager is the entry point: it detaches its earlier listener,
 * creates a fresh page listener, registers it, fires it once for the current page and copies the
 * adapter's page titles into the tabs. Swipes reach updateSelection through that listener, while
 * tab clicks go through onTabClick, which also moves the pager. Tab clicks do nothing until
 * setViewPager has attached a pager that has an adapter.
 */
package com.meituan.epassport.core.view.extra;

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

/**
 * 与 ViewPager 联动的两个标签指示器
 */
public class TabIndicator extends LinearLayout {
    /**
     * Passed to every PatchProxy.isSupport check below; when a check passes, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Index 0 is the left tab and index 1 the right tab; getTab and updateSelection rely on there
     * being exactly two.
     */
    private TextView[] tabs;
    private View middleDivider;
    private ViewPager viewPager;

    /**
     * Non-null only after setViewPager attached a pager with an adapter, so onTabClick treats it
     * as the sign that viewPager can be used.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Last index handed to updateSelection; -1 means none since the current pager was attached.
     */
    private int selectedIndex;

    public TabIndicator(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7976ab9f985cda52d8500772d0d8aef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7976ab9f985cda52d8500772d0d8aef5");
            return;
        }
        // The array must exist before initViews fills it, which is why each constructor creates it
        // first.
        tabs = new TextView[2];
        initViews();
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "e9ffc9cbb9f17e2065cc023a07ba9ed5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "e9ffc9cbb9f17e2065cc023a07ba9ed5");
            return;
        }
        tabs = new TextView[2];
        initViews();
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "73858750591b77df74d6646470b2c7e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "73858750591b77df74d6646470b2c7e0");
            return;
        }
        tabs = new TextView[2];
        initViews();
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, patchRedirect, false, "1443444b7ab87e6fb648b1026d69ab3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, patchRedirect, false, "1443444b7ab87e6fb648b1026d69ab3f");
            return;
        }
        tabs = new TextView[2];
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9681291b11a66568e1d7b3b18ec37c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9681291b11a66568e1d7b3b18ec37c1c");
            return;
        }
        // Inflating with this view as root adds the layout's children here, so the lookups below
        // can find both tabs and the divider.
        inflate(getContext(), R.layout.epassport_pretty_tab_indicator, this);
        tabs[0] = findViewById(R.id.left_tab);
        tabs[1] = findViewById(R.id.right_tab);
        middleDivider = findViewById(R.id.middle_divider);

        // Click handlers are bound once at construction but stay inert until setViewPager creates
        // the page listener.
        setTabClickListener(0);
        setTabClickListener(1);
    }

    public TextView getTab(int index) {
        // Only 0 and 1 are valid; any other index, such as -1 or 2, yields null, which callers use
        // as a bounds check.
        if (index >= 0 && index <= 1) {
            return tabs[index];
        }
        return null;
    }

    private void setTabClickListener(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "a89f8411667d42524aea799cdb7d26f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "a89f8411667d42524aea799cdb7d26f3");
            return;
        }
        TextView tab = getTab(index);
        if (tab != null) {
            tab.setOnClickListener(v -> onTabClick(index, v));
        }
    }

    private void onTabClick(int index, View tab) {
        if (PatchProxy.isSupport(new Object[]{index, tab}, this, patchRedirect, false, "880740aa2046226b335efd2fae88d7b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index, tab}, this, patchRedirect, false, "880740aa2046226b335efd2fae88d7b4");
            return;
        }
        // Without an attached pager the click is ignored. Otherwise the listener is told first,
        // the pager scrolls with animation, and the tab is highlighted directly, so the highlight
        // also happens when the listener skips it outside two-tab mode.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
            viewPager.setCurrentItem(index, true);
            updateSelection(index);
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
    }

    public void setTabTextColors(int color) {
    }

    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, patchRedirect, false, "2ea6930c51b13c2bed54df2d8acadaf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, patchRedirect, false, "2ea6930c51b13c2bed54df2d8acadaf7");
            return;
        }
        // The old pager stops driving this view; the listener is cleared even when the new pager
        // is null, which turns tab clicks off.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
        this.viewPager = viewPager;

        // A null pager or one without an adapter leaves the indicator detached, with titles and
        // visibility as they were.
        if (this.viewPager == null || this.viewPager.getAdapter() == null) {
            return;
        }

        selectedIndex = -1;

        createPageListener();

        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Calling onPageSelected directly highlights the tab for the page already shown; for
        // example, current page 1 with two pages makes the right tab the selected one.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());

        int size = this.viewPager.getAdapter().getCount();

        // With a single page the right tab and the divider are hidden so only the left tab shows.
        if (size == 1) {
            middleDivider.setVisibility(GONE);
            tabs[1].setVisibility(GONE);
        }

        // Titles are copied by position; an empty or null title keeps the tab's current text, and
        // pages beyond the second have no tab and are skipped.
        for (int i = 0; i < size; i++) {
            CharSequence item = viewPager.getAdapter().getPageTitle(i);
            if (!TextUtils.isEmpty(item)) {
                if (tabs.length <= i) {
                    continue;
                }
                tabs[i].setText(item);
            }
        }

    }

    private void createPageListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a1d3d9a7e7ee43bdbc18927075d7a74e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a1d3d9a7e7ee43bdbc18927075d7a74e");
            return;
        }
        // Only onPageSelected does work; scroll progress and scroll state changes are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, "e87a6d7ddef54a4405dfe129d3102103", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "e87a6d7ddef54a4405dfe129d3102103");
                    return;
                }
                // With one or two pages the selected page's tab is highlighted; with more, swiping
                // leaves the tabs unchanged.
                if (isTwoTabMode())
                    updateSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private void updateSelection(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "665136a49c612ad89902e5779463d5d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "665136a49c612ad89902e5779463d5d7");
            return;
        }
        // The index is recorded before it is checked, so an out-of-range value is still stored.
        selectedIndex = index;
        TextView normalTab = getTab(index);
        // The other tab is 1 - index, so 0 pairs with 1 and 1 with 0; any index outside 0..1 makes
        // a lookup return null and the method stops with colors unchanged.
        TextView theOtherTab = getTab(1 - index);
        if ((normalTab == null || theOtherTab == null)) {
            return;
        }
        // The selected tab takes the epassport_pw_text color and is disabled so tapping it again
        // fires no click; the other tab takes epassport_status_bar_color and stays clickable.
        normalTab.setTextColor(getResources().getColor(R.color.epassport_pw_text));
        normalTab.setEnabled(false);
        theOtherTab.setTextColor(getResources().getColor(R.color.epassport_status_bar_color));
        theOtherTab.setEnabled(true);
    }

    private boolean isTwoTabMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0855e37d170dece7b89ad328fb4b1d12", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0855e37d170dece7b89ad328fb4b1d12");
        }
        // Page counts of 1 or 2 count as two-tab mode; 0, more than 2, or no adapter do not.
        if (viewPager.getAdapter() != null) {
            int size = viewPager.getAdapter().getCount();
            return size > 0 && size <= 2;
        }
        return false;
    }

}
