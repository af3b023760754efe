/*
 * Screen where the user sets a six-digit payment password; its header names the phone number
 * passed in by the router. onCreate binds views and strings, then injects route parameters, then
 * fills the header. Each complete six-character entry from the password layout is checked through
 * the view model. An invalid entry shows a message and clears the slots, and a valid one is routed
 * on for confirmation. Results delivered back to this activity are dispatched by result code:
 * reset the input, finish with RESULT_OK, or report a mismatch.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PayPasswordViewModel;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.PasswordInputDivisionLayout;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

public class SetPayPasswordActivity extends BaseActivity {

    public static final String TEL_PHONE = "TEL_PHONE";

    public final static int REQUEST_CODE_SET_PAY_PASSWORD = 10086;

    @BindView(R.id.tv_please_set_password)
    public TextView tvPleaseSetPassword;

    @BindView(R.id.password_layout)
    public PasswordInputDivisionLayout etPassword;

    public String telPhoneStr;

    @BindString(R.string.only_numbers)
    public String onlyNumbersStr;

    @BindString(R.string.no_continues_number)
    public String noContinuesNumberStr;

    @BindString(R.string.format_please_account)
    public String formatPleaseAccountStr;

    @BindString(R.string.password_not_same)
    public String passwordNotSameStr;
    private PayPasswordViewModel setPayPasswordViewModel = new PayPasswordViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        // Fills telPhoneStr from the intent before it is formatted below; if the extra was
        // missing, the header shows the text "null".
        XGRouterPageInjector.getInstance().inject(this);
        tvPleaseSetPassword.setText(String.format(formatPleaseAccountStr, telPhoneStr));
        initPasswordLayout();
    }

    /**
     * 初始化密码输入控件
     */
    private void initPasswordLayout() {
        // The layout calls this each time its hidden text reaches exactly six characters.
        etPassword.setInputEndListener(this::onPasswordInputEnd);
    }

    /**
     * The checks run in order, so the repeated and continuous checks only ever see all-digit
     * input. clearInput empties the text, which leaves zero characters, so this callback does not
     * fire again until six new characters are typed.
     */
    private void onPasswordInputEnd(String password) {
        //输入完成，进行密码验证
        if (!setPayPasswordViewModel.isAllNumbers(password)) {
            //密码必须是数字
            LogUtil.logFormat("SetPayPasswordActivity password is not numbers");
            toastMessage(onlyNumbersStr);
            etPassword.clearInput();
        } else if (setPayPasswordViewModel.isRepeatedNumber(password) || setPayPasswordViewModel.isContinuousNumber(password)) {
            //密码含有同数字/连续数字
            LogUtil.logMessage("SetPayPasswordActivity password is continues number");
            toastMessage(noContinuesNumberStr);
            etPassword.clearInput();
        } else {
            //验证成功，确认密码
            LogUtil.logMessage("SetPayPasswordActivity password is valid");
            XGRouterHelps.getInstance().routeToConfirmPayPassword(this, password);
        }
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // This switches on the result code, not the request code, so these cases apply to a result
        // from any activity started from here; other codes do nothing.
        switch (responseCode) {
            // Activity.RESULT_CANCELED is 0, so a cancelled child screen leaves the user on an
            // empty entry.
            case 0:
                etPassword.clearInput();
                break;
            case 10088:
                // The result is set before finish so the caller sees RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 10087:
                etPassword.clearInput();
                toastMessage(passwordNotSameStr);
                break;
        }
    }

    @Override
    public String getPageCid() {
        return "c_kuailv_sqeqikwd";
    }
}
