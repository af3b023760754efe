package com.meituan.epassport.modules.login.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in form that a BaseLoginActivity's layout holds: it shows the SDK's login tabs
 * (BizLoginFragment: account and phone pages) in itself and, under them, the forgotten-account
 * link. The pages make the requests and drop them when they pause; results of screens that the
 * activity itself started (not through a page) go on to the pages.
 */
public class BizLoginView extends LinearLayout {
    private final FrameLayout container;
    private final TextView forgetAccountView;
    private BizLoginFragment loginFragment;

    public BizLoginView(Context context) {
        this(context, null);
    }

    public BizLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        forgetAccountView = new TextView(context);
        forgetAccountView.setText(R.string.epassport_forget_acc_pw);
        forgetAccountView.setGravity(Gravity.CENTER);
        addView(forgetAccountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loginFragment == null && getContext() instanceof FragmentActivity) {
            loginFragment = new BizLoginFragment();
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), loginFragment).commitNowAllowingStateLoss();
        }
    }

    public void setForgetAccountListener(OnClickListener listener) {
        forgetAccountView.setOnClickListener(listener);
    }

    /** The pages' requests: each page drops its own when it pauses, so none is left to the form itself. */
    public void unSubscribeObservables() {
    }

    /** A result of a screen that the activity started goes to the pages; a page's own result reaches it directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode >> 16) != 0 || loginFragment == null || !loginFragment.isAdded()) {
            return;
        }
        List<Fragment> pages = new ArrayList<>(loginFragment.getChildFragmentManager().getFragments());
        pages.addAll(loginFragment.getFragmentManager().getFragments());
        for (Fragment page : pages) {
            if (page instanceof BaseLoginFragment) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
