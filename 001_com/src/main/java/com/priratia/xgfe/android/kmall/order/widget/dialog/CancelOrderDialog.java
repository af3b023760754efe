package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancelling an order that its cancel check allows: the check's reasons to pick one from; confirm
 * hands the order with the picked reason (the first one until another is picked) to the listener,
 * closing hands nothing on.
 */
public class CancelOrderDialog {

    public interface CancelListener {
        void onDismissCancel();

        void onConfirmCancel(KMReqOrderCancel cancel);
    }

    private final Context context;
    private final CancelListener listener;
    private AlertDialog dialog;
    private int picked;

    public CancelOrderDialog(Context context, CancelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(String orderNo, Long orderId, KMResOrderCancelCheck cancelCheck, String pageCid) {
        show(orderNo, orderId, cancelCheck.data.cancelReasons);
    }

    /** The same dialog on reasons of another source (the back end's cancel reason list). */
    public void show(String orderNo, Long orderId, List<String> cancelReasons) {
        List<String> reasons = cancelReasons == null ? new ArrayList<>() : cancelReasons;
        String[] items = reasons.toArray(new String[0]);
        picked = 0;
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.cancel_order) + " " + orderNo)
                .setSingleChoiceItems(items, 0, (d, which) -> picked = which)
                .setPositiveButton(context.getString(R.string.sure), (d, which) -> listener.onConfirmCancel(
                        new KMReqOrderCancel(orderId == null ? 0L : orderId, items.length == 0 ? null : items[picked])))
                .setNegativeButton(context.getString(R.string.close), (d, which) -> listener.onDismissCancel())
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
