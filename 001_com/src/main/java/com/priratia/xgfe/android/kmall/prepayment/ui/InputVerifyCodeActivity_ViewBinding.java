/*
 * Connects InputVerifyCodeActivity to its layout under a root view. It assigns the phone text, the
 * code input, the get-code button, the countdown text and the next button to the activity's
 * fields. It attaches debounced click listeners for get-code, next and back. Last, it loads two
 * strings from the root view's resources into the activity. The one-argument constructor takes the
 * window's decor view as the root, so the layout must already be set.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class InputVerifyCodeActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InputVerifyCodeActivity target;
    /**
     * These hold the views that carry listeners. unbind leaves them and their listeners as they
     * are.
     */
    private View tvGetVerifyCodeView;
    private View tvNextView;
    private View backView;

    public InputVerifyCodeActivity_ViewBinding(InputVerifyCodeActivity activity) {
        // Delegation comes first, so every lookup and listener is in place before this
        // constructor's own patch check.
        this(activity, activity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "60f351a55b9c39ce6188aebdc6197d4a", 4611686018427387904L, new Class[]{InputVerifyCodeActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "60f351a55b9c39ce6188aebdc6197d4a", new Class[]{InputVerifyCodeActivity.class}, Void.TYPE);
        }

    }

    public InputVerifyCodeActivity_ViewBinding(final InputVerifyCodeActivity activity, View view) {
        // If a replacement handles this constructor, none of the activity's view fields or strings
        // below are set, and they stay null.
        if (PatchProxy.isSupport(new Object[]{activity, view}, this, changeQuickRedirect, false, "fff35f9a06d2e7be506e58cce3b72986", 4611686018427387904L, new Class[]{InputVerifyCodeActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, this, changeQuickRedirect, false, "fff35f9a06d2e7be506e58cce3b72986", new Class[]{InputVerifyCodeActivity.class, View.class}, Void.TYPE);
        } else {
            this.target = activity;
            // Each required lookup throws with the quoted name if the id is missing or of another
            // type. The lookups run in this order, so the first missing view stops the rest.
            activity.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
            activity.etVerifyCode = Utils.findRequiredViewAsType(view, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
            // A single lookup feeds both the tvGetVerifyCode field and the listener, which is why
            // the description names both.
            View clickView = Utils.findRequiredView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClickGetVerifyCode'");
            activity.tvGetVerifyCode = Utils.castView(clickView, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
            this.tvGetVerifyCodeView = clickView;
            this.tvGetVerifyCodeView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "148d6abc0f3888f4bf99aa0fd9d5c493", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "148d6abc0f3888f4bf99aa0fd9d5c493", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // onClickGetVerifyCode takes no argument, so the clicked view is dropped
                        // here, unlike the onClickNext call below.
                        activity.onClickGetVerifyCode();
                    }

                }
            });
            // tvCountDown is only assigned and gets no listener.
            activity.tvCountDown = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
            // clickView is reused for the next button. tvGetVerifyCodeView already holds the
            // earlier view, so the reassignment loses nothing.
            clickView = Utils.findRequiredView(view, R.id.tv_next, "field 'tvNext' and method 'onClickNext'");
            activity.tvNext = Utils.castView(clickView, R.id.tv_next, "field 'tvNext'", TextView.class);
            this.tvNextView = clickView;
            this.tvNextView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "88670916f638eaa8ff473b0390e81e5a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "88670916f638eaa8ff473b0390e81e5a", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The tapped view is passed on, so onClickNext receives the tv_next view.
                        activity.onClickNext(clickedView);
                    }

                }
            });
            // back has no field on the activity and is looked up only to attach onClickBack.
            this.backView = Utils.findRequiredView(view, R.id.back, "method 'onClickBack'");
            this.backView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "1c8290a66a896cc0697be3e58a6d1c6d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "1c8290a66a896cc0697be3e58a6d1c6d", new Class[]{View.class}, Void.TYPE);
                    } else {
                        activity.onClickBack();
                    }

                }
            });
            // The strings come from the root view's context, so they follow that context's
            // configuration. They are read once, at bind time.
            Resources resources = view.getContext().getResources();
            activity.formatVerifyCodeCountDown = resources.getString(R.string.format_verify_code_count_down);
            // iKnowStr is set last, so any failed lookup earlier in this constructor leaves both
            // strings null.
            activity.iKnowStr = resources.getString(R.string.i_know);
        }
    }

    @Override
    public void unbind() {
    }
}
