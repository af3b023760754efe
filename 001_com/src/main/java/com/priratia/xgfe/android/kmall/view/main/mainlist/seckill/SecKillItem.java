/*
 * Shows a seckill block built from a KMSecKillActivityInfo. SecKillItem gets an injected
 * ABTestViewModel, and on each bind it fetches the klab_index_seckill experiment, hands it to the
 * Holder, and then hands over activityInfo and countDownAction. The Holder shows or hides the
 * block and styles the title and countdown by state. It builds its GoodsAdapter once and
 * afterwards only swaps that adapter's data. GoodsAdapter works on a copy of the goods list with a
 * trailing null footer entry, and picks 3 or 4 visible slots from the experiment's strategy key.
 * Dragging onto the footer, tapping the button, and tapping a goods item each report an event and
 * open the same m/seckill path under wxMallHost.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.seckill;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppComponent;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.timecounter.MainTimeCounterView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.router.api.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public abstract class SecKillItem extends n<SecKillItem.Holder> {
    /**
     * The holder passed to the last a(Holder) call, kept as a reference to the bound views.
     */
    public Holder holder;

    /**
     * Takes part in equals and hashCode, so a model with different activity info compares unequal.
     */
    @EpoxyAttribute
    public KMSecKillActivityInfo activityInfo;
    /**
     * Overwritten from abTestPresenter on every bind and left out of equals.
     */
    public KMABTestConfig.ABTestExp abTestExp;
    @EpoxyAttribute
    public Action0 countDownAction;

    /**
     * Dereferenced in a(Holder) without a null check, so it must be filled, as by the
     * constructor's inject call, before the first bind.
     */
    public ABTestViewModel abTestPresenter;

    public SecKillItem() {
        AppComponent.get().component.inject(this);
    }


    /**
     * Order matters here: the experiment reaches the holder before bindInfo runs, because bindList
     * passes the holder's abTestExp to the adapter, which derives maxVisibleCount from it.
     */
    @Override
    public void a(Holder holder) {
        super.a(holder);
        this.holder = holder;
        abTestExp = abTestPresenter.getExp("klab_index_seckill");
        Holder.bindAbTest(holder, abTestExp);
        Holder.bindInfo(holder, activityInfo, countDownAction);
    }

    /**
     * Adds only activityInfo on top of super.equals; countDownAction, abTestExp and holder do not
     * affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SecKillItem that = (SecKillItem) o;

        return activityInfo != null ? activityInfo.equals(that.activityInfo)
                : that.activityInfo == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: a null activityInfo contributes 0, so two models that both have null
        // info and an equal super hash get the same result.
        result = 31 * result + (activityInfo != null ? activityInfo.hashCode() : 0);
        return result;
    }

    /**
     * Bound views plus a lazily created adapter. bindAbTest must run before bindInfo for the
     * adapter to receive the current experiment.
     */
    static class Holder extends BaseListHolder {
        @BindView(R.id.seckill_goods_recyclerview)
        public RecyclerView mRecyclerView;
        @BindView(R.id.secKill_layout)
        public LinearLayout secKillLayout;
        @BindView(R.id.activity_title_tv)
        public TextView activityTitle;
        @BindView(R.id.stateDec_tv)
        public TextView stateTV;
        @BindView(R.id.timecounterView)
        public MainTimeCounterView tcv;
        @BindView(R.id.secKill_btn)
        public ImageView secKillBtn;
        private KMABTestConfig.ABTestExp abTestExp;

        /**
         * Null until the first bind with non-null info, then reused so later binds only replace
         * its data.
         */
        public GoodsAdapter adapter;

        public Holder() {
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
            mRecyclerView.setFocusableInTouchMode(false);
        }

        /**
         * A null info skips the list but still goes to bindActivity, which hides the block in that
         * case.
         */
        private void bind(final KMSecKillActivityInfo info, Action0 action) {
            if (info != null) {
                bindList(info);
            }
            bindActivity(info, action);
        }

        private void bindList(final KMSecKillActivityInfo info) {
            // The setup in this branch runs once per holder; every later bind takes the else
            // branch and reuses the same adapter and listeners.
            if (adapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
                linearLayoutManager.b(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                // The adapter copies the goods list and appends its footer entry, so info's own
                // list is not changed.
                adapter = new GoodsAdapter(info.getSecKillGoodsList(), info.state);
                // Setting the experiment right after construction resolves maxVisibleCount before
                // the footer or the scroll listener reads it.
                adapter.setAbTestExp(abTestExp);
                mRecyclerView.d();
                // Clears any fling listener before SeckillScrollHelper is attached to the same
                // view below.
                mRecyclerView.setOnFlingListener(null);

                mRecyclerView.a(new RecyclerView.OnScrollListener() {

                    // Latch that resets as soon as the last position leaves the footer, so a new
                    // drag onto it can fire again.
                    private boolean loadMoreTriggered = false;
                    // Remembers the latest scroll state, so onScrolled can require an active user
                    // drag rather than a fling or settling scroll.
                    public int scrollState;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        this.scrollState = newState;
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastPosition = ((LinearLayoutManager) layoutManager).r();
                            // With maxVisibleCount 4, four goods put the footer at index 4, which
                            // passes lastPosition > 3. Two goods put it at index 2, which fails.
                            // This matches when onBindViewHolder shows the footer. If the adapter
                            // is null, 3 slots are assumed.
                            int goodsCount = adapter != null ? adapter.getMaxVisibleCount() : 3;
                            // dragging onto the trailing footer opens the seckill page once per reach
                            if (lastPosition == layoutManager.G() - 1 && lastPosition > goodsCount - 1) {
                                if (!loadMoreTriggered && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    onLoadMore(Holder.this);
                                    loadMoreTriggered = true;
                                }
                            } else {
                                loadMoreTriggered = false;
                            }
                        }

                    }
                });

                new SeckillScrollHelper().attachTo(mRecyclerView);
                mRecyclerView.setAdapter(adapter);
            } else {
                // The experiment is reapplied first so maxVisibleCount follows the latest strategy
                // key; then the goods are replaced and the whole list is redrawn.
                adapter.setAbTestExp(abTestExp);
                GoodsAdapter.updateGoods(adapter, info.getSecKillGoodsList(), info.state);
                adapter.notifyDataSetChanged();
            }
        }

        private void bindActivity(final KMSecKillActivityInfo info, Action0 action) {
            // A null info or an empty goods list hides the block. The button's click listener
            // below is still attached either way.
            if (info == null || !ListUtils.isNotEmpty(info.getSecKillGoodsList())) {
                secKillLayout.setVisibility(View.GONE);
            } else {
                if (ListUtils.size(info.getSecKillGoodsList()) <= 0) {
                    secKillLayout.setVisibility(View.GONE);
                    return;
                }
                secKillLayout.setVisibility(View.VISIBLE);
                // Must run before the title is built, because the title is a fixed prefix, then
                // info.title, then the label this call writes into stateTV.
                updateState(info.state);
                activityTitle.setText(String.format("距%s%s", info.title, stateTV.getText()));
                // Runs after the title is composed; for state 2 it replaces the title with the
                // label alone.
                updateStateStyle(info.state);
                // stateTV only supplies the label text; INVISIBLE keeps its layout space, unlike
                // GONE.
                stateTV.setVisibility(View.INVISIBLE);
                // startCountDown takes precedence, and endCountDown is used only when the start
                // value is not positive. When neither is positive, the counter is not started
                // here.
                if (info.startCountDown > 0) {
                    tcv.start(info.startCountDown, action);
                } else if (info.endCountDown > 0) {
                    tcv.start(info.endCountDown, action);
                }
            }

            // The listener captures this bind's info, which may be null when the block was hidden.
            secKillBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackAndOpen(info, v);
                }
            });
        }

        /**
         * State 3 and unknown states match no branch, so the previous title background and counter
         * colours stay as they were. State 2 leaves the counter unstyled because updateState has
         * already hidden it.
         */
        private void updateStateStyle(int state) {
            if (state == 0) {
                // not started yet
                activityTitle.setText(activityTitle.getText());
                activityTitle.setBackgroundResource(R.drawable.shape_seckilltitle_shade_blue);

                tcv.setBackgroundResource(R.drawable.shape_time_outline_blue);
                tcv.setTimeColor(-9998081);
                tcv.setSymbolColor(-9998081);
                tcv.setSymbolBackGroundColor(-1);
                tcv.setTimeBackGroundColor(-1);
            } else if (state == 2) {
                // session over
                activityTitle.setText(stateTV.getText());
                activityTitle.setBackgroundResource(R.drawable.shape_seckilltitle_shade_gray);

            } else if (state == 1) {
                // in progress
                activityTitle.setText(activityTitle.getText());
                activityTitle.setBackgroundResource(R.drawable.shape_seckilltitle_shade);

                tcv.setBackgroundResource(R.drawable.shape_time_outline_red);
                tcv.setTimeColor(-371396);
                tcv.setSymbolColor(-371396);
                tcv.setSymbolBackGroundColor(-1);
                tcv.setTimeBackGroundColor(-1);
            }
        }

        private void updateState(int state) {
            // The counter is made visible on every call, so a counter hidden for state 2 reappears
            // when the holder is rebound with another state.
            tcv.setVisibility(View.VISIBLE);
            if (state == 0) {
                stateTV.setText("开始");
            } else if (state == 1) {
                stateTV.setText("结束");
            } else if (state == 2) {
                stateTV.setText("本场已结束");
                tcv.applyTextColor();
                tcv.setVisibility(View.GONE);
            } else if (state == 3) {
                stateTV.setText("已下架");
            }
        }

        /**
         * Any exception while building or sending the report, including one from a null info, is
         * swallowed, so the navigation below still runs.
         */
        public final void trackAndOpen(KMSecKillActivityInfo info, View view) {
            try {

                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("secKill_Title", info.title);
                dataMap.put("seckill_id", info.secKillSessionId);
                dataMap.put("klab_key", "klab_index_seckill");
                // Falls back to sec_o when no experiment is set; the other three reports in this
                // file use the same fallback.
                dataMap.put("strategy_key", abTestExp != null ? abTestExp.strategyKey : "sec_o");
                Map<String, Object> map = new HashMap<>();
                map.put("custom", dataMap);
                StatisticsReporter.reportClick(this, "b_ebd4dj8o", "page_csu_list", map);
            } catch (Exception e) {
                //do nothing
            }
            Router.open(AppConfig.get().wxMallHost() + "m/seckill", rootView.getContext());
        }

        /**
         * Static wrapper around the private bind, called from a(Holder) after bindAbTest.
         */
        public static void bindInfo(Holder holder, KMSecKillActivityInfo activityInfo, Action0 action) {
            holder.bind(activityInfo, action);
        }

        private void setAbTestExp(KMABTestConfig.ABTestExp abTestExp) {
            this.abTestExp = abTestExp;
        }

        public static void bindAbTest(Holder holder, KMABTestConfig.ABTestExp exp) {
            holder.setAbTestExp(exp);
        }

        /**
         * Called from the scroll listener. Unlike the button path, it reports an exposure rather
         * than a click and sends no title or session id.
         */
        public static void onLoadMore(Holder holder) {
            holder.openSeckillPage();
        }

        private void openSeckillPage() {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("klab_key", "klab_index_seckill");
            dataMap.put("strategy_key", abTestExp != null ? abTestExp.strategyKey : "sec_o");
            Map<String, Object> map = new HashMap<>();
            map.put("custom", dataMap);
            StatisticsReporter.reportExposure(this, "b_erv4ridj", "page_csu_list", map);
            Router.open(AppConfig.get().wxMallHost() + "m/seckill", rootView.getContext());
        }

    }

    /**
     * Plain holder for the inflated footer layout; onBindViewHolder manages its visibility.
     */
    private static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * goodsView stays null unless the item view is a SecKillItemView; in that case bindGoods logs
     * a warning instead of binding.
     */
    private static class GoodsHolder extends RecyclerView.ViewHolder {

        public KMSecKillActivityInfo.SecKillGoodsInfo goodsInfo;
        public SecKillItemView goodsView;

        public GoodsHolder(View itemView) {
            super(itemView);
            if (itemView instanceof SecKillItemView) {
                this.goodsView = (SecKillItemView) itemView;
            }
        }


        public void bindGoods(KMSecKillActivityInfo.SecKillGoodsInfo goodsInfo, int state) {
            this.goodsInfo = goodsInfo;
            if (goodsView != null) {
                goodsView.bindGoods(goodsInfo, state);
            } else {
                LogUtils.getLogger().log(Logger.Level.W, "秒杀绑定商品时itemView is null.");
            }
        }
    }

    /**
     * Positions 0 to n-1 hold the goods and position n holds the footer entry added by setGoods,
     * so there is one more item than there are goods.
     */
    public static class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<KMSecKillActivityInfo.SecKillGoodsInfo> goodsList;
        public int state;
        public KMABTestConfig.ABTestExp abTestExp;
        /**
         * 0 means not yet resolved; getMaxVisibleCount resolves it lazily, and resolveMaxCount
         * only assigns 3 or 4.
         */
        public int maxVisibleCount;
        /**
         * Keys used for title and session id in the exposure and click reports; the header
         * button's report uses secKill_Title instead.
         */
        public String titleKey = "seckill_title";
        public String idKey = "seckill_id";

        public GoodsAdapter(List<KMSecKillActivityInfo.SecKillGoodsInfo> goodsList, int state) {
            setGoods(goodsList, state);
        }

        public static void updateGoods(GoodsAdapter adapter, List<KMSecKillActivityInfo.SecKillGoodsInfo> goodsList,
                                       int state) {
            adapter.setGoods(goodsList, state);
        }

        /**
         * Because of the copy, changes to the caller's list only reach the adapter on the next
         * updateGoods. A null list leaves just the footer entry.
         */
        private void setGoods(List<KMSecKillActivityInfo.SecKillGoodsInfo> goodsList, int state) {
            this.goodsList = goodsList == null ? new ArrayList<KMSecKillActivityInfo.SecKillGoodsInfo>() :
                    new ArrayList<>(goodsList);
            // a trailing null entry stands for the footer
            this.goodsList.add(null);
            this.state = state;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than TYPE_GOODS gets the footer layout.
            return viewType == TYPE_GOODS ? new GoodsHolder(new SecKillItemView(parent.getContext()))
                    : new FooterHolder(View.inflate(parent.getContext(), R.layout.seckill_goods_list_footview, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof GoodsHolder) {
                final GoodsHolder goodsHolder = (GoodsHolder) holder;
                // The experiment and slot count are pushed to the item view on every bind, so
                // after notifyDataSetChanged recycled views pick up a changed experiment.
                goodsHolder.goodsView.setABTest(abTestExp, getMaxVisibleCount());
                goodsHolder.goodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, so the reported csu_index is the
                        // position this view had when it was last bound.
                        onItemClick(goodsHolder, position, v);
                    }
                });
                goodsHolder.bindGoods(goodsList.get(position), state);
                trackExposure(goodsHolder);
            } else if (holder instanceof FooterHolder) {
                // the footer only shows once the goods fill the visible slots
                holder.itemView.setVisibility(getItemCount() - 1 < getMaxVisibleCount() ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Fires on every bind, so an item that scrolls back into view is reported again. Failures
         * only log a warning.
         */
        private void trackExposure(GoodsHolder goodsHolder) {
            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("csu_id", goodsHolder.goodsInfo.getCsuCode());
                dataMap.put(titleKey, goodsHolder.goodsInfo.getSecKillInfo().title);
                dataMap.put(idKey, goodsHolder.goodsInfo.getSecKillInfo().secKillSessionId);
                dataMap.put("klab_key", "klab_index_seckill");
                dataMap.put("strategy_key", abTestExp != null ? abTestExp.strategyKey : "sec_o");
                Map<String, Object> map = new HashMap<>();
                map.put("custom", dataMap);
                StatisticsReporter.reportExposure(this, "b_x3d2frbl", "page_csu_list", map);
            } catch (Exception e) {
                LogUtils.getLogger().log(Logger.Level.W, "秒杀活动曝光埋点异常");
            }
        }


        private void trackClick(GoodsHolder goodsHolder, int position) {
            try {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("csu_id", goodsHolder.goodsInfo.getCsuCode());
                // The adapter position, counting from 0.
                dataMap.put("csu_index", position);
                dataMap.put(titleKey, goodsHolder.goodsInfo.getSecKillInfo().title);
                dataMap.put(idKey, goodsHolder.goodsInfo.getSecKillInfo().secKillSessionId);
                dataMap.put("klab_key", "klab_index_seckill");
                dataMap.put("strategy_key", abTestExp != null ? abTestExp.strategyKey : "sec_o");
                Map<String, Object> map = new HashMap<>();
                map.put("custom", dataMap);
                StatisticsReporter.reportClick(this, "b_hmelats7", "page_csu_list", map);
            } catch (Exception e) {
                LogUtils.getLogger().log(Logger.Level.W, "秒杀活动点击埋点异常");
            }
        }

        @Override
        public int getItemCount() {
            // At least 1 after setGoods, because of the appended footer entry.
            return goodsList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry means footer, so any null inside the caller's list is also given the
            // footer type.
            return goodsList.get(position) == null ? TYPE_FOOT : TYPE_GOODS;
        }

        /**
         * Recomputes maxVisibleCount at once, so a new experiment changes both footer visibility
         * and the scroll threshold.
         */
        public void setAbTestExp(KMABTestConfig.ABTestExp abTestExp) {
            this.abTestExp = abTestExp;
            resolveMaxCount();
        }

        private void resolveMaxCount() {
            // sec_b or sec_c give 4. sec_a, a missing experiment or key, or any other key such as
            // sec_o give 3.
            if (abTestExp == null || abTestExp.strategyKey == null ||
                    abTestExp.strategyKey.equals("sec_a")) {
                maxVisibleCount = 3;
            } else if (abTestExp.strategyKey.equals("sec_b") || abTestExp.strategyKey.equals("sec_c")) {
                maxVisibleCount = 4;
            } else {
                maxVisibleCount = 3;
            }
        }

        public int getMaxVisibleCount() {
            // Holds 0 only before the slot count is first resolved, since resolveMaxCount never
            // assigns 0.
            if (maxVisibleCount == 0) {
                resolveMaxCount();
            }
            return maxVisibleCount;
        }

        public final void onItemClick(GoodsHolder holder, int position, View view) {

            trackClick(holder, position);
            // Opens the same page whichever item is tapped, using the item view's context.
            Router.open(AppConfig.get().wxMallHost() + "m/seckill", holder.goodsView.getContext());
        }
    }

    /**
     * Only these two view types exist; getItemViewType picks one by whether the entry is null.
     */
    private static final int TYPE_FOOT = 1;
    private static final int TYPE_GOODS = 0;
}
