/*
 * Deprecated popup that shows a promotion in a ContinuousBuyView and reports its exposure and
 * clicks. bindData fills the child view, wires its close and detail buttons to onCloseClick and
 * onDetailClick with the same data captured, and reports a module view. Each click handler
 * dismisses the pop and reports a click carrying the promotion id. Closing and each shouldShow
 * check also post a new empty Object to ContinuousBuyManager2. continuousBuyView is injected by
 * ContinuousBuyActivityPopView_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ContinuousBuyManager2;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui.ContinuousBuyView;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 连续购活动弹窗
 */
@Deprecated
public class ContinuousBuyActivityPopView extends BasePopView<KMResContinuousBuy.Data> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the generated binding and cleared by its unbind; bindData dereferences it, so it must
     * be bound first.
     */
    @BindView(R.id.view_continuous_buy)
    public ContinuousBuyView continuousBuyView;

    public ContinuousBuyActivityPopView(Context context, KMResContinuousBuy.Data data) {
        super(context, data);
        if (PatchProxy.isSupport(new Object[]{context, data}, this, changeQuickRedirect, false, "0b1b4237d3a1f7a5d870f5d60b1e53ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, this, changeQuickRedirect, false, "0b1b4237d3a1f7a5d870f5d60b1e53ce");
        }
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_continuous_buy_activity_pop;
    }

    @Override
    public int getPriority() {
        return 150;
    }

    /**
     * Reports a view event on each call, so binding twice reports twice. Both listeners capture
     * this call's data, not a field.
     */
    @Override
    public void bindData(KMResContinuousBuy.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6cf5551ab46b834d430c1cfa9ffd3bdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6cf5551ab46b834d430c1cfa9ffd3bdc");
            return;
        }

        continuousBuyView.bindData(data);
        continuousBuyView.setOnClickCloseListener(v -> onCloseClick(data, v));
        continuousBuyView.setOnClickDetailListener(v -> onDetailClick(data, v));
        reportView(data);
    }

    /**
     * Dismisses first, then posts the empty event, then reports the click with the close event id.
     */
    public final void onCloseClick(KMResContinuousBuy.Data data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "f759693ce6db6128283fd0e9e0af5ae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "f759693ce6db6128283fd0e9e0af5ae3");
            return;
        }
        dismiss();
        ContinuousBuyManager2.getInstance().post(new Object());
        reportClick("b_kuailv_hxf7i594_mc", data);
    }

    /**
     * Unlike onCloseClick, posts nothing to ContinuousBuyManager2; it records the detail click
     * with HomeTracker, dismisses and reports.
     */
    public final void onDetailClick(KMResContinuousBuy.Data data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "4c1d4efa10160ee45b9cd275c0e17dab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "4c1d4efa10160ee45b9cd275c0e17dab");
            return;
        }
        HomeTracker.getInstance().onContinuousBuyDetailClick();
        dismiss();
        reportClick("b_kuailv_8w75k3nd_mc", data);
    }

    /**
     * Builds the extra data as {"custom": {"promotion_id": id}} on page "page_csu_list". Any
     * exception, including one from data.getId(), is caught and logged so reporting cannot break
     * the click handler.
     */
    private void reportClick(String mc, KMResContinuousBuy.Data data) {
        if (PatchProxy.isSupport(new Object[]{mc, data}, this, changeQuickRedirect, false, "d6a900f71b5515e08fe7890892f70d42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mc, data}, this, changeQuickRedirect, false, "d6a900f71b5515e08fe7890892f70d42");
            return;
        }
        try {
            Map<String, Object> custom = new HashMap<>(1);
            custom.put("promotion_id", data.getId());
            Map<String, Object> val_cid = new HashMap<>(1);
            val_cid.put("custom", custom);
            ReportHelper.reportModuleClick(this, mc, "page_csu_list", val_cid);
        } catch (Exception e) {
            LogUtils.error(e, "ContinuousBuyActivityPopView reportMC error");
        }
    }

    /**
     * Same payload shape as reportClick, with a fixed view event id; failures are logged and
     * swallowed.
     */
    private void reportView(KMResContinuousBuy.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3678e587bca01da324eae315246c8780", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3678e587bca01da324eae315246c8780");
            return;
        }
        try {
            Map<String, Object> custom = new HashMap<>(1);
            custom.put("promotion_id", data.getId());
            Map<String, Object> val_cid = new HashMap<>(1);
            val_cid.put("custom", custom);
            ReportHelper.reportModuleView(this, "b_kuailv_hda362oz_mv", "page_csu_list", val_cid);
        } catch (Exception e) {
            LogUtils.error(e, "ContinuousBuyActivityPopView reportMV error");
        }
    }

    /**
     * Within this class, dismiss is called only from the close and detail handlers.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Keeps the base class's decision unchanged but posts the empty event on every check, whether
     * or not the pop will show. The decision is taken before the post.
     */
    @Override
    public boolean shouldShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "651ef27c17ed60e6e5fdbffc3d470723", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "651ef27c17ed60e6e5fdbffc3d470723");
        }
        boolean showPop = super.shouldShow();
        ContinuousBuyManager2.getInstance().post(new Object());
        return showPop;
    }
}
