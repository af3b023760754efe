/*
 * Shows service cards in a horizontal, snapping carousel that turns itself every three seconds.
 * initViews builds the list once: inflated layout, horizontal LinearLayoutManager, adapter, snap
 * helper and scroll listener. setServiceInfo hands data to the adapter, jumps to the first card
 * and starts or stops the timer depending on the card count. Each timer tick advances
 * currentPosition, wrapping to 0 past the last card, and scrolls there. When a scroll settles, the
 * listener marks the snapped card as selected, and dragging pauses the timer until the list is
 * idle again, so timer and user share currentPosition.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.servicecard.adapter.HomeServiceAdapter;
import com.priratia.xgfe.android.kmall.homepage.servicecard.view.HomeServiceCardView;
import com.priratia.xgfe.android.kmall.homepage.servicecard.view.HomeServiceSnapHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeServiceInfoLayout extends FrameLayout {
    /**
     * Every method first asks PatchProxy.isSupport about this field; when it reports a
     * replacement, the arguments are forwarded through accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private RecyclerView recyclerView;
    private HomeServiceAdapter adapter;
    private LinearLayoutManager layoutManager;

    private HomeServiceSnapHelper snapHelper;

    private Subscription timerSubscription;
    /**
     * Index of the card last selected or auto-scrolled to; the timer increments it and
     * setSelectedCard overwrites it after a snap, so a manual swipe changes where auto-scrolling
     * continues.
     */
    private int currentPosition;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Starts at -1 so that whichever card snaps first, including position 0, counts as a
        // change and gets selected.
        private int lastPosition = -1;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (PatchProxy.isSupport(new Object[]{recyclerView, newState
            }, this, changeQuickRedirect, false, "def8497475de31fc52f0a127c4ce52aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, newState
                }, this, changeQuickRedirect, false, "def8497475de31fc52f0a127c4ce52aa");

            } else {

                // Only an idle state means the snap has finished, so the centred card is looked up
                // here rather than while the list is moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View selectView = snapHelper.findSnapView(recyclerView.getLayoutManager());

                    if (selectView != null) {
                        int position = recyclerView.getLayoutManager().getPosition(selectView);

                        // Repeated idle events on the same card would otherwise fire onCardVisible
                        // again for a card that is already selected.
                        if (lastPosition != position) {
                            lastPosition = position;
                            setSelectedCard(selectView, lastPosition);
                        }
                    }

                    // Resumes the timer after a user swipe; startAutoScroll itself declines when
                    // the adapter has fewer than two items.
                    if (!isTimerRunning()) {
                        startAutoScroll();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Cancelling on drag keeps a timer tick from scrolling the list against the
                    // user's finger.
                    stopAutoScroll();
                }
            }
        }
    };

    public HomeServiceInfoLayout(@NonNull Context context) {
        this(context, null);

        if (PatchProxy.isSupport(new Object[]{context
        }, this, changeQuickRedirect, false, "853cd99db9990d221d01fbb856980abc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context
            }, this, changeQuickRedirect, false, "853cd99db9990d221d01fbb856980abc");

        }
    }

    public HomeServiceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        if (PatchProxy.isSupport(new Object[]{context, attrs
        }, this, changeQuickRedirect, false, "dc715b0aa84e319d3726161fccdbc55c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs
            }, this, changeQuickRedirect, false, "dc715b0aa84e319d3726161fccdbc55c");

        }
    }

    public HomeServiceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr
        }, this, changeQuickRedirect, false, "5b81b204daa30c1678688a05b5ac43c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr
            }, this, changeQuickRedirect, false, "5b81b204daa30c1678688a05b5ac43c6");

        } else {
            this.context = context;

            // The views are built only on the unpatched path, so every field below stays null when
            // the constructor is dispatched.
            initViews();
        }
    }

    private void initViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4cffcd3279d60e9ff2641862e610101", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4cffcd3279d60e9ff2641862e610101");

        } else {
            // attachToRoot is true, so the inflated children sit directly under this FrameLayout
            // and findViewById can reach them.
            LayoutInflater.from(this.context).inflate(R.layout.layout_home_order_card, this, true);

            recyclerView = findViewById(R.id.rv_home_service);
            adapter = new HomeServiceAdapter();

            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // 设置滚动辅助工具
            snapHelper = new HomeServiceSnapHelper(DensityUtils.dp2px(context, 7f));
            snapHelper.attachToRecyclerView(recyclerView);

            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * 设置选中卡片状态
     *
     * @param view     卡片视图
     * @param position 卡片索引
     */
    private void setSelectedCard(View view, int position) {

        if (PatchProxy.isSupport(new Object[]{view, position
        }, this, changeQuickRedirect, false, "1b2b835ef3cdba23e2b4eeb1712e6dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, position
            }, this, changeQuickRedirect, false, "1b2b835ef3cdba23e2b4eeb1712e6dae");

        } else {

            // findViewByPosition can return null before layout, and the check also skips any view
            // that is not a card; in both cases currentPosition stays as it was.
            if (view instanceof HomeServiceCardView) {
                currentPosition = position;

                HomeServiceCardView cardView = (HomeServiceCardView) view;
                cardView.onCardVisible();
            }
        }
    }

    /**
     * 设置服务信息
     *
     * @param serviceInfo 服务信息
     */
    public void setServiceInfo(KMResServiceInfo serviceInfo) {

        // A present service list shows the layout and feeds the adapter; otherwise the layout is
        // hidden and no timer is left running.
        if (PatchProxy.isSupport(new Object[]{serviceInfo
        }, this, changeQuickRedirect, false, "9efe7b49d5f8dd4fc54b770236cdafc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serviceInfo
            }, this, changeQuickRedirect, false, "9efe7b49d5f8dd4fc54b770236cdafc4");

        } else if (serviceInfo.hasServiceInfo()) {
            setVisibility(VISIBLE);

            adapter.setData(serviceInfo);

            // The carousel always restarts at the first card when new data arrives.
            scrollToCard(0);

            // One card gives nothing to rotate, so the timer is stopped; two or more start it.
            if (serviceInfo.getServiceInfoCount() > 1) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        } else {
            setVisibility(GONE);

            stopAutoScroll();
        }
    }

    public void stopAutoScroll() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "641d6758ac87a673361d2e62e3085dc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "641d6758ac87a673361d2e62e3085dc9");

        } else if (isTimerRunning()) {
            timerSubscription.unsubscribe();
        }
    }

    public void startAutoScroll() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1fae756f10e26309a2dc432c396b316", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1fae756f10e26309a2dc432c396b316");

        } else {

            // Cancelling first keeps at most one interval alive; two live subscriptions would
            // advance the carousel twice per period.
            stopAutoScroll();

            // With zero or one item no timer is scheduled; the null check only lets the timer
            // start if the adapter does not yet exist.
            if (adapter == null || adapter.getItemCount() >= 2) {
                // Emits every 3 seconds, the first emission after 3 seconds, and each tick is
                // moved to the main thread because it touches views.
                timerSubscription = Observable.interval(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxLogger.wrapAction(this::onTimerTick));
            }
        }
    }

    /**
     * The emitted counter is ignored; the next card comes from currentPosition. With 3 cards and
     * currentPosition 2, it becomes 3, is not below the count, and wraps to 0.
     */
    public final void onTimerTick(Long index) {

        if (PatchProxy.isSupport(new Object[]{index
        }, this, changeQuickRedirect, false, "12adbc8906c8e565eecfe8f349430f86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index
            }, this, changeQuickRedirect, false, "12adbc8906c8e565eecfe8f349430f86");

        } else {
            currentPosition++;

            if (currentPosition >= adapter.getItemCount()) {
                currentPosition = 0;
            }

            scrollToCard(currentPosition);
        }
    }

    /**
     * 滑动到第position个
     *
     * @param position 待滑动的索引
     */
    private void scrollToCard(int position) {

        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "adfc53090e74db7b5e2c88ad34712c8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "adfc53090e74db7b5e2c88ad34712c8c");

        } else {
            try {

                // Position 0 jumps without animation, so wrapping from the last card does not
                // sweep back over every card. The first card's view exists only after the next
                // layout pass, so its selection is posted.
                if (position == 0) {
                    layoutManager.scrollToPosition(0);

                    recyclerView.post(this::selectFirstCard);
                } else {
                    // For every caller here, currentPosition already equals position. The idle
                    // event at the end of this smooth scroll makes the scroll listener select the
                    // card.
                    recyclerView.smoothScrollToPosition(currentPosition);
                }

            } catch (Exception e) {
                // Any scroll failure is logged and dropped, so a timer tick never throws out of
                // the subscriber.
                LogUtils.error("首页服务模块滑动异常{0}", e);
            }
        }
    }

    /**
     * 选中第一个卡片
     */
    public final void selectFirstCard() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9a8fb02b9c90331ffe8fc21f6c820e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9a8fb02b9c90331ffe8fc21f6c820e8");

        } else {
            // Selects the first card by hand because the instant scroll to position 0 may end
            // without the listener seeing a new snapped position.
            setSelectedCard(layoutManager.findViewByPosition(0), 0);
        }
    }

    private boolean isTimerRunning() {

        // True only while a subscription exists and has not been unsubscribed.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2be720aa0fe38f5b49da75eb6fa3b19c", 4611686018427387904L) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2be720aa0fe38f5b49da75eb6fa3b19c") : timerSubscription != null &&
                !timerSubscription.isUnsubscribed();
    }
}
