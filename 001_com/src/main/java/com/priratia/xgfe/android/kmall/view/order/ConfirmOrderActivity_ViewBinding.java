/*
 * Binds the confirm-order screen's views into ConfirmOrderActivity fields, wires two click
 * handlers, and undoes all of it in unbind. The two-argument constructor does the work on a given
 * root view, and the one-argument form passes in the activity window's decor view. The two views
 * that get click handlers are also kept in backView and sendOrderView, so that unbind can detach
 * their listeners. Each constructor and click handler first asks Robust's PatchProxy whether
 * changeQuickRedirect holds a patch for that method. If it does, the call goes to the patch and
 * the body does not run.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {

    /**
     * Robust patch hook that every PatchProxy check in this class consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of the binding and also the marker for unbind: after the first unbind it is null, so
     * a second call throws.
     */
    private ConfirmOrderActivity activity;
    private View backView;
    private View sendOrderView;

    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity activity) {
        // Java requires the delegating call to come first, so the full binding on the decor view
        // has already run before the patch check below is reached.
        this(activity, activity.getWindow().getDecorView());
        if (PatchProxy
                .isSupport(new Object[]{activity}, this, changeQuickRedirect, false,
                        "62b25d10722440349793b77ef163a3d4", 4611686018427387904L,
                        new Class[]{ConfirmOrderActivity.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                            "62b25d10722440349793b77ef163a3d4", new Class[]{ConfirmOrderActivity.class},
                            Void.TYPE);
        }
    }


    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity activity, View source) {

        // If the patch path is taken, none of the fields below are assigned and activity stays
        // null, so unbind would then throw.
        if (PatchProxy
                .isSupport(new Object[]{activity, source}, this, changeQuickRedirect, false,
                        "41e226f0accb50b48ec33d569a169499", 4611686018427387904L,
                        new Class[]{ConfirmOrderActivity.class, View.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{activity, source}, this, changeQuickRedirect, false,
                            "41e226f0accb50b48ec33d569a169499",
                            new Class[]{ConfirmOrderActivity.class, View.class}, Void.TYPE);
        } else {
            this.activity = activity;

            View view;
            activity.rootView = Utils.a(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
            // ButterKnife's findRequiredView throws when the id is absent from source, and the
            // description string goes into the message. The same view fills backBtn and also
            // receives the click listener.
            view = Utils.findRequiredView(source, R.id.back, "field 'backBtn' and method 'clickBack'");
            activity.backBtn = Utils.b(view, R.id.back, "field 'backBtn'", ImageButton.class);
            // Kept so unbind can remove the listener, which holds the activity through the
            // captured parameter.
            backView = view;
            // ButterKnife's debouncing listener ignores a click that arrives before an earlier
            // click's re-enable has been posted and run. A rapid double tap therefore calls
            // clickBack once.
            view.setOnClickListener(new DebouncingOnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View view) {
                    if (PatchProxy
                            .isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                                    "58e911e23f4290c10087b6c1bcc725ed", 4611686018427387904L,
                                    new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy
                                .accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                                        "58e911e23f4290c10087b6c1bcc725ed", new Class[]{View.class},
                                        Void.TYPE);
                    } else {
                        activity.clickBack();
                    }
                }
            });
            activity.title = Utils.a(source, R.id.title, "field 'title'", TextView.class);
            activity.recyclerView = Utils.a(source, R.id.recyclerView, "field 'recyclerView'",
                    EpoxyRecyclerView.class);
            activity.totalRmbView = Utils.a(source, R.id.confirm_order_pay, "field 'totalRmbView'",
                    RmbView.class);
            activity.tvExtraPrice = Utils
                    .a(source, R.id.confirm_order_deposit, "field 'tvExtraPrice'", TextView.class);
            // Same pattern as the back button: the view is required, typed as a Button for
            // sendOrderBtn, and remembered for unbind, and its debounced click calls
            // clickConfirmOrder.
            view = Utils.findRequiredView(source, R.id.confirm_order_send_order,
                    "field 'sendOrderBtn' and method 'clickConfirmOrder'");
            activity.sendOrderBtn = Utils.b(view, R.id.confirm_order_send_order, "field 'sendOrderBtn'",
                    Button.class);
            sendOrderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View view) {
                    if (PatchProxy
                            .isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                                    "20ea61408b9d78bde2b1a17084b575c1", 4611686018427387904L,
                                    new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy
                                .accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                                        "20ea61408b9d78bde2b1a17084b575c1", new Class[]{View.class},
                                        Void.TYPE);
                    } else {
                        activity.clickConfirmOrder();
                    }
                }
            });
            // vBottomPanel stays a plain View, so only its presence is required and no type is
            // checked.
            activity.vBottomPanel = Utils.findRequiredView(source, R.id.bottom_panel, "field 'vBottomPanel'");
        }
    }

    @Override
    public void unbind() {
        // Read into a local first because this.activity is cleared before the target's fields are.
        ConfirmOrderActivity target = this.activity;
        if (target == null) {
            // unbind may run only once per binding, and a second call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.rootView = null;
        target.backBtn = null;
        target.title = null;
        target.recyclerView = null;
        target.totalRmbView = null;
        target.tvExtraPrice = null;
        target.sendOrderBtn = null;
        target.vBottomPanel = null;
        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable. backView and sendOrderView are set only in the
        // constructor's else branch, so this step needs that branch to have run.
        backView.setOnClickListener(null);
        backView = null;
        sendOrderView.setOnClickListener(null);
        sendOrderView = null;
    }

}
