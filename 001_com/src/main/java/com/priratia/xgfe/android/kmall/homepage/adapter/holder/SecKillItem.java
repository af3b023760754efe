/*
 * Builds the seckill section of an Epoxy-driven list: the SecKillItem model carries an activity
 * info object and an Action0, and its bind hands both to Holder.bindData. Holder fills in the
 * header (state text, title, countdown and its colours) and, on its first bind, wires a horizontal
 * RecyclerView backed by GoodsAdapter; later binds only swap the adapter's data. GoodsAdapter
 * shows each goods entry through GoodsHolder plus one trailing footer row, reporting an exposure
 * event for each bound goods row and a click event for each tap. Goods taps, the show-more button
 * and dragging past the end of the strip each report an event and open the same seckill web page,
 * built from the environment's mall host. Most methods first ask PatchProxy whether a redirect is
 * installed and, if so, dispatch to it and skip their own body.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.MainTimeCounterView;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestManager;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.RecyclerViewHelper;
import com.priratia.xgfe.android.kmall.homepage.widget.view.SecKillItemView;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public abstract class SecKillItem extends EpoxyModelWithHolder<SecKillItem.Holder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source for both the header and the goods strip, and the only attribute that equals and
     * hashCode compare.
     */
    @EpoxyAttribute
    public KMSecKillActivityInfo info;

    /**
     * Passed to the countdown view when a countdown starts. It is left out of equals and hashCode,
     * so a model that differs only in this action compares equal to the old one during Epoxy's
     * diffing.
     */
    @EpoxyAttribute
    public Action0 action;

    public ABTestManager abTestManager;

    public SecKillItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e20bb18b8334d6d4d028ca6361d8526", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e20bb18b8334d6d4d028ca6361d8526", new Class[0], Void.TYPE);
        } else {
            // Skipped when the constructor is redirected, in which case the field stays null.
            this.abTestManager = ABTestManager.getInstance();
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "a29496ba7946c0c3e5cc184745e19bad", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "a29496ba7946c0c3e5cc184745e19bad", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // Lets the Epoxy base class bind first, then pushes the current info and action into the
        // holder; every rebind repeats both the goods binding and the header binding.
        super.bind(holder);
        holder.bindData(info, action);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b16371555fb8c025fdbbd1256321474a", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b16371555fb8c025fdbbd1256321474a", new Class[]{Object.class}, Boolean.TYPE);
        }
        // Besides identity, the same-class check and super.equals keep Epoxy's own model equality
        // in the comparison, and only info is compared on top of that.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        SecKillItem that = (SecKillItem) o;

        return ObjectUtils.equals(info, that.info);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "391313c69e74c3c3d552888048415935", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "391313c69e74c3c3d552888048415935", new Class[0], Integer.TYPE);
        }
        // Mirrors equals: it starts from the base hash and folds info in with the usual 31
        // multiplier, using 0 for a null info, so models that compare equal also hash alike.
        int result = super.hashCode();
        result = 31 * result + (info != null ? info.hashCode() : 0);
        return result;
    }

    /**
     * Adapter for the horizontal goods strip. goodsList is a private copy of the goods plus one
     * footer slot, and the same state value is passed to every goods row.
     */
    public static final class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Map keys under which the activity title and the session id are reported, in both the
         * exposure events and the click events; they are set once in the constructor.
         */
        public String titleKey;
        public String idKey;
        public List<KMSecKillActivityInfo.SecKillGoodsInfo> goodsList;
        /**
         * Number of goods that must be present before the footer shows and the end-of-strip
         * trigger can fire; 0 means unset and is turned into 4 by getVisibleCount.
         */
        public int visibleCount;
        public int state;

        public GoodsAdapter(List<KMSecKillActivityInfo.SecKillGoodsInfo> originalDataSource, int state) {
            if (PatchProxy.isSupport(new Object[]{originalDataSource, new Integer(state)}, this, changeQuickRedirect, false, "3930dc664061948c157041bb3dc2dd5e", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{originalDataSource, new Integer(state)}, this, changeQuickRedirect, false, "3930dc664061948c157041bb3dc2dd5e", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            } else {
                titleKey = "seckill_title";
                idKey = "seckill_id";
                setData(originalDataSource, state);
            }
        }

        /**
         * Called from onBindViewHolder on every bind of a goods row, so a row that is scrolled out
         * and back in is reported again.
         */
        private void reportExpose(GoodsHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "497d4026690cf414dc97d24b72bb07cf", 4611686018427387904L, new Class[]{GoodsHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "497d4026690cf414dc97d24b72bb07cf", new Class[]{GoodsHolder.class}, Void.TYPE);
                return;
            }
            try {
                // The payload is nested under the key "custom". Any RuntimeException thrown while
                // building it, such as one from a goods entry without seckill info, is logged at
                // warn level and the event is dropped, so binding continues.
                Map<String, Object> custom = new HashMap<>();
                custom.put("csu_id", holder.goodsInfo.getCsuCode());
                custom.put(titleKey, holder.goodsInfo.getSecKillInfo().title);
                custom.put(idKey, holder.goodsInfo.getSecKillInfo().secKillSessionId);
                Map<String, Object> val = new HashMap<>();
                val.put("custom", custom);

                ReportManager.moduleView(this, "b_x3d2frbl", "page_csu_list", val);
            } catch (RuntimeException e) {
                LogHelper.getInstance().log(Logger.Level.W, "秒杀活动曝光埋点异常");
            }
        }

        /**
         * Builds the same payload as reportExpose plus csu_index, the adapter position captured
         * when the row was bound; for example, the third goods entry reports index 2.
         */
        private void reportClick(GoodsHolder holder, int index) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(index)}, this, changeQuickRedirect, false, "484581614f3df24d3f820d5d17751c9a", 4611686018427387904L, new Class[]{GoodsHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(index)}, this, changeQuickRedirect, false, "484581614f3df24d3f820d5d17751c9a", new Class[]{GoodsHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            try {
                Map<String, Object> custom = new HashMap<>();
                custom.put("csu_id", holder.goodsInfo.getCsuCode());
                custom.put("csu_index", index);
                custom.put(titleKey, holder.goodsInfo.getSecKillInfo().title);
                custom.put(idKey, holder.goodsInfo.getSecKillInfo().secKillSessionId);
                Map<String, Object> val = new HashMap<>();
                val.put("custom", custom);
                ReportManager.moduleClick(this, "b_hmelats7", "page_csu_list", val);
            } catch (RuntimeException e) {
                LogHelper.getInstance().log(Logger.Level.W, "秒杀活动点击埋点异常");
            }
        }


        /**
         * Copies the incoming list so later changes by the caller do not reach the adapter; a null
         * list leaves only the footer, giving an item count of 1. After the constructor, callers
         * must notify the adapter themselves, as bindGoods does on rebinds.
         */
        private void setData(List<KMSecKillActivityInfo.SecKillGoodsInfo> originalDataSource, int state) {
            if (PatchProxy.isSupport(new Object[]{originalDataSource, new Integer(state)}, this, changeQuickRedirect, false, "00ec71b71112d18ba3fc75d6d1c32d43", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{originalDataSource, new Integer(state)}, this, changeQuickRedirect, false, "00ec71b71112d18ba3fc75d6d1c32d43", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.goodsList = originalDataSource == null ? new ArrayList<>() : new ArrayList<>(originalDataSource);
            // trailing null entry is the footer placeholder
            this.goodsList.add(null);
            this.state = state;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fc0c847dc5395ad4d5e3ff8cb1426b4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fc0c847dc5395ad4d5e3ff8cb1426b4", new Class[0], Integer.TYPE);
            }
            // Counts the footer slot too, so the result is the number of goods plus one.
            return goodsList.size();
        }

        /**
         * Goods rows get their data, a click handler and an exposure report. The footer is hidden
         * when the goods count (item count minus the footer) is below getVisibleCount: 3 goods
         * give a count of 4 and 3 < 4 hides it, while 5 goods give 5 < 4, which fails, so it
         * shows. Visibility is set both ways because footer holders are recycled.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "624647228bdc59e8a0260b4dd7ff473e", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "624647228bdc59e8a0260b4dd7ff473e", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The click listener is replaced on every bind and captures this position, which
            // becomes the csu_index of the click event.
            if (holder instanceof GoodsHolder) {
                GoodsHolder h = (GoodsHolder) holder;
                h.goodsView.setOnClickListener(v -> onGoodsClick(h, position, v));
                h.bind(goodsList.get(position), state);
                reportExpose(h);
            } else if (holder instanceof FootViewHolder) {
                //假如footview并不显示，提前进行重用处理
                holder.itemView.setVisibility(getItemCount() - 1 < getVisibleCount() ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Reports the click first, then opens the mall host plus m/seckill in a web view; the
         * destination is the same for every goods row, and only the row's context is used to open
         * it.
         */
        public final void onGoodsClick(GoodsHolder h, int position, View view) {
            if (PatchProxy.isSupport(new Object[]{h, new Integer(position), view}, this, changeQuickRedirect, false, "51b440fc455b469b43f0e7fa4c877d99", 4611686018427387904L, new Class[]{GoodsHolder.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{h, new Integer(position), view}, this, changeQuickRedirect, false, "51b440fc455b469b43f0e7fa4c877d99", new Class[]{GoodsHolder.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            reportClick(h, position);
            //goto seckill page
            String wxUrl = KmEnvConfig.env().wxMallHost() + "m/seckill";
            XGRouterHelps.getInstance().routeToKNBWebView(wxUrl, h.goodsView.getContext());
        }

        /**
         * Lazily replaces an unset (zero) count with 4; any non-zero value that was set is kept.
         */
        public int getVisibleCount() {
            if (visibleCount == 0) {
                visibleCount = 4;
            }
            return visibleCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4779cb2cee6c14144f383a72f730c430", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4779cb2cee6c14144f383a72f730c430", new Class[]{Integer.TYPE}, Integer.TYPE);
            }
            // Code 1 marks the null footer slot and code 0 marks a goods entry; onCreateViewHolder
            // relies on these codes and builds a footer for any non-zero type.
            if (goodsList.get(position) == null) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "7f48bbe3e5b5a4a40acbcf37eed64365", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "7f48bbe3e5b5a4a40acbcf37eed64365", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            // Goods rows are built in code as SecKillItemView so GoodsHolder can keep a typed
            // reference. The footer is inflated without a parent, so the layout_ attributes on its
            // root in the XML are not applied.
            if (viewType == 0) {
                return new GoodsHolder(new SecKillItemView(parent.getContext()));
            } else {
                return new FootViewHolder(View.inflate(parent.getContext(), R.layout.seckill_goods_list_footview, null));
            }
        }
    }

    /**
     * Keeps the typed goods view and the entry last bound to it; reportExpose and reportClick read
     * goodsInfo, so bind must run before them.
     */
    private static class GoodsHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SecKillItemView goodsView;
        public KMSecKillActivityInfo.SecKillGoodsInfo goodsInfo;

        public GoodsHolder(View view) {
            super(view);
            // goodsView stays null if the view is not a SecKillItemView or the constructor is
            // redirected; bind checks for this and only logs a warning.
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "310275465c1456ca1d90d058665ffaa2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "310275465c1456ca1d90d058665ffaa2", new Class[]{View.class}, Void.TYPE);
            } else if (view instanceof SecKillItemView) {
                goodsView = (SecKillItemView) view;
            }
        }

        public void bind(KMSecKillActivityInfo.SecKillGoodsInfo info, int state) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(state)}, this, changeQuickRedirect, false, "95b3521fc2f21c4e6522ca94eec06b9e", 4611686018427387904L, new Class[]{KMSecKillActivityInfo.SecKillGoodsInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(state)}, this, changeQuickRedirect, false, "95b3521fc2f21c4e6522ca94eec06b9e", new Class[]{KMSecKillActivityInfo.SecKillGoodsInfo.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Stored even when the view is missing, so the report methods still find the
                // entry.
                this.goodsInfo = info;
                if (goodsView != null) {
                    goodsView.bind(info, state);
                } else {
                    LogHelper.getInstance().log(Logger.Level.W, "秒杀绑定商品时itemView is null.");
                }

            }
        }
    }

    /**
     * 占位view holder
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }


    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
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

        @BindView(R.id.secKill_show_more)
        public LinearLayout secKillShowMore;

        /**
         * Last colours applied to the countdown view by styleTitle; they are only updated for
         * states 0 and 1.
         */
        public int timeColor, backgroundColor;

        /**
         * Created by the first bindGoods and reused afterwards; whether it is null decides if
         * bindGoods sets up the strip or only refreshes its data.
         */
        public GoodsAdapter goodsAdapter;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07e1a2d6a82d158dcd143c6417387b2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07e1a2d6a82d158dcd143c6417387b2d", new Class[0], Void.TYPE);
            }
        }


        /**
         * mRecyclerView is used right after super.bindView, so that call is relied on to have
         * filled the bound fields. Turning off focus in touch mode keeps the nested list from
         * taking focus when it is touched.
         */
        @Override
        public void bindView(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6672ebbe3716fbf8d679c36548b1d295", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6672ebbe3716fbf8d679c36548b1d295", new Class[]{View.class}, Void.TYPE);
                return;
            }
            super.bindView(view);
            mRecyclerView.setFocusableInTouchMode(false);
        }

        /**
         * 显示秒杀信息
         *
         * @param state 0未开始，1正在秒杀，2本场已结束，3已下架
         */
        private void showState(int state) {
            if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "31cb613d9b906d5864316d3ea237651a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "31cb613d9b906d5864316d3ea237651a", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }

            // Made visible first because state 2 hides the counter; without this step, a holder
            // once bound in state 2 would keep the counter hidden in later states.
            tcv.setVisibility(View.VISIBLE);

            // bindTitle reads back the text set here to build the title. For a state outside 0 to
            // 3, the text from the previous bind is left as it was.
            if (state == 0) {
                stateTV.setText("开始");
            } else if (state == 1) {
                stateTV.setText("结束");
            } else if (state == 2) {
                stateTV.setText("本场已结束");
                tcv.stopCountdown();
                tcv.setVisibility(View.GONE);
            } else if (state == 3) {
                stateTV.setText("已下架");
            }
        }

        private void bindGoods(KMSecKillActivityInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "117fac7f2f10b4780f2093e99d59596f", 4611686018427387904L, new Class[]{KMSecKillActivityInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "117fac7f2f10b4780f2093e99d59596f", new Class[]{KMSecKillActivityInfo.class}, Void.TYPE);
                return;
            }
            // On the first bind this sets up a horizontal layout, the adapter and the scroll
            // listener once; later binds take the else branch and only replace data, so the
            // listener and helper are not added twice. info must be non-null here because its
            // fields are read directly.
            if (goodsAdapter == null) {
                LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(lm);
                goodsAdapter = new GoodsAdapter(info.getSecKillGoodsList(), info.state);
                // Removes any existing scroll and fling listeners before this holder adds its own
                // listener and attaches RecyclerViewHelper below.
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.setOnFlingListener(null);
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    public ChangeQuickRedirect changeQuickRedirect;
                    // Latest state reported by onScrollStateChanged; onScrolled uses it so that
                    // only a drag by the user triggers.
                    public int scrollState;
                    // Latch that allows one openMore each time the end of the strip is reached; it
                    // resets once the last item is no longer visible.
                    private boolean hasTriggered = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "35641de854c3a1bd965b0819934315b1", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "35641de854c3a1bd965b0819934315b1", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        super.onScrollStateChanged(recyclerView, newState);
                        scrollState = newState;
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "4a43e23e1b4f4488dea01f6aba8c3773", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "4a43e23e1b4f4488dea01f6aba8c3773", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        super.onScrolled(recyclerView, dx, dy);

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastVisibleIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            // Falls back to 3 if the adapter field is null.
                            int visibleItemCount = goodsAdapter != null ? goodsAdapter.getVisibleCount() : 3;
                            // Fires when the last visible position is the footer slot and lies
                            // past the first visibleCount positions. Example: 6 goods plus the
                            // footer make 7 items, and reaching index 6 while dragging, with 6 >
                            // 3, opens the page once. With 3 goods the footer index is 3, and 3 >
                            // 3 fails, which matches the hidden footer.
                            if (lastVisibleIndex == layoutManager.getItemCount() - 1 && lastVisibleIndex > visibleItemCount - 1) {
                                if (!hasTriggered && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    //触摸手机后触发
                                    openMore();
                                    hasTriggered = true;
                                }
                            } else {
                                hasTriggered = false;
                            }
                        }
                    }
                });
                RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper();
                recyclerViewHelper.attachToRecyclerView(mRecyclerView);
                mRecyclerView.setAdapter(goodsAdapter);
            } else {
                // setData rebuilds the copied list with its footer, and the full notify rebinds
                // every visible row, which also reports exposure again for each bound goods row.
                goodsAdapter.setData(info.getSecKillGoodsList(), info.state);
                goodsAdapter.notifyDataSetChanged();
            }
        }

        private void bindTitle(KMSecKillActivityInfo info, Action0 action) {
            if (PatchProxy.isSupport(new Object[]{info, action}, this, changeQuickRedirect, false, "ef3008e0acd0f2f246a6feafec48a0ea", 4611686018427387904L, new Class[]{KMSecKillActivityInfo.class, Action0.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, action}, this, changeQuickRedirect, false, "ef3008e0acd0f2f246a6feafec48a0ea", new Class[]{KMSecKillActivityInfo.class, Action0.class}, Void.TYPE);
                return;
            }
            // Hides the section when info is null or ListUtils rejects the goods list, or when
            // ListUtils.size reports no entries; otherwise it shows the section and fills the
            // header.
            if (info != null && ListUtils.isNotNull(info.getSecKillGoodsList())) {
                if (ListUtils.size(info.getSecKillGoodsList()) <= 0) {
                    secKillLayout.setVisibility(View.GONE);
                    return;
                }
                secKillLayout.setVisibility(View.VISIBLE);
                // showState must run before the format call below, because that call reads the
                // state text it sets; for example, title T in state 1 gives 距T结束.
                showState(info.state);
                activityTitle.setText(String.format("距%s%s", info.title, stateTV.getText()));
                // styleTitle may overwrite the title just built, as in state 2, where the title
                // becomes the state text alone.
                styleTitle(info.state);

                // Hidden but still taking up its space; its text serves only as input for the
                // title.
                stateTV.setVisibility(View.INVISIBLE);

                // A positive start countdown takes priority over the end countdown. When neither
                // is positive, no countdown is started here, and showState stops a running one
                // only in state 2.
                if (info.startCountDown > 0) {
                    tcv.start(info.startCountDown, action);
                } else if (info.endCountDown > 0) {
                    tcv.start(info.endCountDown, action);
                }
            } else {
                secKillLayout.setVisibility(View.GONE);
            }
            // Set on every path, including the one that hides the section.
            secKillShowMore.setOnClickListener(v -> onShowMoreClick(info, v));
        }

        public final void onShowMoreClick(KMSecKillActivityInfo info, View view) {
            if (PatchProxy.isSupport(new Object[]{info, view}, this, changeQuickRedirect, false, "b3644549a25545c542ec942a705705f1", 4611686018427387904L, new Class[]{KMSecKillActivityInfo.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, view}, this, changeQuickRedirect, false, "b3644549a25545c542ec942a705705f1", new Class[]{KMSecKillActivityInfo.class, View.class}, Void.TYPE);
                return;
            }
            // Any Exception thrown while reporting is swallowed, so the navigation below still
            // happens.
            try {
                Map<String, Object> val = new HashMap<>();
                val.put("secKill_Title", info.title);
                val.put("seckill_id", info.secKillSessionId);

                Map<String, Object> custom = new HashMap<>();
                custom.put("custom", val);

                ReportManager.moduleClick(this, "b_ebd4dj8o", "page_csu_list", custom);
            } catch (Exception e) {
            }

            // Same destination as a goods tap: the mall host plus m/seckill, opened in a web view
            // from this holder's context.
            String wxUrl = KmEnvConfig.env().wxMallHost() + "m/seckill";
            XGRouterHelps.getInstance().routeToKNBWebView(wxUrl, itemView.getContext());

        }

        /**
         * 打开秒杀页面
         */
        private void openMore() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5d8deebe86683e9a5d706bd0bdfb03f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5d8deebe86683e9a5d706bd0bdfb03f", new Class[0], Void.TYPE);
                return;
            }
            // Reports a view event with no payload, then opens the same seckill page as the
            // clicks; within this code it is reached only from the scroll listener's end-of-strip
            // trigger.
            ReportManager.moduleView(this, "b_erv4ridj", "page_csu_list", null);

            String wxUrl = KmEnvConfig.env().wxMallHost() + "m/seckill";
            XGRouterHelps.getInstance().routeToKNBWebView(wxUrl, itemView.getContext());
        }

        /**
         * 设置标题样式
         *
         * @param state 活动状态 0:未开始；1：正在秒杀；2：本场秒杀已结束
         */
        private void styleTitle(int state) {
            if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "30a593a236d2a2879ddd3de6134feff3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "30a593a236d2a2879ddd3de6134feff3", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // States 0 and 1 keep the title text and switch the title shade, the counter outline
            // and the counter colours: blue tones for 0, the primary colour for 1, and white
            // backgrounds for both. State 2 replaces the title with the state text and greys it
            // out. Any other state changes nothing, so the styling from the previous bind stays.
            if (state == 0) {
                //活动未开始
                activityTitle.setText(activityTitle.getText());
                activityTitle.setBackgroundResource(R.drawable.shape_seckilltitle_shade_blue);
                tcv.setBackgroundResource(R.drawable.shape_time_outline_blue);

                timeColor = getContext().getResources().getColor(R.color.color_ff6770ff);
                backgroundColor = getContext().getResources().getColor(R.color.color_white);

                tcv.setTimeColor(timeColor);
                tcv.setSymbolColor(timeColor);
                tcv.setSymbolBackGroundColor(backgroundColor);
                tcv.setTimeBackGroundColor(backgroundColor);

            } else if (state == 2) {
                //本场秒杀已结束
                activityTitle.setText(stateTV.getText());
                activityTitle.setBackgroundResource(R.drawable.shape_seckilltitle_shade_gray);
            } else if (state == 1) {
                //活动正在进行中
                activityTitle.setText(activityTitle.getText());
                activityTitle.setBackgroundResource(R.drawable.shape_seckilltitle_shade);
                tcv.setBackgroundResource(R.drawable.shape_time_outline_red);

                timeColor = getContext().getResources().getColor(R.color.primary);
                backgroundColor = getContext().getResources().getColor(R.color.color_white);

                tcv.setTimeColor(timeColor);
                tcv.setSymbolColor(timeColor);
                tcv.setSymbolBackGroundColor(backgroundColor);
                tcv.setTimeBackGroundColor(backgroundColor);
            }
        }

        /**
         * Called from SecKillItem.bind on every bind with the model's current attributes; the
         * goods strip is refreshed before the header.
         */
        private void bindData(KMSecKillActivityInfo info, Action0 action) {
            if (PatchProxy.isSupport(new Object[]{info, action}, this, changeQuickRedirect, false, "a53d3b8c53f68bbcf7da8c538d3040e8", 4611686018427387904L, new Class[]{KMSecKillActivityInfo.class, Action0.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, action}, this, changeQuickRedirect, false, "a53d3b8c53f68bbcf7da8c538d3040e8", new Class[]{KMSecKillActivityInfo.class, Action0.class}, Void.TYPE);
                return;
            }
            bindGoods(info);
            bindTitle(info, action);
        }
    }
}
