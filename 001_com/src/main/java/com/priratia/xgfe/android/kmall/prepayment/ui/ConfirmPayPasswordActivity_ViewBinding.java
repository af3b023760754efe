/*
 * Connects ConfirmPayPasswordActivity to its layout. It finds the password input and the finish
 * button under a root view and assigns them to the activity's public fields. It then attaches
 * debounced click listeners that forward to onClickFinish and onClickBack. The one-argument
 * constructor uses the window's decor view as that root, so it must run after setContentView.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.PasswordInputDivisionLayout;

public class ConfirmPayPasswordActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * target and both click views are stored here, but unbind leaves them and their listeners in
     * place.
     */
    private ConfirmPayPasswordActivity target;
    private View tvFinishView;
    private View backView;

    public ConfirmPayPasswordActivity_ViewBinding(ConfirmPayPasswordActivity activity) {
        // The delegation runs first, so all binding is done before this constructor's own patch
        // check.
        this(activity, activity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "c5059a47a21edaae5e3afe924612e8de", 4611686018427387904L, new Class[]{ConfirmPayPasswordActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "c5059a47a21edaae5e3afe924612e8de", new Class[]{ConfirmPayPasswordActivity.class}, Void.TYPE);
        }

    }

    public ConfirmPayPasswordActivity_ViewBinding(final ConfirmPayPasswordActivity activity, View view) {
        // If a replacement handles this constructor, no field or listener is set, and etPassword
        // and tvFinish on the activity stay null.
        if (PatchProxy.isSupport(new Object[]{activity, view}, this, changeQuickRedirect, false, "01fe260fd1b0d09c43d715a556cad867", 4611686018427387904L, new Class[]{ConfirmPayPasswordActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, this, changeQuickRedirect, false, "01fe260fd1b0d09c43d715a556cad867", new Class[]{ConfirmPayPasswordActivity.class, View.class}, Void.TYPE);
        } else {
            this.target = activity;
            // Utils throws IllegalStateException with the quoted description if password_layout is
            // absent or is not a PasswordInputDivisionLayout.
            activity.etPassword = Utils.findRequiredViewAsType(view, R.id.password_layout, "field 'etPassword'", PasswordInputDivisionLayout.class);
            // One lookup serves both the tvFinish field and its click listener, which is why the
            // description names the field and the method.
            View finishView = Utils.findRequiredView(view, R.id.tv_finish, "field 'tvFinish' and method 'onClickFinish'");
            activity.tvFinish = Utils.castView(finishView, R.id.tv_finish, "field 'tvFinish'", TextView.class);
            this.tvFinishView = finishView;
            // DebouncingOnClickListener drops further clicks until it re-arms, so a quick double
            // tap gives a single onClickFinish call.
            this.tvFinishView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "cfdbf8699e0c166588f6a409dd27cd79", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "cfdbf8699e0c166588f6a409dd27cd79", new Class[]{View.class}, Void.TYPE);
                    } else {
                        activity.onClickFinish(clickedView);
                    }

                }
            });
            // back is needed only for its click, so no field on the activity is set for it.
            this.backView = Utils.findRequiredView(view, R.id.back, "method 'onClickBack'");
            this.backView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "39c56004bc9403269214e056d7f885c3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "39c56004bc9403269214e056d7f885c3", new Class[]{View.class}, Void.TYPE);
                    } else {
                        activity.onClickBack();
                    }

                }
            });
        }
    }

    @Override
    public void unbind() {
    }
}
