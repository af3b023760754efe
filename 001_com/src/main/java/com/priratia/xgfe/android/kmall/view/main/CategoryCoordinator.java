/*
 * Drives the home category tabs: attach binds views, subscribes to the view model's categories and
 * loadError streams, registers a page listener and starts a load. Each categories emission carries
 * the tab list and the collection response; it rebuilds the pager adapter, plays a scroll hint on
 * the tab strip and chooses the page to show. Page 0 is always the collection page, other pages
 * get list or promotion coordinators, and page selections and child coordinators report through
 * the shared reporter. reloadCategories records the current page so the next emission can return
 * to it.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.animation.ObjectAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.domain.viewmodel.CategoryTabStatistics;
import com.priratia.xgfe.android.kmall.domain.viewmodel.CategoryViewModel;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.repo.http.KMResCollectionList;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.squareup.coordinators.Coordinators;

import java.util.List;

import rx.Completable;

/**
 * 首页分类及各分类采集页
 */
public class CategoryCoordinator extends RxCoordinator {

    /**
     * 用于统计埋点的回调
     */
    public interface ReportListener{
        /**
         * A parentRefId of -1 or below means the report has no parent id.
         */
        void report(long refId, long parentRefId);
    }

    /**
     * Page to restore when categories arrive; it stays -1 until reloadCategories records one.
     */
    int currentPosition = -1;

    /**
     * These are used by attach and the page listener, so they must be set before the view
     * attaches.
     */
    CategoryViewModel dataSource;
    HomeActivity activity;
    ReportData reportSource;
    HomeTabComponent tabComponent;
    CategoryTabStatistics tabStatistics;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.categoryLoadingView)
    KMallLoadingView loadingView;

    /**
     * 用于给子Coordinator上报统计埋点的回调
     */
    ReportListener reporter = (refId, parentId) -> {
        // report(25, -1) gives "25" and report(25, 7) gives "25-7"; the context is taken from
        // tabs, so tabs must still be bound when this runs.
        String reportId = parentId <= -1 ? String.valueOf(refId) :
                String.format("%d-%d", refId, parentId);
        KmallApplication.getAppComponent(tabs.getContext()).statisticReport().reportCategory(reportId, reportSource);
    };

    Unbinder unbinder;
    ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void attach(View view) {
        super.attach(view);
        // The Unbinder is kept so detach can clear the four bound view fields.
        unbinder = ButterKnife.bind(this, view);
        tabs.setupWithViewPager(viewpager);
        loadingView.hide();
        loadingView.setReloadViewGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tabs.setVisibility(View.VISIBLE); //默认显示分类列表
        dataSource.categories
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(pair -> {
                    loadingView.hide();
                    tabs.setVisibility(View.VISIBLE);
                    KMResCollectionList collectionList = pair.second;
                    // True only when the response has data and its collection or purchase list is
                    // non-empty; null data counts as no collection.
                    boolean hasCollection = collectionList.getData() != null && (CollectionUtils.isNotEmpty(collectionList.getData().getCollectionList()) || CollectionUtils.isNotEmpty(collectionList.getData().getPurchaseList()));
                    // A new adapter is built per emission, so the tabs are rebuilt from the new
                    // list each time.
                    viewpager.setAdapter(new CategoryPagerAdapter(pair.first, pair.second));
                    // 先滚到末尾再动画滚回开头
                    tabs.postDelayed(() -> {
                        // This runs 300 ms later and unbind nulls tabs on detach, so the view may
                        // already be gone.
                        if (tabs != null) {
                            // Jumps to the far right (scrollTo clamps 10000 to the strip's scroll
                            // range), then animates scrollX back to 0 over 800 ms with
                            // deceleration.
                            tabs.scrollTo(10000, 0);
                            ObjectAnimator anim = ObjectAnimator.ofInt(tabs, "scrollX", 0);
                            anim.setDuration(800).setInterpolator(new DecelerateInterpolator());
                            anim.start();
                        }
                    }, 300);
                    restoreSelectedTab(hasCollection);
                }));

        dataSource.loadError
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    // The retry action calls load again; its next categories emission hides the
                    // message and shows the tabs.
                    tabs.setVisibility(View.GONE);
                    loadingView.showMessageWithAction("分类加载失败", "重新加载", view1 -> dataSource.load());
                }));

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabStatistics.onCollectionTabSelected();
                }

                long categoryId;
                // Page 0 reports the fixed id 1000, promotion pages 1001 and other pages their
                // category id; a parent of -1 yields a plain id string.
                if (position == 0) {
                    categoryId = 1000L;
                } else {
                    // The cast holds because attach only ever sets a CategoryPagerAdapter.
                    CategoryPagerAdapter adapter = (CategoryPagerAdapter) viewpager.getAdapter();
                    categoryId = adapter.items.get(position).isPromotion() ? 1001L : adapter.items.get(position).id;
                }
                reporter.report(categoryId, -1L);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);
        dataSource.load();
    }

    @Override
    public void detach(View view) {
        viewpager.removeOnPageChangeListener(pageChangeListener);
        unbinder.unbind();
        super.detach(view);
    }

    /**
     * 刷新分类的入口
     */
    public Completable reloadCategories() {
        // Saved before loading so restoreSelectedTab returns to this page rather than to the
        // default page 1.
        currentPosition = viewpager.getCurrentItem();
        return dataSource.load();
    }

    private void restoreSelectedTab(boolean hasCollection) {
        // Page 1 is chosen, with animation, only on a first load without collection content;
        // otherwise the saved page is set without animation, and a saved -1 is clamped by
        // ViewPager to page 0.
        if (!hasCollection && currentPosition == -1) {
            viewpager.setCurrentItem(1, true);
        } else {
            viewpager.setCurrentItem(currentPosition, false);
        }
    }

    /**
     * items[0] only supplies the first tab title, since its page is always the collection page.
     */
    class CategoryPagerAdapter extends PagerAdapter {
        List<CategoryViewModel.Category> items;
        KMResCollectionList collectionList;

        public CategoryPagerAdapter(List<CategoryViewModel.Category> items, KMResCollectionList collectionList) {
            this.items = items;
            this.collectionList = collectionList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_main_pager_list, container, false);

            if (position == 0) {  //常购、收藏分页
                // The collection response is passed once and then cleared, so if page 0 is
                // instantiated again its coordinator receives null.
                MainPagerCollectionCoordinator coordinator = collectionComponent.main2CollectionCoordinator();
                coordinator.setCollectionList(collectionList);
                collectionList = null;  //只加载一次首页分类，不重复加载
                coordinator.setPosition(position);
                Coordinators.bind(layout, v1 -> coordinator);
            } else {
                CategoryViewModel.Category item = items.get(position);
                MainPagerListCoordinator coordinator;
                // Promotion and ordinary categories take coordinators from different components;
                // both get the category, its position and the shared reporter.
                if (item.isPromotion()) {
                    coordinator = promotionComponent.mainListCoordinator();
                } else {
                    coordinator = listComponent.mainListCoordinator();
                }
                coordinator.setCategory(item);
                coordinator.setPosition(position);
                coordinator.setCategoryListener(reporter); //设置统计回调
                Coordinators.bind(layout, v1 -> coordinator);
            }
            // inflate did not attach the page, so it is added here and returned as the key that
            // isViewFromObject and destroyItem compare against.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).name;
        }
    }

    /**
     * Sources of page coordinators: collectionComponent for page 0, listComponent or
     * promotionComponent for the rest.
     */
    HomeTabComponent collectionComponent;
    HomeTabComponent listComponent;
    HomeTabComponent promotionComponent;
}
