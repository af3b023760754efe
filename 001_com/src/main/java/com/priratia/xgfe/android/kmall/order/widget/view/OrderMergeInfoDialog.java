/*
 * Shows a centered dialog that lists goods groups from a KMOrderMergeInfo and offers two buttons,
 * each reporting a click under page_order_confirm and dismissing the dialog. Callers hand data to
 * setMergeInfo, which shows the dialog, fills the title and list when present, and reports a page
 * view. initViews wires both buttons through ClickUtils, with RxLogger-wrapped handlers; the
 * "again" button also finishes the activity passed to the constructor. Width is a fraction of the
 * screen width, and height is a fixed ratio of that width.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;

import com.meituan.peacock.widget.button.PckButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.order.adapter.OrderGoodsGroupAdapter;
import com.priratia.xgfe.android.kmall.repo.http.order.KMOrderMergeInfo;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickUtils;

public class OrderMergeInfoDialog extends BaseDialog {

    /**
     * Each PatchProxy.isSupport check below consults this hook; on a redirect, accessDispatch runs
     * instead and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_order_merge_info_title)
    public FontScaleTextView tvTitle;

    @BindView(R.id.rv_goods_list)
    public RecyclerView recyclerView;

    @BindView(R.id.btn_order_again)
    public PckButton btnOrderAgain;

    @BindView(R.id.btn_order_continue)
    public PckButton btnOrderContinue;

    /**
     * Holds the last non-null data given to setMergeInfo.
     */
    public KMOrderMergeInfo mergeInfo;

    /**
     * Kept so the "again" path can finish its owner; it is null-checked before use.
     */
    public Activity activity;

    public OrderMergeInfoDialog(Activity owner) {
        super(owner);
        this.activity = owner;
    }

    public void setMergeInfo(KMOrderMergeInfo mergeInfo) {
        if (PatchProxy.isSupport(new Object[]{mergeInfo},
                this,
                changeQuickRedirect,
                false,
                "8b9d8d9efbd66af63058c1c435d30405",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mergeInfo},
                    this,
                    changeQuickRedirect,
                    false,
                    "8b9d8d9efbd66af63058c1c435d30405");
            return;
        }
        // Null data returns before show(), so nothing is displayed and no page view is reported.
        if (mergeInfo == null) {
            return;
        }
        show();
        this.mergeInfo = mergeInfo;

        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mergeInfo.title)) {
            TextViewUtils.setText(tvTitle, mergeInfo.title);
        }

        // With no goods groups, no adapter is attached on this call.
        if (CollectionUtils.isNotEmpty(mergeInfo.goodsGroupList)) {
            //set up goods adapter.
            OrderGoodsGroupAdapter adapter = new OrderGoodsGroupAdapter();
            // Vertical and not reversed, so the groups run top to bottom in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // Data is set after the adapter is attached to the RecyclerView.
            adapter.setData(mergeInfo.goodsGroupList);
        }
        // The page view is reported even when the title and list were skipped.
        reportPageShow();

    }

    @Override
    public void initViews() {
        // Each handler takes the Void click event, and RxLogger wraps it before ClickUtils binds
        // it to its button.
        ClickUtils.bindClick(
                btnOrderAgain,
                RxLogger.wrap(this::onOrderAgainClicked)
        );

        ClickUtils.bindClick(
                btnOrderContinue,
                RxLogger.wrap(this::onOrderContinueClicked)
        );
    }

    public final void onOrderAgainClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid},
                this,
                changeQuickRedirect,
                false,
                "1605f02ee9f19739e32ef6ee8dc70cf8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid},
                    this,
                    changeQuickRedirect,
                    false,
                    "1605f02ee9f19739e32ef6ee8dc70cf8");
            return;
        }
        // The click is reported before the dialog closes and the owner finishes.
        reportClick("b_kuailv_kuqzvwum_mc");
        dismiss();
        // The owner is finished only when one was given.
        if (activity != null) {
            activity.finish();
        }
    }

    public final void onOrderContinueClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid},
                this,
                changeQuickRedirect,
                false,
                "482f517c50d8cb756b58ccb8b4c7ac54",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid},
                    this,
                    changeQuickRedirect,
                    false,
                    "482f517c50d8cb756b58ccb8b4c7ac54");
            return;
        }
        // Unlike the "again" handler, this one leaves the owning activity open.
        reportClick("b_kuailv_q7f6hd6u_mc");
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_merge_info;
    }

    @Override
    public int getDialogWidth() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "d8c049974658a4609a18d99a844cb0b3",
                4611686018427387904L)) {
            // A redirect returns the dispatched value, cast to int, as the width.
            return (int) PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "d8c049974658a4609a18d99a844cb0b3");
        }
        // Height follows width, and both truncate. For a screen width of 1080, width is
        // (int)(1080 * 0.773) = 834 and height is (int)(834 * 1.593) = 1328.
        return (int) (getScreenWidth() * 0.773f);
    }

    /**
     * Goes through getDialogWidth, so a redirect of the width also changes the height.
     */
    @Override
    public int getDialogHeight() {
        // Height comes from the dialog width, not the screen height.
        return (int) (this.getDialogWidth() * 1.593f);
    }

    @Override
    public int getGravity() {
        // The dialog is centered both horizontally and vertically.
        return Gravity.CENTER;
    }

    private void reportPageShow() {
        if (PatchProxy.isSupport(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                "33d7beb4aa3a987ce65ab2907637c238",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this,
                    changeQuickRedirect,
                    false,
                    "33d7beb4aa3a987ce65ab2907637c238");
            return;
        }
        // Uses the same page name as reportClick, with a null extra-parameter argument.
        ReportManager.reportView(this, "b_kuailv_ee3sohf7_mv", "page_order_confirm", null);
    }

    private void reportClick(String cid) {
        // Every click report on this dialog goes to page_order_confirm with no extra parameters.
        ReportManager.reportClick(this, cid, "page_order_confirm", null);
    }

}
