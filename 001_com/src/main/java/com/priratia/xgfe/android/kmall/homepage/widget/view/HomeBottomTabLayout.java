/*
 * Builds a five-tab bottom navigation bar. It inflates a layout holding a TabLayout and fills it
 * with one custom item view per position. Selection callbacks go to an external HomeTabListener,
 * play or rewind each tab's Lottie animation, and send click reports. The constructor's order
 * matters: tabItems must exist before the listeners, skin observer and cart binder touch it. Skin
 * changes from an Rx stream reapply styling to every item. When gray mode is on, the whole bar is
 * drawn through a saveLayer using a paint set up by GrayManager.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartCountCoordinator;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.gray.GrayManager;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.lottie.XGLottieAnimationView;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Map;

public class HomeBottomTabLayout extends FrameLayout {
    public static final int[] tabIcons = {R.drawable.tab_home_selector,
            R.raw.animation_category,
            R.raw.animation_cart,
            R.raw.animation_order,
            R.raw.animation_user,
    };

    /**
     * Indexed by tab position in createTabItem, so it needs at least five entries, one for each
     * position 0 to 4 that createTabs builds.
     */
    public static final int[] tabTitles = {R.string.main_page,
            R.string.category,
            R.string.shopping_cart,
            R.string.order_list,
            R.string.my,
    };

    public final TabLayout tabLayout;
    public HomeTabListener tabListener;
    /**
     * Holds five items whose array index equals their TabLayout position; the animation helpers
     * and onSkinChanged index into it directly.
     */
    public HomeTabItemView[] tabItems;
    /**
     * True means the next onTabSelected is reported. selectTab clears it before selecting a
     * different tab, and reportTabClick then restores it and skips that one report, so only user
     * taps are reported.
     */
    public boolean suppressReport = true;

    /**
     * Set up by GrayManager.applyPaint and used as the layer paint in draw and dispatchDraw while
     * grayEnabled is true.
     */
    public Paint layerPaint = new Paint();
    public boolean grayEnabled = false;

    public HomeBottomTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeBottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view lets the findViewById calls below find the tab layout and cart
        // count view in the inflated content.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_bottom_tab, this, true);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Must run first, because bindListeners dereferences tabItems[0] and onSkinChanged loops
        // over tabItems.
        createTabs();
        bindListeners();
        bindCartCount();
        bindSkinChanges();
        applyGrayState();
    }

    //图片灰度变换
    private void applyGrayState() {
        GrayManager.applyPaint(layerPaint);
        // The cached flag is what draw and dispatchDraw read, and onSkinChanged compares against
        // it to detect a change.
        grayEnabled = GrayManager.isGrayEnabled();
    }

    private void bindSkinChanges() {
        // The subscription is tied to this view's lifecycle through bindView and delivers on the
        // main thread; each emission is wrapped by RxLogger.withLog before reaching onSkinChanged.
        SkinManager.getInstance().getSkinProvider().observeSkinChanges()
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.withLog(this::onSkinChanged));
    }

    public final void onSkinChanged(KMResSkinInfo.Data skinInfo) {
        // Updates the cached gray flag and requests layout only when the global state differs from
        // it, so repeated skin events with no gray change cost nothing extra.
        if (grayEnabled != GrayManager.isGrayEnabled()) {
            grayEnabled = GrayManager.isGrayEnabled();
            requestLayout();
        }
        for (int i = 0; i < tabItems.length; i++) {
            HomeTabItemView itemView = tabItems[i];
            applySkin(itemView, i);
        }
    }

    private void applySkin(HomeTabItemView view, int index) {
        // Only the animation view gets the position-specific skin; the title and to-top views use
        // the overload without an index.
        SkinManager.getInstance().getSkinApplier().applyTabSkin(getContext(), index, view.animationView);
        SkinManager.getInstance().getSkinApplier().applyTabSkin(getContext(), view.titleView);
        SkinManager.getInstance().getSkinApplier().applyTabSkin(getContext(), view.toTopView);
    }

    private void bindCartCount() {
        TextView cartCount = (TextView) findViewById(R.id.shopping_cart_count_tv);
        // createCartBinder ignores its view argument and returns a fresh CartCountCoordinator each
        // time Coordinators asks for one.
        Coordinators.bind(cartCount, HomeBottomTabLayout::createCartBinder);
    }

    public static final Coordinator createCartBinder(View view) {
        return new CartCountCoordinator();
    }


    public final void setTabListener(HomeTabListener listener) {
        tabListener = listener;
    }

    public final int getSelectedTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public final void selectTab(int position) {
        // getTabAt returns null for an out-of-range position, which is logged instead of selected.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            // Selecting an already-selected tab fires onTabReselected rather than onTabSelected,
            // so the flag stays set and reportTabClick is not involved.
            if (!tab.isSelected()) {
                suppressReport = false;
            }
            tab.select();
        } else {
            LogUtils2.logError("HomeBottomTabLayout.selectTab() error, position: {0}", position);
        }
    }

    public final void setFirstTabSelected(boolean selected) {
        // Guards calls made before createTabs has filled the array.
        if (tabItems == null || tabItems[0] == null) {
            return;
        }
        tabItems[0].applySelectedVisibility(selected);
    }

    private void createTabs() {
        // Each item is added right after it is created, so TabLayout position n always holds
        // tabItems[n].
        tabItems = new HomeTabItemView[5];

        tabItems[0] = createTabItem(0);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabItems[0]));

        tabItems[1] = createTabItem(1);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabItems[1]));

        tabItems[2] = createTabItem(2);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabItems[2]));

        tabItems[3] = createTabItem(3);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabItems[3]));

        tabItems[4] = createTabItem(4);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabItems[4]));
    }

    private void bindListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The animation starts only when a listener is set, because it sits inside the
                // same null check as the callback.
                if (tabListener != null) {
                    tabListener.onTabSelected(tab);
                    startTabAnimation(tab.getPosition());
                }
                // When logged out, the cart (2) and order (3) animations are rewound, even one
                // that was just started above.
                if (!UserManager.getInstance().isLoggedIn()) {
                    resetTabAnimation(2);
                    resetTabAnimation(3);
                }
                // Runs whether or not a listener is set.
                reportTabClick(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tabListener != null) {
                    tabListener.onTabUnselected(tab);
                    resetTabAnimation(tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tabListener != null) {
                    tabListener.onTabReselected(tab);
                    startTabAnimation(tab.getPosition());
                }
            }
        });

        // Only the home tab's anchor view gets a click handler; the debouncing listener drops
        // rapid repeat taps before they reach onHomeClicked.
        tabItems[0].anchorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (tabListener != null) {
                    tabListener.onHomeClicked();
                }
            }
        });
    }

    private void startTabAnimation(int position) {
        // Position 0 is excluded, so the home tab never plays or rewinds a Lottie animation here;
        // 1 to 4 are valid.
        if (position > 0 && position < 5) {
            tabItems[position].animationView.setSpeed(0.5f);
            tabItems[position].animationView.playAnimation();
        }
    }

    private void resetTabAnimation(int position) {
        if (position > 0 && position < 5) {
            // Rewinds to the first frame before cancelling, so a reselected tab replays from the
            // start.
            tabItems[position].animationView.setProgress(0);
            tabItems[position].animationView.cancelAnimation();
        }
    }

    @NonNull
    private HomeTabItemView createTabItem(int position) {
        HomeTabItemView itemView = new HomeTabItemView(getContext(), position);
        itemView.titleView.setText(getResources().getString(tabTitles[position]));
        // Skin is applied once at creation and again on every later skin change.
        applySkin(itemView, position);
        return itemView;
    }

    private void reportTabClick(int position) {
        // Skips exactly one report after a programmatic selectTab and re-arms the flag, so the
        // next user tap is reported.
        if (!suppressReport) {
            suppressReport = true;
            return;
        }

        final String tabName;
        switch (position) {
            case 0:
                tabName = "homepage";
                break;
            case 1:
                tabName = "category";
                break;
            case 2:
                tabName = "cart";
                break;
            case 3:
                tabName = "order";
                break;
            case 4:
                tabName = "mine";
                break;
            default:
                // Unreachable for the five built tabs; any other position is reported as, say,
                // "default:7".
                tabName = "default:" + position;
        }
        LogUtils2.logInfo("HomeBottomTabLayout TAB点击上报: {0}", position);
        Map<String, Object> params = ReportHelper.buildParams("tab_name", (Object) tabName);
        // The page info field is added only when the view model holds a non-null value.
        if (MainPageErrorCheckViewModel.getInstance().pageInfo != null) {
            params.put("pageinfo", MainPageErrorCheckViewModel.getInstance().pageInfo);
        }
        ReportHelper.reportClick(this, "b_z26eww2b", "page_csu_list", params);
    }

    /**
     * Adds a home-click callback on top of the standard tab selection callbacks.
     */
    public interface HomeTabListener extends TabLayout.OnTabSelectedListener {
        void onHomeClicked();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (grayEnabled) {
            // A null bounds argument makes the layer cover the whole canvas, and layerPaint is
            // applied when restore composites it. This graying covers the children drawn by
            // dispatchDraw.
            canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (grayEnabled) {
            // The same layer wrap around draw also covers this view's own background and
            // foreground.
            canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * One tab's custom view. Only the home tab, position 0, changes size and visibility with its
     * selected state.
     */
    private static final class HomeTabItemView extends FrameLayout {
        public final boolean isFirstTab;
        public final View iconTextLayout;

        public final XGLottieAnimationView animationView;
        public final TextView titleView;
        public final View anchorView;
        public final ImageView toTopView;

        private HomeTabItemView(@NonNull Context context, int position) {
            super(context);
            isFirstTab = (position == 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_bottom_tab_item, this, true);
            iconTextLayout = findViewById(R.id.icon_text_layout);
            animationView = (XGLottieAnimationView) findViewById(R.id.tab_img);
            titleView = (TextView) findViewById(R.id.tab_txt);
            anchorView = findViewById(R.id.layout_anchor);
            toTopView = (ImageView) findViewById(R.id.iv_home_to_top);
            // Starts with the icon and text visible and the anchor hidden.
            applySelectedVisibility(false);
        }

        /**
         * 选中状态变化时，首页 tab 选中则隐藏文字并放大图标
         */
        @Override
        public void dispatchSetSelected(boolean selected) {
            super.dispatchSetSelected(selected);
            // Only the home tab hides its title and resizes its icon when selection changes.
            if (isFirstTab) {
                applyIconSize(selected);
            }
        }

        private void applyIconSize(boolean selected) {
            titleView.setVisibility(selected ? GONE : VISIBLE);
            final ViewGroup.LayoutParams lp = animationView.getLayoutParams();
            if (lp != null) {
                // Width and height are both set in place: 37dp when selected and 22dp otherwise,
                // converted to pixels.
                lp.width = lp.height = DensityUtils.dp2px(getContext(), (selected ? 37f : 22f));
            }
        }

        private void applySelectedVisibility(boolean selected) {
            // The anchor shows only when it is requested and this view is currently selected; for
            // example, setFirstTabSelected(true) while the home tab is unselected keeps the icon
            // and text visible.
            if (selected && isSelected()) {
                iconTextLayout.setVisibility(View.INVISIBLE);
                anchorView.setVisibility(View.VISIBLE);
            } else {
                iconTextLayout.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }
        }
    }
}
