/*
 * Connects a TimeSelectorDialog to its inflated layout: the constructor finds each required view
 * by id and stores it on the dialog's fields. It also wires the close and retry buttons to
 * dismiss() and loadData() through debounced click listeners. unbind() reverses all of this and
 * may run only once per binding; a second call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TimeSelectorDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeRedirect;

    private TimeSelectorDialog target;

    /**
     * Held as plain View only so unbind() can call setOnClickListener(null) on the same views the
     * listeners were attached to.
     */
    private View closeButton;
    private View retryButton;

    public TimeSelectorDialog_ViewBinding(TimeSelectorDialog target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeRedirect, false, "e377d7503ff5f149f2adcae2860d251f", 4611686018427387904L, new Class[]{TimeSelectorDialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeRedirect, false, "e377d7503ff5f149f2adcae2860d251f", new Class[]{TimeSelectorDialog.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        View view;
        // ButterKnife puts this description string into its exception when the id is missing, so
        // it names both the field and the click method tied to this view.
        view = Utils.findRequiredView(source, R.id.time_dialog_close, "field 'btnClose' and method 'dismiss'");
        target.btnClose = view;
        closeButton = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick call; this
        // anonymous class has its own PatchProxy check, separate from the constructor's.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "d4e4909a524d1b66489cb7a92e955913", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "d4e4909a524d1b66489cb7a92e955913", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // target here is the captured constructor parameter, not the field, so the click
                // still reaches the dialog regardless of this.target until unbind() removes the
                // listener.
                target.dismiss();
            }
        });
        target.boxDateTime = Utils.findRequiredView(source, R.id.box_date_time, "field 'boxDateTime'");
        target.dateListView = Utils.findRequiredViewAsType(source, R.id.time_dialog_date_list, "field 'dateListView'", EpoxyRecyclerView.class);
        target.timeListView = Utils.findRequiredViewAsType(source, R.id.time_dialog_list, "field 'timeListView'", EpoxyRecyclerView.class);
        target.boxError = Utils.findRequiredView(source, R.id.box_error, "field 'boxError'");
        target.errorTv = Utils.findRequiredViewAsType(source, R.id.time_error_text, "field 'errorTv'", TextView.class);
        target.loadingPb = Utils.findRequiredViewAsType(source, R.id.time_error_loading, "field 'loadingPb'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.time_error_btn, "field 'retryBtn' and method 'loadData'");
        // The view is found once as a plain View for the listener, then castView checks that it is
        // a Button for the field; a layout with another widget type under this id fails here.
        target.retryBtn = Utils.castView(view, R.id.time_error_btn, "field 'retryBtn'", Button.class);
        retryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "62a4969774b3e8ff928f1c007d0fc26d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "62a4969774b3e8ff928f1c007d0fc26d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                target.loadData();
            }
        });
    }

    @Override
    public void unbind() {
        TimeSelectorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.boxDateTime = null;
        target.dateListView = null;
        target.timeListView = null;
        target.boxError = null;
        target.errorTv = null;
        target.loadingPb = null;
        target.retryBtn = null;

        // Listeners are removed through this binding's own references, which is why nulling the
        // dialog's fields above does not get in the way.
        closeButton.setOnClickListener(null);
        closeButton = null;
        retryButton.setOnClickListener(null);
        retryButton = null;
    }

}
