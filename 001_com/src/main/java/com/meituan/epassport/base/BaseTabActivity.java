/*
 * Tab activity that builds a FragmentTabHost from an array of TabInfo, adding one fragment tab per
 * entry, each with an inflated indicator that holds a title, an icon and a badge. A subclass calls
 * initContentView once with its tabs. That inflates the base tab layout, sets up the host on
 * R.id.realtabcontent, adds the tabs and then applies the background color from getUIParams. On a
 * tab change, the selected states are updated and the new tab's badge text is cleared before the
 * onTabClicked hook runs. A press on the tab that is already current asks its fragment to refresh
 * when that fragment implements TabRefreshable. Each tab's badge is reached through the indicator
 * view's tag.
 */
package com.meituan.epassport.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTabActivity extends BaseToolbarActivity implements View.OnTouchListener, TabHost.OnTabChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initContentView runs. setTabBackgroundColor and setTabViewBadge check for this,
     * while the touch and tab-change handlers assume the tabs already exist.
     */
    private FragmentTabHost mTabHost;

    public void initContentView(TabInfo[] tabInfos, boolean hasTitle) {
        if (PatchProxy.isSupport(new Object[]{tabInfos, new Byte(hasTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e4e6aa34059a8ea7946f3a404c05eabe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabInfos, new Byte(hasTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e4e6aa34059a8ea7946f3a404c05eabe");
            return;
        }
        // The layout passed here must contain android.R.id.tabhost and R.id.realtabcontent,
        // because the next two lines look both up.
        initContentView(R.layout.epassport_zygotekit_activity_base_tab, hasTitle);
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must come before any addTab call; the host then places each tab's fragment in
        // R.id.realtabcontent through the support fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        initTabHosts(tabInfos);
        // Runs after the tabs are added, so setTabBackgroundColor finds a non-null host.
        initTabHostParams();
    }

    public void initContentView(TabInfo[] tabInfos) {
        if (PatchProxy.isSupport(new Object[]{tabInfos}, this, changeQuickRedirect, false, "f2c6aa737f72ef72084550b23a791043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabInfos}, this, changeQuickRedirect, false, "f2c6aa737f72ef72084550b23a791043");
            return;
        }
        initContentView(tabInfos, false);
    }

    private void initTabHosts(TabInfo[] tabInfos) {
        if (PatchProxy.isSupport(new Object[]{tabInfos}, this, changeQuickRedirect, false, "d912f1f15a38a5e4d40f4051351d561b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabInfos}, this, changeQuickRedirect, false, "d912f1f15a38a5e4d40f4051351d561b");
            return;
        }
        // A null array leaves the host empty and skips selecting the first tab and registering the
        // change listener.
        if (tabInfos != null) {
            final int count = tabInfos.length;
            for (int i = 0; i < count; i++) {
                TabInfo tabInfo = tabInfos[i];

                View indicatorView = View.inflate(this, R.layout.epassport_zygotekit_tab_indicator, null);

                TextView textView = indicatorView.findViewById(R.id.tab_title);
                textView.setText(getString(tabInfo.getTitleResId()));
                textView.setTextColor(getResources().getColor(R.color.epassport_tab_title_color));

                ImageView imageView = indicatorView.findViewById(R.id.tab_icon);
                imageView.setImageDrawable(getResources().getDrawable(tabInfo.getIconResId()));

                BadgeView badgeView = indicatorView.findViewById(R.id.tab_badge);
                badgeView.setTodoBadgeSize(8f);
                // The badge is stored as the indicator's tag, and onTabChanged and setTabViewBadge
                // read it back by casting getTag(), so this tag must stay a BadgeView.
                indicatorView.setTag(badgeView);

                // The tab id joins the title text with this activity's toString(), so tabs that
                // share a title get the same id and, in turn, the same fragment tag.
                TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tabInfo.getTitleResId()) + toString());
                tabSpec.setIndicator(indicatorView);
                mTabHost.addTab(tabSpec, tabInfo.getFragmentClass(), null);
                // Child i of the tab widget is the indicator just added, so each tab routes its
                // touches to onTouch.
                mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
            }

            // The first tab is selected before the change listener is registered, so this initial
            // selection does not reach onTabChanged or onTabClicked.
            mTabHost.setCurrentTab(0);
            mTabHost.setOnTabChangedListener(this);
            mTabHost.getTabWidget().setDividerDrawable(null);
        }
    }

    public void initTabHostParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a4282b7bb49e2f27b8da84b59203a9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a4282b7bb49e2f27b8da84b59203a9d");
            return;
        }
        UIParams params = getUIParams();
        if (params != null) {
            // leftTextColor is passed on as a color resource id, which setTabBackgroundColor
            // resolves through ContextCompat.
            setTabBackgroundColor(params.leftTextColor);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, "4764dc659dad955d01036252e28ad55f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, "4764dc659dad955d01036252e28ad55f");
            return;
        }
        final int tabCount = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            final View view = mTabHost.getTabWidget().getChildAt(i);
            // Only the current indicator ends up selected. Its badge text is cleared, while the
            // other tabs keep theirs.
            if (i == mTabHost.getCurrentTab()) {
                view.setSelected(true);
                BadgeView badgeView = (BadgeView) mTabHost.getTabWidget().getChildAt(i).getTag();
                badgeView.setText(null);
            } else {
                view.setSelected(false);
            }
        }

        // Subclass hook, called after the loop with the new tab index and its indicator view.
        onTabClicked(mTabHost.getCurrentTab(), mTabHost.getCurrentTabView());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "86e847f244b95a4f6143acfa8864f056", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "86e847f244b95a4f6143acfa8864f056");
        }
        // Passes the event to the activity's own onTouchEvent before the tab-specific handling.
        super.onTouchEvent(event);
        boolean imIsRefresh = false;
        // Only an ACTION_DOWN on the tab that is already current counts as a reselect. Returning
        // true then consumes the touch, while false lets the tab widget handle it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.equals(mTabHost.getCurrentTabView())) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof TabRefreshable) {
                imIsRefresh = true;
                ((TabRefreshable) fragment).refresh();
            }
        }
        return imIsRefresh;
    }

    private android.support.v4.app.Fragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4df2c983744f19877fb6d560a1973e96", 4611686018427387904L)) {
            return (android.support.v4.app.Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4df2c983744f19877fb6d560a1973e96");
        }
        // FragmentTabHost adds each tab's fragment under its tab id, so the current tab tag finds
        // the current fragment; the result is null if that fragment has not been added yet.
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    /**
     * Empty by default; subclasses override it to react to tab switches.
     */
    public void onTabClicked(int position, View view) {

    }

    public void setTabBackgroundColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorResId)}, this, changeQuickRedirect, false, "97e29f4f08dd4824b3ee9cea12ad29e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorResId)}, this, changeQuickRedirect, false, "97e29f4f08dd4824b3ee9cea12ad29e6");
            return;
        }
        if (mTabHost != null) {
            // Expects a color resource id, not a color value; ContextCompat.getColor throws if no
            // color with that id exists.
            mTabHost.setBackgroundColor(ContextCompat.getColor(this, colorResId));
        }
    }

    public void setTabViewBadge(int position, int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(count)}, this, changeQuickRedirect, false, "c44c3b46b42fbefa8048495737892cd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(count)}, this, changeQuickRedirect, false, "c44c3b46b42fbefa8048495737892cd7");
            return;
        }
        if (mTabHost != null) {
            // position must be a valid tab index, otherwise getChildAt returns null and the getTag
            // call fails.
            BadgeView badgeView = (BadgeView) mTabHost.getTabWidget().getChildAt(position).getTag();
            badgeView.setBadgeCount(count);
        }
    }

}
