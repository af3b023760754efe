package com.meituan.passport.bindphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.passport.AppResources;
import com.meituan.passport.PassportBaseActivity;
import com.meituan.passport.interfaces.OperatorProvider;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;
import com.meituan.passport.utils.OperatorLoginHelper;

import java.lang.ref.WeakReference;

/**
 * The bind-phone page of a sign-in that has no number (the extras: token, loginType, currentPage):
 * the one-key bind when the carrier offers a number, else the SMS bind. Back can be turned off
 * while a bind runs.
 */
public class BindPhoneActivity extends PassportBaseActivity {
    private static WeakReference<BindPhoneActivity> current = new WeakReference<>(null);

    private boolean backEnabled = true;
    private String currentPath;

    public static void setTitleText(String title) {
        BindPhoneActivity activity = current.get();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void applyLoginTheme() {
        setTheme(AppResources.Style.LoginTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        current = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
        OperatorProvider operatorProvider = RecommendOperatorPresenter.getOperatorProvider();
        if (operatorProvider != null) {
            operatorProvider.initOperator(this, null);
        }
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            String path = TextUtils.isEmpty(OperatorLoginHelper.getMaskedPhone())
                    ? BindPhonePage.BindDynamic.getPath() : BindPhonePage.BindOperator.getPath();
            openPage(path, extras);
        }
    }

    /** Opens a bind page by path; a page the sign-in SDK holds and this tree doesn't is only recorded. */
    public void openPage(String path, Bundle bundle) {
        currentPath = path;
        Fragment page = null;
        if (TextUtils.equals(path, BindPhonePage.BindOperator.getPath())) {
            page = new BindPhoneOperatorFragment();
        }
        if (page != null && !isFinishing()) {
            page.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page, path).commitAllowingStateLoss();
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }
}
