/*
 * Lets the signed-in user replace their login account name. The screen shows the current login,
 * keeps the complete button enabled only while the new-account field holds text, and sends that
 * text to the presenter on each click. The presenter answers through changeSuccess, which stores
 * the new account locally, shows a toast and closes the screen, or through changeFailed, which
 * shows an error toast. onCreate builds the presenter before wiring the views. Every method first
 * asks PatchProxy whether to dispatch the call elsewhere, and skips its own body when it does.
 */
package com.meituan.epassport.modules.reset.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.modules.reset.account.ChangeAccountContract.ChangeAccountPresenter;
import com.meituan.epassport.modules.reset.account.ChangeAccountContract.ChangeAccountView;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 修改登录账户
 */

public class ChangeAccountActivity extends BaseActivity implements ChangeAccountView {
    /**
     * Static hook passed to PatchProxy in every method; when PatchProxy.isSupport returns true for
     * a call, accessDispatch handles it and the method returns right after, using accessDispatch's
     * result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText mNewAccount;
    private ImageView mClear;
    private Button mCompleteButton;
    /**
     * Set in onCreate through createPresenter and detached in onPause; the click handler and the
     * view callbacks depend on it.
     */
    private ChangeAccountPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4e25a4986e1c36afead9067714a8099a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4e25a4986e1c36afead9067714a8099a");
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(R.layout.epassport_activity_change_account, true);
        setToolbarTitle(R.string.epassport_change_account);
        setBackButtonImage(ThemeConfig.getBackIcon());
        // The presenter has to exist before handleInteraction subscribes to clicks, since the
        // click handler calls mPresenter. createPresenter also assigns the field itself, so both
        // assignments store the same instance.
        mPresenter = createPresenter();
        findViews();
        handleInteraction();
    }

    public ChangeAccountPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "261146a518d7c37c7fc330e2be2e4e83", 4611686018427387904L)) {
            return (ChangeAccountPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "261146a518d7c37c7fc330e2be2e4e83");
        }
        // The activity passes itself as the view, so the presenter reports results through
        // changeSuccess and changeFailed.
        mPresenter = new com.meituan.epassport.modules.reset.account.ChangeAccountPresenter(this, ConfigProvider.provide());
        return mPresenter;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecf690c2317cf92a4bb8ad0c7ae24992", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecf690c2317cf92a4bb8ad0c7ae24992");
            return;
        }
        super.onPause();
        // This runs after super.onPause, so the presenter is detached every time the screen leaves
        // the foreground, not only when it is destroyed.
        mPresenter.detach();
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e26efc66d7c56a906e554dd7782a39ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e26efc66d7c56a906e554dd7782a39ba");
            return;
        }
        TextView originAccount = (TextView) findViewById(R.id.origin_account);
        mNewAccount = (EditText) findViewById(R.id.user_account);
        mClear = (ImageView) findViewById(R.id.username_clear);
        mCompleteButton = (Button) findViewById(R.id.complete_button);
        mCompleteButton.setBackgroundResource(ThemeConfig.getButtonBackground());
        // The string resource serves as a format pattern, and the SDK's current login for this
        // context is its only argument.
        originAccount.setText(String.format(ResourceUtils.getString(R.string.epassport_sub_edit_account_account), EPassportSDK.getInstance().getLogin(this)));
    }

    private void handleInteraction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de55be575f2a1f8cef742a624312274d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de55be575f2a1f8cef742a624312274d");
            return;
        }
        Observable<CharSequence> textChanges = RxTextView.textChanges(mNewAccount);
        Observable<Boolean> focusChange = RxView.focusChanges(mNewAccount);
        // The clear icon's visibility depends on both the text and focus streams of the
        // new-account field, and tapping the icon empties that field.
        ObservableUtil.handleClearBtn(mClear, textChanges, focusChange);
        ObservableUtil.handleClearBtnClick(mClear, mNewAccount);

        //输入框没有内容时, 完成按钮不可点击
        textChanges.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence account) {
                if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "bca60708ebda94947bc90d9ee78a3354", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "bca60708ebda94947bc90d9ee78a3354");
                }
                return !TextUtils.isEmpty(account);
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "48adcaafc5096a5f7d67a6eaa813830d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "48adcaafc5096a5f7d67a6eaa813830d");
                    return;
                }
                mCompleteButton.setEnabled(enabled);
            }
        });

        // Clicks arrive here only while the button is enabled, so the text is normally non-empty.
        // It is sent untrimmed, so an input of only spaces counts as non-empty and goes to the
        // presenter unchanged.
        RxView.clicks(mCompleteButton)
                .subscribe(new Action1<Void>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Void aVoid) {
                        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "44b8aec1cfab496053f61d6ae2f7d50b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "44b8aec1cfab496053f61d6ae2f7d50b");
                            return;
                        }
                        mPresenter.changeAccount(mNewAccount.getText().toString());
                    }
                });
    }

    @Override
    public void changeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a20fdcaf7857e702755120a58ca3e51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a20fdcaf7857e702755120a58ca3e51");
            return;
        }
        // The stored account is whatever the field holds at the moment of success, read fresh from
        // the EditText.
        AccountStorage.saveAccount(this, mNewAccount.getText().toString());
        ToastUtils.showToast(this, getString(R.string.epassport_account_changed));
        // Closing the activity returns the user to the previous screen after the toast is shown.
        finish();
    }

    @Override
    public void changeFailed(BizApiResponse<IntResult> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "89226479060490c09379da9ecf22c80f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "89226479060490c09379da9ecf22c80f");
            return;
        }
        // The toast text comes from the response's getErrorMsg, which receives the generic failure
        // string as its argument. The field keeps its content, so the user can edit it and retry.
        ToastUtils.showToast(this, data.getErrorMsg(getString(R.string.epassport_change_account_failed)));
    }
}
