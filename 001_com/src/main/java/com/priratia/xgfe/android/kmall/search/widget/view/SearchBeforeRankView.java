/*
 * Fills one pre-search ranking card from a RankData object. bindRankData runs a fixed chain of
 * steps: it styles and fills the header texts, loads the goods into a vertical RecyclerView, wires
 * the header tap, and restarts the countdown. The only state shared between binds is
 * countDownTimer. cancelCountDown runs just before bindCountDown, so a reused view never keeps an
 * older timer, and each tick passes the milliseconds left to updateCountDownText, which stops the
 * timer at zero. Apart from the constructors and init, each method opens with a PatchProxy guard
 * that hands the call to a registered replacement and returns early.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.timer.RxTimer;
import com.priratia.xgfe.android.kmall.search.SearchModuleType;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.adapter.SearchRankGoodsAdapter;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchBeforeRecommend;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.aftersale.widget.DrawableDividerDecoration;
import com.priratia.xgfe.android.kmall.utils.widget.NoTouchRecyclerView;

import java.util.concurrent.TimeUnit;

/**
 * Card shown before a search with a ranked goods list. Each bind step picks one of two styles by
 * SearchModuleType.isOftenBuy(moduleType), and a countdown is started only for modules that
 * are not often-buy.
 */
public class SearchBeforeRankView extends LinearLayout {

    /**
     * Read by every PatchProxy.isSupport guard in this class, together with the method's
     * arguments, to decide whether the call is redirected instead of running the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * These eight fields are filled by ButterKnife.bind in init through
     * SearchBeforeRankView_ViewBinding, so the layout must already be inflated when that bind
     * runs.
     */
    @BindView(R.id.cl_root)
    public ConstraintLayout rootCL;
    @BindView(R.id.rl_header)
    public RelativeLayout headerRL;
    @BindView(R.id.tv_main_title)
    public TextView mainTitleTV;
    @BindView(R.id.tv_sub_title)
    public TextView subTitleTV;
    @BindView(R.id.tv_count_down)
    public TextView countDownTV;
    @BindView(R.id.tv_more)
    public TextView moreTV;
    @BindView(R.id.iv_arrow)
    public ImageView arrowIV;
    @BindView(R.id.rank_recycler_view)
    public NoTouchRecyclerView rankRV;

    /**
     * Created once in init and reused for every bind; bindGoods only hands it new goods lists.
     */
    public SearchRankGoodsAdapter rankAdapter;

    /**
     * Holds the countdown that is running, or null when none runs; startCountDown sets it and
     * cancelCountDown cancels and clears it.
     */
    public RxTimer countDownTimer;

    /**
     * Each constructor runs init right after super, so the layout, the bound views and the adapter
     * exist before any bind call.
     */
    public SearchBeforeRankView(Context context) {
        super(context);
        init();
    }

    public SearchBeforeRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBeforeRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // attachToRoot is true, so the inflated layout becomes a child of this view;
        // ButterKnife.bind has to come after this, because the required views are looked up among
        // these children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_before_rank, this, true);
        ButterKnife.bind(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The LinearLayoutManager's default orientation gives a vertical list of goods.
        rankRV.setLayoutManager(layoutManager);
        //商品之间的分割线
        rankRV.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.search_before_recommend_goods_divider));
        rankAdapter = new SearchRankGoodsAdapter();
        rankRV.setAdapter(rankAdapter);
    }


    /**
     * Entry point for each data item. A null rankData returns before any view is touched, so the
     * previous content and any running countdown stay as they were.
     */
    public void bindRankData(KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "80afefd00febc7eabaa7c6e80c9e6e0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "80afefd00febc7eabaa7c6e80c9e6e0d");
            return;
        }
        if (rankData == null) {
            return;
        }
        // Each helper below is marked @NonNull and depends on the null check above.
        bindBackground(rankData);
        bindTitle(rankData);
        bindSubTitle(rankData);
        bindMore(rankData);
        bindArrow(rankData);
        bindGoods(rankData);
        bindHeaderClick(rankData);
        // The old timer is cancelled before a new one may start. Without this, a reused view could
        // run two timers, and the older one would keep writing the end time of earlier data into
        // countDownTV.
        cancelCountDown();
        bindCountDown(rankData);
        // the exposure is reported only once per data item
        if (!rankData.hasReported) {
            // The flag lives on the data object, so rebinding the same instance skips the report,
            // while a new RankData instance reports again.
            rankData.hasReported = true;
            SearchTracker2.reportRankExpose(this, rankData);
        }
    }

    private void bindBackground(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "ddb1572a0daca2c6a087f1307dfa9293", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "ddb1572a0daca2c6a087f1307dfa9293");
            return;
        }
        // The style steps below all branch this way: often-buy modules get one set of resources,
        // and every other module type shares the rank set.
        if (SearchModuleType.isOftenBuy(rankData.moduleType)) {
            rootCL.setBackgroundResource(R.drawable.bg_search_before_oftenbuy);
        } else {
            rootCL.setBackgroundResource(R.drawable.bg_search_before_rank);
        }
    }

    private void bindTitle(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "28caddb4e32d88e0e01afc129f33c090", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "28caddb4e32d88e0e01afc129f33c090");
            return;
        }
        if (SearchModuleType.isOftenBuy(rankData.moduleType)) {
            mainTitleTV.setTextColor(getResources().getColor(R.color.color_8a2006));
        } else {
            mainTitleTV.setTextColor(getResources().getColor(R.color.color_993c00));
        }

        // An empty or null mainTitle hides the view with GONE, so it takes no space in the header.
        if (!TextUtils.isEmpty(rankData.mainTitle)) {
            mainTitleTV.setVisibility(VISIBLE);
            mainTitleTV.setText(rankData.mainTitle);
        } else {
            mainTitleTV.setVisibility(GONE);
        }
    }

    private void bindSubTitle(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "0245f5ecb02ea9f9397993ef5ac14955", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "0245f5ecb02ea9f9397993ef5ac14955");
            return;
        }
        if (SearchModuleType.isOftenBuy(rankData.moduleType)) {
            subTitleTV.setTextColor(getResources().getColor(R.color.color_ff3b0a));
            subTitleTV.setBackgroundResource(R.drawable.bg_color_ff3b0a_stroke_corner_2);
        } else {
            subTitleTV.setTextColor(getResources().getColor(R.color.color_8f4700));
            subTitleTV.setBackgroundResource(R.drawable.bg_color_8f4700_stroke_corner_2);
        }

        // Same rule as the main title: when subTitle is empty or null, the view is removed from
        // the layout, although its colour and border are still set first.
        if (!TextUtils.isEmpty(rankData.subTitle)) {
            subTitleTV.setVisibility(VISIBLE);
            subTitleTV.setText(rankData.subTitle);
        } else {
            subTitleTV.setVisibility(GONE);
        }
    }

    private void bindMore(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "15ee87e43b387fd9e4dc126aad0f930c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "15ee87e43b387fd9e4dc126aad0f930c");
            return;
        }
        // The more label uses the same two colours as the main title.
        if (SearchModuleType.isOftenBuy(rankData.moduleType)) {
            moreTV.setTextColor(getResources().getColor(R.color.color_8a2006));
        } else {
            moreTV.setTextColor(getResources().getColor(R.color.color_993c00));
        }
    }

    private void bindArrow(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "9f52a020a0ac479d332d22fffd2cccc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "9f52a020a0ac479d332d22fffd2cccc5");
            return;
        }
        if (SearchModuleType.isOftenBuy(rankData.moduleType)) {
            arrowIV.setImageResource(R.drawable.search_before_right_arrow_new_customer);
        } else {
            arrowIV.setImageResource(R.drawable.search_before_right_arrow_rank);
        }
    }

    private void bindGoods(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "42e394885e1800ec2cd342c8cbfb9fb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "42e394885e1800ec2cd342c8cbfb9fb2");
            return;
        }
        if (ListUtils.isNotEmpty(rankData.goodsList)) {
            rankAdapter.setData(rankData.goodsList);
        }
    }

    private void bindHeaderClick(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "d3709a786837e25056c35c4667cb44ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "d3709a786837e25056c35c4667cb44ff");
            return;
        }
        // The lambda captures this rankData, so each bind replaces the listener and a tap always
        // acts on the item bound last.
        headerRL.setOnClickListener(
                view -> onHeaderClick(rankData, view));
    }

    public final void onHeaderClick(KMResSearchBeforeRecommend.RankData rankData, View view) {
        if (PatchProxy.isSupport(new Object[]{rankData, view}, this, changeQuickRedirect, false, "e3a47ba306bda94728ef6155dd63cfda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData, view}, this, changeQuickRedirect, false, "e3a47ba306bda94728ef6155dd63cfda");
            return;
        }
        // The click is reported before Router opens actionLink, so the report is sent before
        // navigation begins.
        SearchTracker2.reportRankClick(this, rankData);
        Router.getInstance().open(getContext(), rankData.actionLink);
    }


    private void bindCountDown(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "8cc25429020e3944d59f86bac4461abf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "8cc25429020e3944d59f86bac4461abf");
            return;
        }
        // The label shows only when the data has a positive countdown length and the module is not
        // often-buy; zero or negative seconds hide it.
        if (rankData.getCountDownSeconds() > 0 && !SearchModuleType.isOftenBuy(rankData.moduleType)) {
            countDownTV.setVisibility(VISIBLE);
            startCountDown(rankData);
        } else {
            countDownTV.setVisibility(GONE);
        }
    }

    private void startCountDown(@NonNull KMResSearchBeforeRecommend.RankData rankData) {
        if (PatchProxy.isSupport(new Object[]{rankData}, this, changeQuickRedirect, false, "35bb10411889e3f7f9ff86c421d6bc1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData}, this, changeQuickRedirect, false, "35bb10411889e3f7f9ff86c421d6bc1d");
            return;
        }
        // The end time is the local start time plus the countdown length. For example, a start of
        // 1,000,000 ms with 90 s, read at 1,030,000 ms, gives 1,000,000 + 90,000 - 1,030,000 =
        // 60,000 ms left.
        long remainTime = rankData.getLocalStartTime() + TimeUnit.SECONDS.toMillis(
                rankData.getCountDownSeconds()) - System.currentTimeMillis();
        // If the end has already passed, no timer is created and the label is hidden again,
        // although bindCountDown has just made it visible.
        if (remainTime > 0) {
            // The timer ticks every 100 ms and is bound to this view. Each tick hands
            // updateCountDownText the milliseconds left until the end time.
            final long endTime = System.currentTimeMillis() + remainTime;
            // endTime is fixed once here, and each tick recomputes endTime minus the current
            // clock. In the example above endTime is 1,090,000 ms, so a tick that runs late still
            // shows the true time left rather than an accumulated count.
            countDownTimer = RxTimer.create(0, 100, TimeUnit.MILLISECONDS)
                    .bindView(this)
                    .subscribe(() -> onCountDownTick(rankData, endTime - System.currentTimeMillis()));
        } else {
            countDownTV.setVisibility(GONE);
        }
    }

    /**
     * Takes the boxed remaining time from the timer lambda and unboxes it for updateCountDownText.
     */
    public final void onCountDownTick(KMResSearchBeforeRecommend.RankData rankData, Long num) {
        if (PatchProxy.isSupport(new Object[]{rankData, num}, this, changeQuickRedirect, false, "bc2e0979f7c58099ab7dd5745e288ad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData, num}, this, changeQuickRedirect, false, "bc2e0979f7c58099ab7dd5745e288ad6");
            return;
        }
        //倒计时
        updateCountDownText(rankData, num.longValue());
    }

    /**
     * Does nothing when no timer is running, so bindRankData can call it on every bind.
     */
    private void cancelCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "655d5c4a4984f4dae6f5df2ecf40f2f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "655d5c4a4984f4dae6f5df2ecf40f2f8");
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field marks that no countdown is active, which keeps a second cancel
            // call harmless.
            countDownTimer = null;
        }
    }


    private void updateCountDownText(@NonNull KMResSearchBeforeRecommend.RankData rankData, long remainTime) {
        if (PatchProxy.isSupport(new Object[]{rankData, new Long(remainTime)}, this, changeQuickRedirect, false, "5be1c41d75dc00b60dbb4b161f478740", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rankData, new Long(remainTime)}, this, changeQuickRedirect, false, "5be1c41d75dc00b60dbb4b161f478740");
            return;
        }
        // Zero or less ends the countdown: the timer is cancelled from inside its own tick and the
        // label hidden. A tick that computes -40 ms takes this path.
        if (remainTime <= 0) {
            cancelCountDown();
            countDownTV.setVisibility(GONE);
            return;
        }
        // The countdown colours follow the same pair used by the title and the more label.
        if (SearchModuleType.isOftenBuy(rankData.moduleType)) {
            countDownTV.setTextColor(getResources().getColor(R.color.color_8a2006));
        } else {
            countDownTV.setTextColor(getResources().getColor(R.color.color_993c00));
        }
        // The label text is followed by the remaining milliseconds as formatted by
        // TimeUtils.formatDurationHms.
        String text = "距结束 " + TimeUtils.formatDurationHms(remainTime);
        countDownTV.setText(text);
    }

}
