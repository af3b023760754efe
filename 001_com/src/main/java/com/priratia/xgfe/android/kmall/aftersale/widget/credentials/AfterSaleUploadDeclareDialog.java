/*
 * Centered dialog that shows a block of text and closes when the tvKnown view is tapped.
 * showContent is the entry point: it shows the dialog and then fills tvContent through UiUtils.
 * initViews connects tvKnown's clicks to onKnownClicked, which dismisses the dialog.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickUtils;

/**
 * 功能描述： 上传约束提示弹框
 */
public class AfterSaleUploadDeclareDialog extends BaseDialog {

    @BindView(R.id.tvContent)
    public TextView tvContent;

    @BindView(R.id.tvKnown)
    public TextView tvKnown;
    /**
     * Read by each PatchProxy.isSupport check; when that check returns true, the method body is
     * skipped in favour of accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AfterSaleUploadDeclareDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_after_sale_upload_declare;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogWidth() {
        // Leaves a 43dp margin on each side; for example, on a 1080px screen where 43dp is 129px,
        // the width is 1080 - 258 = 822px.
        return getScreenWidth() - 2 * DensityUtils.dp2px(getContext(), 43.0f);
    }

    public void showContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "537f79d2404e133775e5e2f5919f1736", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "537f79d2404e133775e5e2f5919f1736");
        } else {
            // The text is set only after show(), so tvContent has to be bound by the time show()
            // returns.
            show();

            UiUtils.setHtmlTextNoLink(tvContent, content);
        }
    }

    @Override
    public void initViews() {
        // Clicks pass through RxLogger.wrap before reaching onKnownClicked.
        ClickUtils.onClick(tvKnown, RxLogger.wrap(this::onKnownClicked));
    }

    /**
     * The Void argument is never read; the click just dismisses the dialog.
     */
    public final void onKnownClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "a629e30ad09845e8a406bbc7eb96a19d", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "a629e30ad09845e8a406bbc7eb96a19d");
        } else {
            dismiss();
        }
    }
}
