/*
 * Shows a centered agreement dialog with scrollable HTML content and reports the user's choice to
 * a callback as a Boolean. A caller sets the callback with setResultCallback, then calls
 * showAgreement with the text. The agree button dismisses and passes true; the disagree button
 * dismisses and passes false. The three text views are filled by
 * PrePayAgreementDialog_ViewBinding, which initViews relies on when it wires their listeners.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import rx.functions.Action1;

public class PrePayAgreementDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Optional; when null, both buttons still dismiss the dialog but report no choice.
     */
    private Action1<Boolean> resultCallback;

    public PrePayAgreementDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prepayment_agreement;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogWidth() {
        // Screen width minus 43dp on each side; if dpToPx returns 129 for 43dp on a 1080px screen,
        // the width is 1080 - 258 = 822.
        return super.getScreenWidth() - DensityUtils.dpToPx(getContext(), 43.0F) * 2;
    }

    @Override
    public void initViews() {
        // The back key and outside touches are disabled, so the dialog closes through one of the
        // two buttons or a direct dismiss() call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Lets long agreement text scroll inside the view when it exceeds the wrap_content height.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvAgree.setOnClickListener(v -> {
            // Dismissal comes before the callback, so anything the callback opens runs after this
            // dialog has started closing.
            dismiss();
            Optional.ofNullable(resultCallback).ifPresent(callback -> dispatchAgree(callback));
        });
        tvDisagree.setOnClickListener(v -> {
            dismiss();
            Optional.ofNullable(resultCallback).ifPresent(callback -> dispatchDisagree(callback));
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ReportUtils.reportView(this, "", "", null);
            }
        });
    }

    /**
     * Passes true for agree; dispatchDisagree passes false, which is the only way a false result
     * is sent.
     */
    private static final void dispatchAgree(Action1 action) {
        action.call(true);
    }

    private static final void dispatchDisagree(Action1 action) {
        action.call(false);
    }

    public void setResultCallback(Action1<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * The text is set after show(); it is passed to the UiUtils helper as HTML with the flag true.
     */
    public void showAgreement(String content) {
        show();
        UiUtils.setHtmlTextLinkable(tvContent, content, true);
    }
}
