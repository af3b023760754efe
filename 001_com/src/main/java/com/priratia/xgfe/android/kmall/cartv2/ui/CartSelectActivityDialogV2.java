package com.priratia.xgfe.android.kmall.cartv2.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

/**
 * Bottom-anchored dialog. Its views are assigned only by CartSelectActivityDialogV2_ViewBinding,
 * so they stay null until that binding has run.
 */
public class CartSelectActivityDialogV2 extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_confirm)
    public FontScaleTextView tvConfirm;
    @BindView(R.id.list_layout)
    public LinearLayout listLayout;

    @Override
    public void initViews() {
        LogUtils.log("FlowCheckTag:CartSelectActivityDialogV2");
        // This relies on ivClose already being assigned by the binding. If it runs first,
        // bindClick receives a null view.
        ClickLintUtils.bindClick(ivClose, RxLogger.log(this::onCloseClicked));
    }

    public final void onCloseClicked(Void v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch is installed for this method, the patch handles it and dismiss() is
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "daaff1fdb197847bdb950ef3b84740c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "daaff1fdb197847bdb950ef3b84740c6");
            return;
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cart_select_activity_v2;
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    /**
     * Bottom gravity, full width and wrap-content height together give a sheet as wide as the
     * screen and only as tall as its content.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected CartSelectActivityDialogV2() {
        super(null);
    }
}
