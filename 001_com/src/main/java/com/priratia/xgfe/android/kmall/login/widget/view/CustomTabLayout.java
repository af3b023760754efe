/*
 * Builds a two-tab login header, a phone tab and an account tab with a sliding indicator, and
 * keeps it in step with a ViewPager. Tab clicks go through selectTab to the pager, and the pager's
 * page-change listener feeds back into moveIndicator and updateTabStyles, so both paths share
 * selectedIndex, tabCenters and bindMode. Tab centers can only be measured after layout, so the
 * setup methods post their positioning work to run later. enterBindMode and exitBindMode switch
 * between one enlarged tab with no indicator and swiping off, and the normal pair with the
 * selected tab bold and swiping on.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.HackyViewPager;

/**
 * 登录页面通用Tab组件
 * 支持登录模式和绑定模式，统一处理字号和指示器定位
 */
public class CustomTabLayout extends LinearLayout {

    static {
        com.meituan.android.paladin.b.c(-417881522080283306L);
    }

    // Tab视图
    public TextView mobileTab;
    public TextView accountTab;
    public View indicator;

    // 关联的ViewPager
    public ViewPager viewPager;

    // Tab中心点坐标缓存
    public int[] tabCenters;

    // 当前选中的Tab索引
    public int selectedIndex = 0;
    /**
     * Chooses the branch in updateTabStyles and the visibility logic in updateBindMode and the
     * page listener; only enterBindMode and exitBindMode change it.
     */
    public boolean bindMode = false;

    /**
     * This is the only constructor, so the view is created with an AttributeSet, as when it is
     * inflated from XML.
     */
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this with attachToRoot true adds the inflated views under this layout, which is
        // why the findViewById calls below can find the three children.
        LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, this, true);
        mobileTab = findViewById(R.id.tab_mobile);
        accountTab = findViewById(R.id.tab_account);
        indicator = findViewById(R.id.tab_indicator);

        // Both clicks go through selectTab, so a click and a pager swipe end in the same style
        // update.
        mobileTab.setOnClickListener(this::onMobileTabClick);
        accountTab.setOnClickListener(this::onAccountTabClick);

        // 初始为默认字重
        mobileTab.setTypeface(null, Typeface.NORMAL);
        accountTab.setTypeface(null, Typeface.NORMAL);

        // 布局完成后计算Tab中心点坐标
        post(this::recalcTabCenters);
    }

    /**
     * 重新计算Tab中心点坐标，并根据当前索引更新Tab样式
     */
    private void recalcTabCenters() {
        tabCenters = new int[2];
        // Each center is left edge plus half width in the parent's coordinates; a tab at left 0
        // with width 200 gives 100. Before layout both values are 0.
        tabCenters[0] = mobileTab.getLeft() + mobileTab.getWidth() / 2;
        tabCenters[1] = accountTab.getLeft() + accountTab.getWidth() / 2;

        // 指示器先定位到第一个Tab
        moveIndicator(0, 0);
        updateTabStyles(selectedIndex);
    }

    /**
     * 重新计算Tab中心点并定位指示器，绑定模式下只显示当前Tab
     */
    private void updateBindMode() {
        // 重新计算Tab中心点坐标
        tabCenters = new int[2];
        tabCenters[0] = mobileTab.getLeft() + mobileTab.getWidth() / 2;
        tabCenters[1] = accountTab.getLeft() + accountTab.getWidth() / 2;

        // 设置指示器位置
        moveIndicator(selectedIndex, 0);

        // 绑定模式下确保对应Tab显示
        if (bindMode) {
            if (selectedIndex == 0) {
                mobileTab.setVisibility(VISIBLE);
                accountTab.setVisibility(GONE);
            } else {
                mobileTab.setVisibility(GONE);
                accountTab.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 根据当前索引同步Tab样式和指示器位置
     */
    private void syncTabsWithPager() {
        updateTabStyles(selectedIndex);
        moveIndicator(selectedIndex, 0);
    }

    /**
     * 在布局显示后，重新同步Tab状态
     */
    private void syncTabsAfterShow() {
        // 重新同步Tab位置和样式
        updateTabStyles(selectedIndex);
        moveIndicator(selectedIndex, 0);
    }

    /**
     * 选中指定Tab
     */
    private void selectTab(int index) {
        // Before setupWithViewPager, viewPager is null and a click only restyles the tabs.
        if (viewPager != null) {
            // When the page actually changes, the listener's onPageSelected also runs
            // updateTabStyles with the same index.
            viewPager.setCurrentItem(index);
        }
        updateTabStyles(index);
    }

    /**
     * 移动指示器到指定位置
     */
    private void moveIndicator(int position, float positionOffset) {
        // Until the first posted recalculation runs, tabCenters is null, so early scroll callbacks
        // are ignored instead of failing.
        if (indicator == null || tabCenters == null) {
            return;
        }

        // position must be 0 or 1; any higher page index would read past the two-element array.
        float startX = tabCenters[position];
        // The last tab has no following tab, so endX equals startX and the offset has no effect
        // there.
        float endX = position < tabCenters.length - 1 ? tabCenters[position + 1] : tabCenters[position];

        // 计算当前指示器应该在的位置（startX + (endX - startX) * positionOffset）
        float indicatorX = startX + (endX - startX) * positionOffset;

        // Subtracting half the indicator width centers it on indicatorX. With centers 100 and 400,
        // position 0 and offset 0.5, indicatorX is 250, and a 40-pixel indicator gets x 230.
        indicator.setX(indicatorX - indicator.getWidth() / 2);
    }

    /**
     * 更新Tab样式（选中/未选中）
     * 登录模式和绑定模式都统一处理，确保状态正确
     */
    private void updateTabStyles(int index) {
        // Storing the index here is what lets the later posted syncs and setBindMode act on the
        // current tab.
        this.selectedIndex = index;

        if (bindMode) {
            // 绑定模式：手动控制显示状态
            if (index == 0) {
                // 显示手机Tab
                mobileTab.setVisibility(VISIBLE);
                mobileTab.setText("绑定手机号");
                mobileTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                mobileTab.setTypeface(null, Typeface.NORMAL); // 统一设置为正常字重
                mobileTab.setSelected(true);
                accountTab.setVisibility(GONE);
            } else {
                // 显示账号Tab
                mobileTab.setVisibility(GONE);
                accountTab.setVisibility(VISIBLE);
                accountTab.setText("绑定账号密码");
                accountTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                accountTab.setTypeface(null, Typeface.NORMAL); // 统一设置为正常字重
                accountTab.setSelected(true);

                // 账号Tab独占一行时，去掉左边距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) accountTab.getLayoutParams();
                // exitBindMode puts this margin back from the dp_36 dimension.
                params.leftMargin = 0;
                accountTab.setLayoutParams(params);
            }
        } else {
            // 登录模式：双Tab显示，选中的Tab加粗
            mobileTab.setSelected(index == 0);
            mobileTab.setTypeface(null, index == 0 ? Typeface.BOLD : Typeface.NORMAL); // 选中时粗体，未选中时正常
            accountTab.setSelected(index == 1);
            accountTab.setTypeface(null, index == 1 ? Typeface.BOLD : Typeface.NORMAL); // 选中时粗体，未选中时正常
        }
    }

    /**
     * 关联ViewPager
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // viewPager must not be null here, because getCurrentItem is called on it right after.
        this.viewPager = viewPager;

        // 初始化指示器：直接根据viewPager的当前页定位
        selectedIndex = viewPager.getCurrentItem();
        // Posting lets layout happen first; if tabCenters is still null then, moveIndicator does
        // nothing and only the styles change.
        post(this::syncTabsWithPager);

        // 添加页面切换监听，实时更新指示器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int state) {
                // 不需要处理
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // 滚动中实时更新指示器位置
                moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                updateTabStyles(position);

                // 在绑定模式下确保对应的Tab按钮显示
                if (bindMode) {
                    if (position == 0) {
                        mobileTab.setVisibility(VISIBLE);
                        mobileTab.setText("绑定手机号");
                        mobileTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        mobileTab.setTypeface(null, Typeface.NORMAL); // 绑定模式下设置为正常字重
                        mobileTab.setSelected(true);
                        accountTab.setVisibility(GONE);
                    } else {
                        mobileTab.setVisibility(GONE);
                        accountTab.setVisibility(VISIBLE);
                        accountTab.setText("绑定账号密码");
                        accountTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        accountTab.setTypeface(null, Typeface.NORMAL); // 绑定模式下设置为正常字重
                        accountTab.setSelected(true);
                        
                        // 账号Tab独占一行时，去掉左边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) accountTab.getLayoutParams();
                        params.leftMargin = 0;
                        accountTab.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Tab点击监听
     */
    private void onMobileTabClick(View v) {
        // Index 0 is the phone tab and index 1 is the account tab, the same order as tabCenters.
        selectTab(0);
    }

    private void onAccountTabClick(View v) {
        selectTab(1);
    }

    /**
     * 设置绑定模式
     */
    public void setBindMode(boolean isBindMode) {
        // This does not change bindMode. When isBindMode is true, the labels change only if
        // enterBindMode has already set bindMode.
        if (isBindMode) {
            if (bindMode) {
                // 在绑定模式下根据当前选中索引设置文本
                
                if (selectedIndex == 0) {
                    mobileTab.setText("绑定手机号");
                } else {
                    accountTab.setText("绑定账号密码");
                }
            }
        } else {
            // Login labels are set even while bindMode is still true; updateTabStyles later
            // overwrites them with the bind labels if bindMode stays true.
            mobileTab.setText("手机登录");
            accountTab.setText("账号登录");
        }

        // 布局完成后重新定位指示器
        post(this::updateBindMode);
        
    }

    /**
     * 进入绑定模式
     */
    public void enterBindMode() {
        // bindMode is set first so that any updateTabStyles call after this takes the single-tab
        // branch.
        bindMode = true;
        
        // 直接隐藏未选中的Tab
        if (selectedIndex == 0) {
            // 只显示手机Tab
            mobileTab.setVisibility(VISIBLE);
            mobileTab.setText("绑定手机号");
            // 修改字号和字重
            mobileTab.setTypeface(null, Typeface.NORMAL);
            mobileTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            mobileTab.setSelected(true);
            accountTab.setVisibility(GONE);
        } else {
            // 只显示账号Tab
            accountTab.setVisibility(VISIBLE);
            accountTab.setText("绑定账号密码");
            
            // 账号Tab独占一行时，去掉左边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) accountTab.getLayoutParams();
            params.leftMargin = 0;
            accountTab.setLayoutParams(params);
        
            // 修改字号和字重
            accountTab.setTypeface(null, Typeface.NORMAL);
            accountTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            accountTab.setSelected(true);
            // The indicator is then hidden, and swiping is turned off only when the pager is a
            // HackyViewPager, since instanceof is false for null or any other pager.
            mobileTab.setVisibility(GONE);
        }
        
        // 隐藏指示器
        indicator.setVisibility(android.view.View.GONE);
        
        // 禁用ViewPager滚动
        if (viewPager instanceof HackyViewPager) {
            ((HackyViewPager) viewPager).setSwipeEnabled(false);
        }
    }

    /**
     * 退出绑定模式
     */
    public void exitBindMode() {
        // Clearing the flag returns updateTabStyles to the two-tab branch, which bolds the
        // selected tab.
        bindMode = false;
        
        // 重新显示两个Tab
        mobileTab.setVisibility(VISIBLE);
        accountTab.setVisibility(VISIBLE);
        // The indicator becomes visible before it is repositioned; the posted syncTabsAfterShow
        // moves it under the selected tab.
        indicator.setVisibility(android.view.View.VISIBLE);
        
        // 恢复账号Tab的左边距为36dp
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) accountTab.getLayoutParams();
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_36);
        params.leftMargin = leftMargin;
        
        // 恢复字号和字重
        mobileTab.setTypeface(null, Typeface.NORMAL);
        // Login mode uses 20 sp and bind mode 22 sp; the typeface is reset to normal here, and the
        // posted sync makes the selected tab bold again.
        mobileTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        accountTab.setTypeface(null, Typeface.NORMAL);
        accountTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        
        // 延迟同步状态
        post(this::syncTabsAfterShow);
        
        // 恢复ViewPager滚动
        if (viewPager instanceof HackyViewPager) {
            ((HackyViewPager) viewPager).setSwipeEnabled(true);
        }
    }
}
