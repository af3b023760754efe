/*
 * Runs the find-password flow as a fixed sequence of fragment steps chosen by the launch_type
 * extra, showing one step at a time in R.id.container. onCreate reads the mode first, then sets
 * the toolbar title and builds the step list from that mode, and then shows the step at index.
 * Each step reports back through FindPasswordContract. onNext reads the current step's params map,
 * moves index forward without going past the last step, and hands the same map to the new step, so
 * data gathered early flows forward. onFinish turns the current step's map into the activity
 * result and ends the flow in a way that depends on the mode.
 */
package com.meituan.epassport.modules.password.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.extra.ActivityUtils;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.password.contract.FindPasswordContract;
import com.meituan.epassport.modules.password.contract.PasswordStep;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 找密码Activity
 * 入参：launch_type
 * 带账号的手机验证码
 * 不带账号的手机验证码
 * 租户
 */
public class V2FindPasswordActivity extends BaseActivity implements FindPasswordContract {
    /**
     * Read by every PatchProxy.isSupport guard below. When support is reported, the call is routed
     * to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Launch mode. The values 1, 2 and 3 each select a step list in initFragments, and any other
     * value leaves the list empty. Starts at 1 and is overwritten by initParams.
     */
    private int mMode;
    /**
     * Ordered steps. Every element is cast to PasswordStep in onNext and onFinish, so each
     * fragment added here must implement it.
     */
    private List<Fragment> mFragmentList;
    /**
     * Position of the step that is shown. It starts at 0 and only onNext changes it, raising it by
     * one while it is below size - 1.
     */
    private int index;

    public V2FindPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6994ab7337ac2cd883c17f231cd65c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6994ab7337ac2cd883c17f231cd65c4");
            return;
        }
        this.mMode = 1;
        this.index = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d7988348b1d24b5abeb8006967004688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d7988348b1d24b5abeb8006967004688");
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters here. initParams must run before initView and initFragments because both
        // read mMode, and initFragments must run before showBiz, which indexes the list.
        this.initContentView(R.layout.epassport_v2_activity_find_password, true);
        this.showBackButton();
        this.setBackButtonImage(ThemeConfig.INSTANCE.getBackIcon());
        this.initParams();
        this.initView();
        this.initFragments();
        this.showBiz();
    }

    private void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d76d2e3b056398d285437fbc324c1794", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d76d2e3b056398d285437fbc324c1794");
            return;
        }
        // Each case registers this activity as the step's listener or callback. Mode 1 is
        // tenant-and-account check, SMS code for that account, then reset password (3 steps). Mode
        // 2 is SMS check, account list, then reset password (3 steps). Mode 3 is SMS check and
        // account list only (2 steps), with no reset step.
        this.mFragmentList = new ArrayList<>();
        switch (mMode) {
            case 1:
                VerifyTenantAndAccountFragment verifyTenantAccountFragment = VerifyTenantAndAccountFragment.newInstance(mMode);
                verifyTenantAccountFragment.setOnNextListener(this);
                mFragmentList.add(verifyTenantAccountFragment);
                VerifySmsCodeForAccountFragment verifySmsCodeFragment = VerifySmsCodeForAccountFragment.newInstance(mMode);
                verifySmsCodeFragment.setCallback(this);
                mFragmentList.add(verifySmsCodeFragment);
                ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.newInstance(mMode);
                resetPasswordFragment.setCallback(this);
                mFragmentList.add(resetPasswordFragment);
                break;
            case 2:
                VerifySmsFragment verifySmsFragment = VerifySmsFragment.newInstance(mMode);
                verifySmsFragment.setOnNextListener(this);
                mFragmentList.add(verifySmsFragment);
                AccountInfoListFragment accountInfoListFragment = AccountInfoListFragment.newInstance(mMode);
                accountInfoListFragment.setCallback(this);
                mFragmentList.add(accountInfoListFragment);
                ResetPasswordFragment resetPasswordFragment1 = ResetPasswordFragment.newInstance(mMode);
                resetPasswordFragment1.setCallback(this);
                mFragmentList.add(resetPasswordFragment1);
                break;
            case 3:
                VerifySmsFragment smsFragment = VerifySmsFragment.newInstance(mMode);
                smsFragment.setOnNextListener(this);
                mFragmentList.add(smsFragment);
                AccountInfoListFragment infoListFragment = AccountInfoListFragment.newInstance(mMode);
                infoListFragment.setCallback(this);
                mFragmentList.add(infoListFragment);
                break;
            default:
                break;
        }
    }

    private void showBiz() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04a779485994c1c7033dc3dd67665572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04a779485994c1c7033dc3dd67665572");
            return;
        }
        ActivityUtils.beforeShowStep(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The first step appears with no transition. Every later step slides in from the right
        // while the previous one leaves to the left.
        if (index != 0) {
            fragmentTransaction.setCustomAnimations(R.anim.epassport_in_from_right, R.anim.epassport_out_to_left);
        }
        // replace swaps out whatever step is currently in the container. commitAllowingStateLoss
        // lets the commit run even after the activity state has been saved, accepting that the
        // change may be lost on restore.
        fragmentTransaction.replace(R.id.container, mFragmentList.get(index), null).commitAllowingStateLoss();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81759ec8e95b10b729afbdc915d2e07c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81759ec8e95b10b729afbdc915d2e07c");
            return;
        }
        setToolbarTitle(getTitleByMode());
    }

    private void initParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05304d4c94ad57b413c42c9395984e76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05304d4c94ad57b413c42c9395984e76");
        } else if (getIntent() != null) {
            // Falls back to mode 1 when the intent has no launch_type extra.
            mMode = getIntent().getIntExtra("launch_type", 1);
        }
    }

    /**
     * Maps the mode to a toolbar title resource. Modes 2 and 3 get their own strings, and mode 1
     * or any other value gets the generic forget-password title.
     */
    private int getTitleByMode() {
        int title;
        switch (mMode) {
            case 2:
                title = R.string.epassport_forget_acc_pw;
                break;
            case 3:
                title = R.string.epassport_forget_tenant;
                break;
            default:
                title = R.string.epassport_forget_password;
                break;
        }
        return title;
    }

    @Override
    public void onNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50a702458f69fa594712ad384e12a3ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50a702458f69fa594712ad384e12a3ec");
            return;
        }
        // The map is read from the step being left before index moves. That same map object is
        // then handed to the next step.
        PasswordStep step = (PasswordStep) mFragmentList.get(index);
        Map<String, String> oldParams = step.getParams();
        // Stops at the last step. For example, with three steps and index 2, index stays 2, the
        // current step receives its own map back, and it is shown again.
        if (index < mFragmentList.size() - 1) {
            index++;
        }
        step = (PasswordStep) mFragmentList.get(index);
        step.setParams(oldParams);
        showBiz();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88fe586dc9d16e0e2cc8f30bac4a8c68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88fe586dc9d16e0e2cc8f30bac4a8c68");
            return;
        }
        // The result is built from the current step's map: part_key becomes the tenant extra and
        // login is copied as login. A missing key yields a null extra.
        PasswordStep step = (PasswordStep) mFragmentList.get(index);
        Map<String, String> params = step.getParams();
        Intent intent = new Intent();
        intent.putExtra("tenant", params.get("part_key"));
        intent.putExtra("login", params.get("login"));
        setResult(RESULT_OK, intent);
        // Mode 3 has no reset step, so it only returns the result and closes.
        if (mMode == 3) {
            finish();
            return;
        }
        // A registered global forgot-password callback takes over the success handling. This
        // branch does not call finish itself.
        if (AccountGlobal.INSTANCE.mIForgotCallback != null) {
            AccountGlobal.INSTANCE.mIForgotCallback.onResetPasswordSuccess(this);
            return;
        }
        // When no callback is registered, success is confirmed with a dialog whose right button
        // finishes the activity.
        SimpleDialogFragment dialogFragment = new SimpleDialogFragment.Builder()
                .setContent(ResourceUtils.getString(R.string.epassport_modify_success_hint))
                .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                .setListener(new SimpleDialogFragment.ClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLeftClick(View view, DialogFragment fragment) {
                    }

                    @Override
                    public void onRightClick(View view, DialogFragment fragment) {
                        if (PatchProxy.isSupport(new Object[]{view, fragment}, this, changeQuickRedirect, false, "9447822186973fde14008d345bb8f9de", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view, fragment}, this, changeQuickRedirect, false, "9447822186973fde14008d345bb8f9de");
                            return;
                        }
                        fragment.dismiss();
                        V2FindPasswordActivity.this.finish();
                    }
                }).build();
        // Made non-cancelable, so a back press or outside touch cannot dismiss it. The right
        // button is the only exit from this screen.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "FindPasswordSuccess");
    }
}
