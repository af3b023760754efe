/*
 * Lets a signed-in user change their password by typing the current and the new one, then hands
 * both strings to a ChangePwdPresenter, which reports back through changeSuccess or changeFailed.
 * onCreate reads the weak-password flag, builds the presenter, binds the views in findViews and
 * then wires reactive listeners in handleInteraction; that order matters because each step uses
 * state set by the one before it. The listeners show and hide the clear icons, switch each field
 * between visible and masked text, and enable the submit button. When the screen is opened for a
 * weak password, a hint is shown and leaving through the toolbar's back control logs the user out.
 */
package com.meituan.epassport.modules.reset.password;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.extra.PasswordFilters;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * Acts as the view side of the change-password contract: the presenter drives the request, and
 * this activity only collects input and shows outcomes.
 */
public class ChangePwdActivity extends BaseActivity implements ChangePwdContract.ChangePwdView {
    /**
     * Every method here first passes its arguments and this field to PatchProxy.isSupport; when
     * that returns true, PatchProxy.accessDispatch runs instead and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText mNewPwd;
    private EditText mOriginPwd;
    private ToggleButton mNewEye;
    private ToggleButton mOriginEye;
    private ImageView mOriginClear;
    private ImageView mNewClear;
    private Button mCompleteButton;
    private ChangePwdPresenter mPresenter;
    /**
     * Read once in onCreate and then consulted by findViews and changeSuccess, so it must be set
     * before either of them runs.
     */
    private boolean isFromWeakPassword;

    /**
     * The field starts as false, so a plain launch without the extra behaves as the normal
     * change-password flow.
     */
    public ChangePwdActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc1d5342089adebad863514bcc534501", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc1d5342089adebad863514bcc534501");
            return;
        }
        isFromWeakPassword = false;
    }

    /**
     * Setup runs in a fixed order: the layout before any findViewById call, the flag before
     * findViews, and the presenter before the submit click handler that calls it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "396b8e4be705ccf453687b8c302fc3a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "396b8e4be705ccf453687b8c302fc3a1");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, or every findViewById in findViews returns null.
        initContentView(R.layout.epassport_activity_change_pwd, true);

        setToolbarTitle(R.string.epassport_change_pwd);
        setBackButtonImage(ThemeConfig.getBackIcon());

        // A missing "from_weak_pw" extra falls back to false, which is the ordinary flow.
        isFromWeakPassword = getIntent().getBooleanExtra("from_weak_pw", false);

        // Assigned before handleInteraction so that the submit subscription never calls a null
        // presenter.
        mPresenter = createPresenter();

        findViews();
        handleInteraction();

    }

    /**
     * Builds the presenter with this activity as its view and the configuration supplied by
     * ConfigProvider.
     */
    public ChangePwdPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8fcbbe7f4d82056a0c1224abb628986", 4611686018427387904L)) {
            return (ChangePwdPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8fcbbe7f4d82056a0c1224abb628986");
        }
        return new ChangePwdPresenter(this,ConfigProvider.provide());
    }

    /**
     * Binds the widgets and sets their starting state, with both password fields initially showing
     * plain text. It also applies the weak-password back handling and an optional length limit on
     * the new password.
     */
    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7854aa1598e1e77ec325ead78dc82ffc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7854aa1598e1e77ec325ead78dc82ffc");
            return;
        }
        mOriginPwd = (EditText) findViewById(R.id.origin_pwd);
        mNewPwd = (EditText) findViewById(R.id.new_pwd);
        mOriginEye = (ToggleButton) findViewById(R.id.origin_pwd_eye);
        mNewEye = (ToggleButton) findViewById(R.id.new_pwd_eye);
        mOriginClear = (ImageView) findViewById(R.id.origin_pwd_clear);
        mNewClear = (ImageView) findViewById(R.id.new_pwd_clear);
        mCompleteButton = (Button) findViewById(R.id.complete_button);
        // The button background comes from ThemeConfig rather than the layout, so the look can
        // change without editing the XML.
        mCompleteButton.setBackgroundResource(ThemeConfig.getButtonBackground());

        // Checked means visible: the eye buttons start checked so that they match the
        // visible-password input types set next.
        mOriginEye.setChecked(true);
        mNewEye.setChecked(true);
        mOriginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The hint and the logout-on-back behaviour apply only when the launching intent set
        // from_weak_pw to true.
        if (isFromWeakPassword) {
            findViewById(R.id.weak_pw_hint).setVisibility(View.VISIBLE);
            // Leaving the weak-password flow without changing the password logs the user out
            setLeftClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f53e9f268dec8a5907afb405b25e8c77", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f53e9f268dec8a5907afb405b25e8c77");
                        return;
                    }
                    // The logout request is started and the activity finishes straight away,
                    // without waiting for either callback.
                    EPassportSDK.getInstance().logout(ChangePwdActivity.this,new EPassportSDK.ILogoutCallback(){
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLogoutSuccess() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0785dbaa7a1457de9219ad41dcd2f4a7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0785dbaa7a1457de9219ad41dcd2f4a7");
                            } else {
                                // On success the user sees a message telling them they were logged
                                // out.
                                ToastUtils.showToast(ChangePwdActivity.this, ResourceUtils.getString(R.string.epassport_error_force_logout));
                            }
                        }

                        // A failed logout is ignored, and the screen has already closed by then.
                        @Override
                        public void onLogoutFailure(String errorMessage) {

                        }
                    });
                    // Runs right after logout is requested, so the screen closes whatever the
                    // logout outcome turns out to be.
                    ChangePwdActivity.this.finish();
                }
            });
        }

        // A nonzero password limit from the account parameters caps only the new-password field,
        // at 16; the current-password field stays unlimited.
        if (AccountGlobal.INSTANCE.getAccountParams().getPasswordLimit() != 0) {
            PasswordFilters.limitLength(mNewPwd, 16);
        }
    }

    /**
     * Turns text, focus and click events into UI state with RxBinding observables. The same text
     * streams t and t2 feed both the clear icons and the button-enable logic.
     */
    private void handleInteraction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "965c8f0d52d3e3bdc0970939501f270e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "965c8f0d52d3e3bdc0970939501f270e");
            return;
        }
        // These streams are subscribed several times below, and each subscription gets its own
        // listener on the field.
        Observable<CharSequence> t = RxTextView.textChanges(mOriginPwd);
        Observable<CharSequence> t2 = RxTextView.textChanges(mNewPwd);
        Observable<Boolean> b1 = RxView.focusChanges(mOriginPwd);
        Observable<Boolean> b2 = RxView.focusChanges(mNewPwd);

        // Each clear icon's visibility is driven by its own field's text and focus streams.
        ObservableUtil.handleClearBtn(mOriginClear, t, b1);
        ObservableUtil.handleClearBtn(mNewClear, t2, b2);
        // Tapping a clear icon acts only on its paired field.
        ObservableUtil.handleClearBtnClick(mOriginClear, mOriginPwd);
        ObservableUtil.handleClearBtnClick(mNewClear, mNewPwd);

        // The button has already toggled its checked state when the click arrives, so isChecked
        // gives the new state. For example, a first tap turns a checked button unchecked, which
        // yields false, and the field then masks its text.
        RxView.clicks(mOriginEye)
                .map(new Func1<Void, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(Void aVoid) {
                        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "8d5d1ca5512783a520da5a7d69aba521", 4611686018427387904L)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "8d5d1ca5512783a520da5a7d69aba521");
                        }
                        return mOriginEye.isChecked();
                    }
                }).subscribe(new Action1<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Boolean aBoolean) {
                        if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "a570ec3b132c9a35e2381496cb1cb0bd", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "a570ec3b132c9a35e2381496cb1cb0bd");
                            return;
                        }
                        // Because changing the input type can move the cursor, the cursor is put
                        // back at the end of the text below; this step is skipped when the field
                        // is empty.
                        if (aBoolean) {
                            mOriginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mOriginPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        Editable editable = mOriginPwd.getText();
                        if (!TextUtils.isEmpty(editable)) {
                            Selection.setSelection(editable, editable.length());
                        }
                    }
                });

        // Mirrors the current-password toggle, but for the new-password field and its own eye
        // button.
        RxView.clicks(mNewEye)
                .map(new Func1<Void, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(Void aVoid) {
                        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "aa5343070e9bde7df25e8bbca6f6924d", 4611686018427387904L)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "aa5343070e9bde7df25e8bbca6f6924d");
                        }
                        return mNewEye.isChecked();
                    }
                }).subscribe(new Action1<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Boolean aBoolean) {
                        if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "787c1ccdfd340f74ea2716700570acf6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "787c1ccdfd340f74ea2716700570acf6");
                            return;
                        }
                        if (aBoolean) {
                            mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        Editable editable = mNewPwd.getText();
                        if (!TextUtils.isEmpty(editable)) {
                            Selection.setSelection(editable, editable.length());
                        }
                    }
                });

        // Each field's text is mapped to "non-empty", and combineLatest merges the two. It emits
        // once both streams have produced a value, and RxTextView.textChanges emits the current
        // text on subscribe, so the button starts disabled while both fields are empty.
        List<Observable<Boolean>> enabledObservables = new ArrayList<>();
        enabledObservables.add(t.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "e253f4623df772af2f51b7ec68f9380d", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "e253f4623df772af2f51b7ec68f9380d");
                }
                // Only an empty field counts as missing; a field holding just spaces still counts
                // as filled.
                return !TextUtils.isEmpty(s);
            }
        }));
        enabledObservables.add(t2.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "d83de567ca97b668395e3f711e3152a9", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "d83de567ca97b668395e3f711e3152a9");
                }
                return !TextUtils.isEmpty(s);
            }
        }));
        // The complete button is enabled only while both password fields are non-empty
        Observable.combineLatest(enabledObservables, new FuncN<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(Object... args) {
                if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "20bdb69a703e5d33d6f4944d9d14a8ae", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "20bdb69a703e5d33d6f4944d9d14a8ae");
                }
                // An AND over the latest values: for instance, with the current password "abc" and
                // an empty new password the values are [true, false], so the result is false.
                for (Object arg : args) {
                    if (!((Boolean) arg)) {
                        return false;
                    }
                }
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean aBoolean) {
                if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "79b1f7b83c694f7873a801e2c509eb25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "79b1f7b83c694f7873a801e2c509eb25");
                    return;
                }
                // Runs on every text change in either field, so the button follows the fields'
                // contents as the user types.
                mCompleteButton.setEnabled(aBoolean);
            }
        });

        // Clicks only arrive while the button is enabled, so both strings sent are normally
        // non-empty.
        RxView.clicks(mCompleteButton).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "ef178ce183d4c6b490cc9d8628e93962", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "ef178ce183d4c6b490cc9d8628e93962");
                    return;
                }
                // Sends the raw text of both fields with no trimming and no comparison between
                // them; any such checks are left to the presenter.
                mPresenter.changePassword(mOriginPwd.getText().toString(),mNewPwd.getText().toString());
            }
        });
    }

    /**
     * Called by the presenter after a successful change; it shows a confirmation and closes the
     * screen.
     */
    @Override
    public void changeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7bbb55129f274a8f7987bda68b934c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7bbb55129f274a8f7987bda68b934c6");
            return;
        }
        ToastUtils.showToast(ChangePwdActivity.this, getString(R.string.epassport_password_changed));
        // RESULT_OK is set only in the weak-password flow; otherwise no result is set, so the
        // caller gets Android's default result.
        if (isFromWeakPassword) {
            setResult(Activity.RESULT_OK);
        }
        // Closes the screen in both flows.
        ChangePwdActivity.this.finish();
    }

    /**
     * Called by the presenter with the server response when the change fails; the screen stays
     * open so the user can retry.
     */
    @Override
    public void changeFailed(BizApiResponse<IntResult> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "bf3d3bcc90ea1837c66e2cfdf26adfa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "bf3d3bcc90ea1837c66e2cfdf26adfa7");
            return;
        }
        // The localized failure text is passed to getErrorMsg, which supplies the message shown in
        // the toast.
        ToastUtils.showToast(ChangePwdActivity.this, response.getErrorMsg(getString(R.string.epassport_change_password_failed)));
    }
}
