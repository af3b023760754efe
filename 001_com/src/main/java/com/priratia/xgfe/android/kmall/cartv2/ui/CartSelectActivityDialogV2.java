/*
 * Shows a full-width bottom sheet that lists a cart goods' activities as single-choice rows and
 * reports a newly picked activity to a listener. The overridden getters supply the layout, a
 * bottom animation style, bottom gravity, full width and wrap-content height. initViews and
 * setData both need the bound views (ivClose, tvConfirm, listLayout). setData rebuilds the rows,
 * sets pickedActivity to the activity the goods already takes, and wires the confirm button. A row
 * tap moves the pick and the highlight; confirm reports only a changed pick, and both confirm and
 * close dismiss the dialog.
 */
package com.priratia.xgfe.android.kmall.cartv2.ui;

import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import android.widget.TextView;
import android.text.TextUtils;
import android.content.Context;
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

public class CartSelectActivityDialogV2 extends BaseDialog {
    /**
     * Robust's patch hook; onCloseClicked hands its call to a loaded patch through it.
     */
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
        ClickLintUtils.bindClick(ivClose, RxLogger.log(this::onCloseClicked));
    }

    public final void onCloseClicked(Void v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch covers this method, the patch runs in place of the body and the dialog is
        // not dismissed here.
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

    /** An activity of the goods picked (selected true) in the dialog. */
    public interface OnActivitySelectedListener {
        void onActivitySelected(CartCsuGoodsData csuData, CartCsuGoodsData.ActivityInfo activityInfo, boolean selected);
    }

    public OnActivitySelectedListener activitySelectedListener;

    public CartCsuGoodsData data;

    /**
     * Cleared by every setData, then set to the last activity flagged selected, or left null if
     * none is, until a row tap replaces it.
     */
    public CartCsuGoodsData.ActivityInfo pickedActivity;

    public CartSelectActivityDialogV2(Context context) {
        super(context);
    }

    public void setOnActivitySelectedListener(OnActivitySelectedListener listener) {
        this.activitySelectedListener = listener;
    }

    /**
     * One row per activity of the goods (the one it takes now marked); a tapped row is picked, and
     * confirming hands the picked activity on, when it is another than the goods takes.
     */
    public void setData(CartCsuGoodsData data) {
        this.data = data;
        pickedActivity = null;
        listLayout.removeAllViews();
        // data and its activityList must be non-null; an empty list leaves no rows and
        // pickedActivity null, so confirm only dismisses.
        for (CartCsuGoodsData.ActivityInfo activity : data.activityList) {
            TextView row = new TextView(getContext());
            row.setText(TextUtils.isEmpty(activity.activityTitle) ? activity.activityName : activity.activityTitle);
            row.setSelected(activity.selected);
            if (activity.selected) {
                pickedActivity = activity;
            }
            row.setOnClickListener(v -> {
                pickedActivity = activity;
                // Comparing each child with the tapped view by identity leaves exactly one row
                // highlighted; e.g. rows A (taken) and B, tap B: B selected, A cleared,
                // pickedActivity is B.
                for (int i = 0; i < listLayout.getChildCount(); i++) {
                    listLayout.getChildAt(i).setSelected(listLayout.getChildAt(i) == v);
                }
            });
            listLayout.addView(row);
        }
        tvConfirm.setOnClickListener(v -> onConfirmClicked());
    }

    public final void onConfirmClicked() {
        // With A taken and no tap, pickedActivity is A with selected true, so nothing is reported;
        // after tapping B, B.selected is false and the listener gets (data, B, true).
        if (activitySelectedListener != null && pickedActivity != null && !pickedActivity.selected) {
            activitySelectedListener.onActivitySelected(data, pickedActivity, true);
        }
        dismiss();
    }
}
