/*
 * Binds the four view fields of an OrderMergeInfoDialog to views under a source view, and unbind
 * sets them back to null. The one-argument constructor takes the dialog window's decor view as the
 * source, so the window must already hold the layout. Each lookup throws if its id is absent or
 * the view has another type.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.peacock.widget.button.PckButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class OrderMergeInfoDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderMergeInfoDialog dialog;

    @UiThread
    public OrderMergeInfoDialog_ViewBinding(OrderMergeInfoDialog dialog) {
        // The delegation runs first, because Java requires it, so the fields are bound before the
        // redirect check here.
        this(dialog, dialog.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{dialog},
                this,
                changeQuickRedirect,
                false,
                "78b3818767b5820bf07f8f4e40bf3af8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog},
                    this,
                    changeQuickRedirect,
                    false,
                    "78b3818767b5820bf07f8f4e40bf3af8");
            return;
        }
    }

    @UiThread
    public OrderMergeInfoDialog_ViewBinding(OrderMergeInfoDialog dialog, View source) {
        // On a redirect, accessDispatch handles the arguments and no field is bound.
        if (PatchProxy.isSupport(new Object[]{dialog, source},
                this,
                changeQuickRedirect,
                false,
                "34a09fc685832eae1d8721203676441d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, source}, this, changeQuickRedirect, false,
                    "34a09fc685832eae1d8721203676441d");
            return;
        }
        // The dialog is kept so that unbind can clear the same fields later.
        this.dialog = dialog;
        dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_merge_info_title, "field 'tvTitle'", FontScaleTextView.class);
        dialog.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
        dialog.btnOrderAgain = Utils.findRequiredViewAsType(source, R.id.btn_order_again, "field 'btnOrderAgain'", PckButton.class);
        dialog.btnOrderContinue = Utils.findRequiredViewAsType(source, R.id.btn_order_continue, "field 'btnOrderContinue'", PckButton.class);
    }

    @Override
    public void unbind() {
        OrderMergeInfoDialog dialog = this.dialog;
        // A second unbind finds the reference already cleared and returns.
        if (dialog == null) {
            return;
        }
        this.dialog = null;
        // The fields cleared here match the four bound in the constructor, so any new binding
        // needs a matching line.
        dialog.tvTitle = null;
        dialog.recyclerView = null;
        dialog.btnOrderAgain = null;
        dialog.btnOrderContinue = null;
    }

}
