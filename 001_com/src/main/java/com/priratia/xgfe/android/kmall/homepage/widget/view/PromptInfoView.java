/*
 * Shows a notice row with an icon and a scrolling text for a closing-time message, and reports
 * when the row is seen and when it is tapped. bindData decides whether the row is visible, and
 * only data with a non-empty closing-time message is kept in promptInfo. A tap goes through
 * refresh to onSelfClicked2. That method reports the click and then either opens the data's target
 * URL through the router or, with no URL, pops a dialog that repeats the message. Each method
 * first offers its call to the patch held in patchRedirect, and when the patch takes the call, the
 * rest of that method's body is skipped.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class PromptInfoView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private PromptInfoMarqueeTextView marqueeText;
    private ImageView iconView;
    /**
     * Holds the last data that passed bindData's check and stays null until then. A later bind
     * that hides the row does not clear it.
     */
    private KMResPromptInfo.Data promptInfo;

    /**
     * Chains through the two-argument constructor to the three-argument one, so inflation and
     * click wiring are already done when the patch check below runs.
     */
    public PromptInfoView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aaed14b6cc492055f71dc3d929a9c92b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aaed14b6cc492055f71dc3d929a9c92b");
        }
    }

    public PromptInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da8a2bb15a2369a33877bff3f6e34f35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da8a2bb15a2369a33877bff3f6e34f35");
        }
    }

    public PromptInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "71da4ef66d59837c492127e01ba8b5d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "71da4ef66d59837c492127e01ba8b5d2");
            return;
        }
        // Inflates into this view itself, so the two lookups below search the inflated children.
        // Both ids must exist in view_prompt_info, or bindData would throw on marqueeText.
        LayoutInflater.from(context).inflate(R.layout.view_prompt_info, this);
        marqueeText = (PromptInfoMarqueeTextView) findViewById(R.id.tv_prompt_info);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        // The whole row is the click target. The action is wrapped by RxLogger.wrapAction, and
        // refresh ignores its Void argument and only forwards to onSelfClicked2.
        ViewClickUtils.setOnClick(this, RxLogger.wrapAction(this::refresh));
    }

    public final void refresh(Void t) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "967b41a03ad01a8d583ea9587562e759", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "967b41a03ad01a8d583ea9587562e759");
        } else {
            onSelfClicked2();
        }
    }

    /**
     * 弹出关店提示窗
     */
    private void showClosingTimeDialog() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "703d176dfa6bcb0a0e4ee1f22941bb4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "703d176dfa6bcb0a0e4ee1f22941bb4b");
            return;
        }
        // No dialog appears before a successful bind, for an empty message, or when the view's
        // context is not an Activity (an application context, for instance), because the builder
        // below is given an Activity.
        if (promptInfo == null || TextUtils.isEmpty(promptInfo.getClosingTimeMessage()) || !(getContext() instanceof Activity)) {
            return;
        }
        Activity context = (Activity) getContext();
        // The dialog has one positive button labelled with R.string.know, and it can also be
        // cancelled with back or a touch outside it.
        new PeacockDialog.Builder(context)
                .setMessage((CharSequence) promptInfo.getClosingTimeMessage())
                .setPositiveButton(getResources().getString(R.string.know), PromptInfoView::onKnowClicked)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    /**
     * This method is static, so the method reference handed to the dialog captures no view. It
     * logs the tap and dismisses the dialog whatever button index arrives in which.
     */
    public static final void onKnowClicked(DialogInterface dialog, int which) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "4c068bdff8187603f6d5ba26b20d8ddc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "4c068bdff8187603f6d5ba26b20d8ddc");
            return;
        }
        LogUtils2.logInfo("PromptInfoView showPromptInfoDialog click i know");
        dialog.dismiss();
    }

    public void bindData(KMResPromptInfo.Data promptInfo) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{promptInfo}, this, changeQuickRedirect, false, "233a1eb050a27781d4861b4f48a7ab96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promptInfo}, this, changeQuickRedirect, false, "233a1eb050a27781d4861b4f48a7ab96");
            return;
        }
        // Null data or an empty message hides the row with GONE so it takes no space, and
        // promptInfo keeps its earlier value.
        if (promptInfo == null || TextUtils.isEmpty(promptInfo.getClosingTimeMessage())) {
            setVisibility(View.GONE);
        } else {
            this.promptInfo = promptInfo;
            setVisibility(View.VISIBLE);
            marqueeText.setText(this.promptInfo.getClosingTimeMessage());
            loadIcon(this.promptInfo);
            // An exposure is reported on every valid bind, so binding the same data again reports
            // it again.
            reportBannerEvent(true, promptInfo.getBannerId());
        }
    }

    private void loadIcon(KMResPromptInfo.Data data) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f96bee6c10a261383d211ab485b42ff6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f96bee6c10a261383d211ab485b42ff6");
            return;
        }
        // An empty icon URL shows the bundled announcement drawable. A non-empty URL is loaded by
        // Picasso, which falls back to that same drawable if the load fails.
        if (TextUtils.isEmpty(data.getIcon())) {
            iconView.setImageResource(R.drawable.icon_announcement);
        } else {
            Picasso.with(getContext())
                    .load(data.getIcon())
                    .error(R.drawable.icon_announcement)
                    .into(iconView);
        }
    }

    private void onSelfClicked2() {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e62076125ca99735c2f569a234a7bdce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e62076125ca99735c2f569a234a7bdce");
            return;
        }
        // A tap before any valid bind does nothing, not even a report.
        if (promptInfo != null) {
            LogUtils2.logInfo("PromptInfoView onSelfClicked()");
            reportBannerEvent(false, promptInfo.getBannerId());
            // A target URL takes priority: when one is present the router opens it and no dialog
            // appears.
            if (TextUtils.isEmpty(promptInfo.getTargetUrl())) {
                showClosingTimeDialog();
            } else {
                XGRouterHelps.getInstance().jumpByUrl(getContext(), promptInfo.getTargetUrl());
            }
        }
    }

    /**
     * Sends the payload {"custom": {"banner_id": bannerId}} under the same page id, and isExpose
     * picks the exposure event or the click event. For example, bannerId "12" gives {"custom":
     * {"banner_id": "12"}}, and a null bannerId is stored as a null value, which HashMap accepts.
     */
    private void reportBannerEvent(boolean isExpose, String bannerId) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(isExpose ? (byte) 1 : (byte) 0), bannerId}, this, changeQuickRedirect, false, "1bdb8ea82f9da841d94f6cd7a03beedb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExpose ? (byte) 1 : (byte) 0), bannerId}, this, changeQuickRedirect, false, "1bdb8ea82f9da841d94f6cd7a03beedb");
            return;
        }
        Map<String, String> bid = new HashMap<>(1);
        bid.put("banner_id", bannerId);
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("custom", bid);
        if (isExpose) {
            ReportHelper.reportExposure(this, "b_kuailv_sumd1njx_mv", "page_csu_list", custom);
        } else {
            ReportHelper.reportClick(this, "b_kuailv_sumd1njx_mc", "page_csu_list", custom);
        }
    }
}
