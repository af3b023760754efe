/*
 * Abstract base for a portrait login screen. onCreate styles the toolbar from
 * BizThemeManager.THEME and requires the subclass's BizLoginView, whose forget-account action then
 * opens FindAccountChoiceDialog through onClick. Subclasses supply the layout id and the view, and
 * onPause and onActivityResult are forwarded to that view.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.base.BaseTabActivity;
import com.meituan.epassport.base.BaseToolbarActivity;

/**
 * 登录Activity
 */
@Deprecated
public abstract class BaseLoginActivity extends BaseTabActivity implements View.OnClickListener {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initContentView(getLoginLayoutId(), true);
        setToolbarTitle(R.string.biz_account_login);
        setToolbarTitleSize(18);

        // no back button when started as the root of a fresh task
        if (getIntent().getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            // The whole flags value is compared, so the back button is also shown for NEW_TASK
            // alone or for NEW_TASK|CLEAR_TASK plus any further flag.
            setBackButtonImage(BizThemeManager.THEME.getBackButtonDrawable());
        }

        // A value of -1 leaves the right view text unset.
        if (BizThemeManager.THEME.getLoginRightTopTxt() != -1) {
            setRightViewText(BizThemeManager.THEME.getLoginRightTopTxt());
        }

        setRightViewTextSize(18);
        setRightViewTextColor(BizThemeManager.THEME.getThemeColor());

        View.OnClickListener onClickListener = BizThemeManager.THEME.getToolbarRightClickListener();

        if (onClickListener != null) {
            setRightClickListener(onClickListener);
        }

        final BizLoginView bizLoginView = getLoginView();

        // getLoginView is first called after initContentView has been given the subclass layout; a
        // null result fails onCreate with a RuntimeException.
        if (bizLoginView == null) {
            throw new RuntimeException("you must include BizLoginView in your layout!");
        }

        // The activity itself is the listener, so the forget-account action lands in onClick
        // below.
        bizLoginView.setForgetAccountListener(this);
    }

    protected abstract int getLoginLayoutId();

    /**
     * onPause and onActivityResult call this without a null check, so it must keep returning the
     * view that onCreate checked.
     */
    protected abstract BizLoginView getLoginView();

    @Override
    public BaseToolbarActivity.UIParams.Builder builder() {
        return new BaseToolbarActivity.UIParams.Builder().setTextSize(18).setTextColor(R.color.biz_login_tab_normal);
    }

    @Override
    public void onClick(View v) {
        FindAccountChoiceDialog.show2(getSupportFragmentManager());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the view's pending requests each time the activity leaves the foreground.
        getLoginView().unSubscribeObservables();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getLoginView().onActivityResult(requestCode, resultCode, data);
    }
}
