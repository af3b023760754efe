/*
 * Shows a same-kind goods section on the goods detail page: a title, an all-items tip and a
 * vertical list, filled by bindData and reported through the Reportable interface. Every
 * constructor ends in the three-argument one, which inflates the layout and calls initViews to set
 * up the list, its adapter and a SameKindScrollListener. bindData must run before clicks or
 * exposure reports do anything useful, since both read the bound data. Exposure is reported at
 * most once per bound data object, because the reported flag lives on that object rather than on
 * the view.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailNavigator;
import com.priratia.xgfe.android.kmall.goodsdetail.adapter.SameKindAdapter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSameKind;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import rx.Subscriber;

public class DetailSameKindLayout extends LinearLayout implements Reportable {
    /**
     * Hot-patch hook: in each method, when PatchProxy.isSupport accepts the call, accessDispatch
     * runs in place of the method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView titleView;
    private TextView allTipView;

    private RecyclerView goodsListView;

    private SameKindAdapter adapter;

    private KMGoodsDetailSameKind sameKind;

    /**
     * Replaced on every bindData call and shared by the title and tip views, so a click on either
     * one opens the same link.
     */
    private Subscriber<Void> clickSubscriber;

    public DetailSameKindLayout(Context context) {
        // Delegates down the constructor chain, so inflation has already happened before the patch
        // check below runs.
        this(context, null);
        Object[] os = {context};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "54629ff84c3dc42fc0bb09f03b9f9a49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "54629ff84c3dc42fc0bb09f03b9f9a49");
        }
    }

    public DetailSameKindLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] os = {context, attrs};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "03fe6eccd6d992cb8e7e6abde11dab46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "03fe6eccd6d992cb8e7e6abde11dab46");
        }
    }

    public DetailSameKindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        // If this call is patched, the layout is not inflated and initViews is skipped, which
        // leaves the child view fields null.
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "6552390b2f3e6e06d408dd9c343dec63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "6552390b2f3e6e06d408dd9c343dec63");
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_samekind, this);
            initViews(context);
        }
    }

    private void initViews(Context context) {
        Object[] os = {context};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "392f4f1e1c70c8920e5d9a48b7908921", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "392f4f1e1c70c8920e5d9a48b7908921");
        } else {
            titleView = (TextView) findViewById(R.id.tv_title);
            allTipView = (TextView) findViewById(R.id.tv_all_tip);
            goodsListView = (RecyclerView) findViewById(R.id.rv_goods_list);

            goodsListView.setFocusableInTouchMode(false);

            goodsListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new SameKindAdapter();
            goodsListView.setAdapter(adapter);

            // On each scroll, the listener reports exposure for the visible children that
            // implement Reportable.
            goodsListView.addOnScrollListener(new SameKindScrollListener(this));
        }
    }

    public void bindData(KMGoodsDetailSameKind sameKind) {
        Object[] os = {sameKind};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "fe2fdeef0307897988b33d4afb310550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "fe2fdeef0307897988b33d4afb310550");
        } else {
            this.sameKind = sameKind;

            // The lambda captures the sameKind argument, so a click always routes with the data of
            // the bind that created this subscriber.
            clickSubscriber = RxLogger.createSubscriber(aVoid -> onItemClick(sameKind, aVoid));

            ViewClickUtils.bindClick(titleView, clickSubscriber);

            ViewClickUtils.bindClick(allTipView, clickSubscriber);

            // sameKind must not be null, because getTitle is called on it unconditionally.
            titleView.setText(sameKind.getTitle());
            // With an empty goods list the list is hidden and a plain white background is used.
            // Otherwise the adapter gets the whole sameKind object and the gradient background is
            // shown. The title stays visible in both cases.
            if (ListUtils.isEmpty(sameKind.getGoodsList())) {
                goodsListView.setVisibility(View.GONE);
                setBackgroundResource(R.drawable.bg_color_white);
            } else {
                goodsListView.setVisibility(View.VISIBLE);
                adapter.setData(sameKind);
                setBackgroundResource(R.drawable.bg_fff6cf_fffff_gradient);
            }
        }
    }

    @Override
    public boolean isReported() {
        Object[] os = new Object[0];
        // Returns false when nothing has been bound yet. Otherwise it returns the bound object's
        // reported flag, read through the static isReported.
        return PatchProxy.isSupport(os, this, patchRedirect, false, "b2655fff56a0b31eba2cba0da5f0fde5", 4611686018427387904L)
                ? ((Boolean) PatchProxy.accessDispatch(os, this, patchRedirect, false, "b2655fff56a0b31eba2cba0da5f0fde5"))
                .booleanValue()
                : Optional.ofNullable(sameKind).map(DetailSameKindLayout::isReported).orElse(false);
    }


    public final void onItemClick(KMGoodsDetailSameKind kind, Void aVoid) {
        Object[] os = {kind, aVoid};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "14db876aaa57f0eee5781b0b164c3bbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "14db876aaa57f0eee5781b0b164c3bbf");
        } else {
            // Navigates to the item's link first, then sends the click report with its group id
            // and chengZaiCsuId.
            XGRouterHelps.getInstance().jumpByUrlWhenErrorDoNothing(getContext(), kind.getLink());
            GoodsDetailNavigator.reportSameKindClick(this, kind.getGroupId(), kind.chengZaiCsuId);
        }
    }

    @Override
    public void reportExposure() {
        Object[] os = new Object[0];
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "ca53d8a7826efe16e3c5d33aa89e0587", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "ca53d8a7826efe16e3c5d33aa89e0587");
        } else if (sameKind != null && !sameKind.reported) {
            // The flag is set before reporting, so repeated calls, such as one per scroll event,
            // send a single exposure for this object. Binding a different object allows another
            // report.
            sameKind.reported = true;
            GoodsDetailNavigator.reportSameKindExposure(this, sameKind.getGroupId(), sameKind.chengZaiCsuId);
        }
    }

    /**
     * No null check here: the instance isReported only calls it with a non-null object.
     */
    public static final boolean isReported(KMGoodsDetailSameKind sameKind) {
        Object[] os = {sameKind};
        return PatchProxy.isSupport(os, null, patchRedirect, true, "a60221675097dedd3da70780a11b0e31", 4611686018427387904L)
                ? ((Boolean) PatchProxy.accessDispatch(os, null, patchRedirect, true, "a60221675097dedd3da70780a11b0e31"))
                .booleanValue()
                : sameKind.reported;
    }
}
