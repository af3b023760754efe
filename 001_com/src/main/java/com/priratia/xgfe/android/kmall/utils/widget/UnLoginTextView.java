/*
 * A text view that, when tapped by a logged-out user inside an Activity, shows a login prompt
 * dialog and records reports for the dialog's exposure and for each of its buttons. Every
 * constructor registers the view as its own click listener. The positive button dismisses the
 * dialog, reports, and routes to the login screen through Router, while the negative button
 * dismisses and reports. A tap from a logged-in user, or from a view whose context is not an
 * Activity, does nothing.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

public class UnLoginTextView extends FontScaleTextView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Negative-button handler: dismisses the dialog and reports the cancel. The which value is not
     * used.
     */
    public final void onLoginCancelClick(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, new Integer(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        dialog.dismiss();
        reportLoginCancel(this);
    }

    public final void onLoginConfirmClick(View view, DialogInterface dialog, int which) {
        Object[] objArr = {view, dialog, new Integer(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        dialog.dismiss();
        reportLoginConfirm(this);
        // Starts the login flow with the context of the tapped view, not that of the dialog.
        Router.getInstance().toLogin(view.getContext());
    }

    private void reportLoginConfirm(View view) {
        ReportUtils.report(view, "", null, null);
    }

    private void reportLoginCancel(View view) {
        ReportUtils.report(view, "", null, null);
    }

    private void reportExposure() {
        // Exposure is reported only when ReportBuilder yields a non-empty cid for this view, so a
        // view without one sends no exposure report.
        String cid = ReportBuilder.getInstance().getCid(this);
        if (!TextUtils.isEmpty(cid)) {
            ReportUtils.report(this, "", cid, null);
        }
    }

    public UnLoginTextView(Context context) {
        super(context);
        // Each constructor binds the listener, so a later setOnClickListener call on this view
        // would replace it and disable the login prompt.
        bindClickListener();
    }

    public UnLoginTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClickListener();
    }

    public UnLoginTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindClickListener();
    }

    private void bindClickListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only logged-out users are prompted to log in
        if ((getContext() instanceof Activity) && !UserManager.getInstance().isLogin()) {
            new PeacockDialog.Builder((Activity) getContext()).setMessage("").setCancelable(false).setCanceledOnTouchOutside(true)
                    .setPositiveButton("", (dialog, which) -> onLoginConfirmClick(view, dialog, which))
                    .setNegativeButton("", this::onLoginCancelClick).create().show();
            // Reported after show(), once for each tap that opens the dialog.
            reportExposure();
        }
    }
}
