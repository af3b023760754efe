/*
 * Screen where the user receives and enters a verification code for a phone number loaded through
 * InputVerifyCodeViewModel, before moving on to setting a pay password. The view model's outputs
 * are subscribed through mainAndLifecycle, and their handlers update the views, start a countdown
 * before another code can be requested, or route onward. A successful verification routes to the
 * pay-password page with the displayed number. A later activity result of OK closes this screen,
 * possibly via the order detail page, while CANCELED resets it. The countdown's remaining seconds
 * are kept in a field so onResume can restart it.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.epassport.core.error.ErrorEnvConfig;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.InputVerifyCodeViewModel;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.PhoneInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.RequestCodeInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyCodeInfo;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import xgfe.android.peacock.widget.dialog.PckDialog;

public class InputVerifyCodeActivity extends BaseActivity {

  public static final String KEY_INT_OPEN_FROM = "key_int_open_from";

  public static final String KEY_LONG_ORDER_ID = "key_long_order_id";

  /**
   * Filled from the KEY_INT_OPEN_FROM extra; only OPEN_FROM_CONFIRM_ORDER changes behaviour, in
   * dealFinish.
   */
  public int openFrom;

  public static final int OPEN_FROM_CONFIRM_ORDER = 1;

  public static final int OPEN_FROM_HOME = 2;

  public static final int OPEN_FROM_ORDER_DETAILS = 3;

  public static final int OPEN_FROM_ORDER_LIST = 4;

  /**
   * Filled from the KEY_LONG_ORDER_ID extra and read only when dealFinish routes to the order
   * detail page.
   */
  public long orderId;

  /**
   * Starting count, one second per interval tick.
   */
  private static final long COUNT_DOWN_SECOND = 60;

  @BindView(R.id.et_verify_code)
  public EditText etVerifyCode;
  @BindView(R.id.tv_next)
  public TextView tvNext;
  @BindView(R.id.tv_phone)
  public TextView tvPhone;
  @BindView(R.id.tv_get_verify_code)
  public TextView tvGetVerifyCode;
  @BindView(R.id.tv_count_down)
  public TextView tvCountDown;
  private InputVerifyCodeViewModel inputVerifyCodeViewModel;

  @BindString(R.string.format_verify_code_count_down)
  public String formatVerifyCodeCountDown;

  @BindString(R.string.i_know)
  public String iKnowStr;

  /**
   * Seconds left at the last tick; null until the first tick, so onResume can tell that no
   * countdown has run yet.
   */
  private Long currentCountDownSecond;
  /**
   * The running ticker, replaced in startCountDown and cancelled by stopCountDown.
   */
  private Subscription countDownSubscription;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_input_verify_code);
    // Extras are injected before anything reads openFrom or orderId, and views are bound before
    // initEditText and initViewModel touch them.
    XGRouterPageInjector.getInstance().inject(this);
    ButterKnife.bind(this);
    initEditText();
    initViewModel();
  }

  private void initEditText() {
    etVerifyCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the next button's background tracks emptiness; onClickNext separately ignores
        // clicks while the field is empty.
        if (TextUtils.isEmpty(s)) {
          tvNext.setBackgroundResource(R.drawable.shape_round_corner_7ffa553c);
        } else {
          tvNext.setBackgroundResource(R.drawable.shape_rounded_rectangle_2dp_red);
        }
      }
    });
  }

  private void initViewModel() {
    inputVerifyCodeViewModel = new InputVerifyCodeViewModel();
    initPhoneInfoOutput();
    initCodeInfoOutput();
    initVerifyCodeOutput();
  }

  private void initPhoneInfoOutput() {
    inputVerifyCodeViewModel.phoneInfoOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onPhoneInfoLoaded));
    inputVerifyCodeViewModel.phoneInfoErrorOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onPhoneInfoError));
    inputVerifyCodeViewModel.phoneInfoMessageOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onPhoneInfoMessage));

    // The dialog is shown after all three phone outputs are subscribed, and each of them (data,
    // error or message) dismisses it.
    showProgressDialog();
    inputVerifyCodeViewModel.loadPhoneInfo();
  }

  private void onPhoneInfoLoaded(final PhoneInfo.Data data) {
    dismissProgressDialog();
    initPhoneInfo(data);
  }

  private void onPhoneInfoError(Throwable throwable) {
    dismissProgressDialog();
    toastMessage(ErrorMessageUtils.getErrorMessage(throwable));
  }

  private void onPhoneInfoMessage(String message) {
    dismissProgressDialog();
    PckDialog.newInstance(message).addPositiveButton(iKnowStr, (dialog, which) -> {
      dialog.dismiss();
    }).showFrom(this);
    // With entry disabled the code field stays empty, so the next button keeps ignoring clicks.
    etVerifyCode.setEnabled(false);
  }

  private void initCodeInfoOutput() {
    inputVerifyCodeViewModel.requestCodeOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onRequestCodeLoaded));
    inputVerifyCodeViewModel.requestCodeErrorOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onRequestCodeError));
  }

  private void onRequestCodeLoaded(RequestCodeInfo.Data data) {
    // The countdown starts only for non-null data whose request code is empty; any other response
    // leaves the views as they are.
    if (data != null && TextUtils.isEmpty(data.getRequestCode())) {
      startCountDown(COUNT_DOWN_SECOND);
    }
  }

  private void onRequestCodeError(Throwable throwable) {
    // Restores the get-code button so the user can request a code again.
    showGetVerifyCodeView();
    toastMessage(ErrorMessageUtils.getErrorMessage(throwable));
  }

  private void initVerifyCodeOutput() {
    inputVerifyCodeViewModel.verifyCodeOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onVerifyCodeSuccess));
    inputVerifyCodeViewModel.verifyCodeErrorOutput.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(this::onVerifyCodeError));
  }

  private void onVerifyCodeSuccess(VerifyCodeInfo verifyCodeInfo) {
    // Passes the number as displayed, which initPhoneInfo set from the loaded data.
    XGRouterHelps.getInstance().routeToSetPayPassword(this, tvPhone.getText().toString());
  }

  private void onVerifyCodeError(Throwable throwable) {
    // Clearing the field also switches the next button's background back through the text watcher.
    etVerifyCode.setText("");
    toastMessage(ErrorMessageUtils.getErrorMessage(throwable));
  }

  private void initPhoneInfo(PhoneInfo.Data data) {
    if (data != null) {
      tvPhone.setText(data.getTelephone());
    }
  }

  private void startCountDown(Long second) {
    tvGetVerifyCode.setVisibility(View.GONE);
    tvCountDown.setVisibility(View.VISIBLE);
    // Cancels an earlier ticker so two countdowns never write to tvCountDown at once.
    if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
      countDownSubscription.unsubscribe();
    }
    // interval emits 0, 1, 2 and so on starting at once, so the first tick shows the full count.
    countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.wrapAction(aLong -> onCountDownTick(second, aLong)));
  }

  private void onCountDownTick(Long countDown, Long currentSecond) {
    // Remaining seconds are the start value minus the tick index: starting from 60, ticks 0 to 59
    // show 60 down to 1, and tick 60 gives 0, which brings back the get-code button and stops the
    // ticker.
    long second = countDown - currentSecond;
    currentCountDownSecond = second;
    if (second > 0) {
      tvCountDown.setText(String.format(formatVerifyCodeCountDown, second));
    } else {
      showGetVerifyCodeView();
      stopCountDown();
    }
  }

  private void showGetVerifyCodeView() {
    tvGetVerifyCode.setVisibility(View.VISIBLE);
    tvCountDown.setVisibility(View.GONE);
  }

  private void stopCountDown() {
    if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
      countDownSubscription.unsubscribe();
      // The reference is cleared only when the ticker was still active; an already-finished one
      // stays but fails the isUnsubscribed check next time.
      countDownSubscription = null;
    }
  }

  @OnClick(R.id.ll_back)
  public void onClickBack() {
    finish();
  }

  @OnClick(R.id.tv_get_verify_code)
  public void onClickGetVerifyCode() {
    //输入手机号为空 禁止点击获取验证码
    if (TextUtils.isEmpty(tvPhone.getText())) return;

    LogUtil.info("InputVerifyCodeActivity click get verify code");
    //点击获取验证码
    inputVerifyCodeViewModel.requestVerifyCode(tvPhone.getText().toString());
    ReportHelper.reportClick(this, "", "", null);
  }

  @Override public void onResume() {
    super.onResume();
    // Also runs just after onCreate, when no tick has happened and the get-code button is shown.
    // If the screen was left with, say, 42 seconds remaining, a new ticker counts down from 42.
    if (currentCountDownSecond != null && currentCountDownSecond > 0) {
      startCountDown(currentCountDownSecond);
    } else {
      showGetVerifyCodeView();
    }
  }

  //点击下一步
  @OnClick(R.id.tv_next)
  public void onClickNext(View view) {
    //验证码为空 禁止点击下一步
    if (TextUtils.isEmpty(etVerifyCode.getText())) return;

    LogUtil.info("InputVerifyCodeActivity click next");
    // The view model receives the raw text; the outcome arrives through verifyCodeOutput or
    // verifyCodeErrorOutput.
    inputVerifyCodeViewModel.verifyCode(etVerifyCode.getText().toString());
  }

  @Override
  public void finish() {
    // The index is set after every finish, including the default back handling and the RESULT_OK
    // path, however the screen closes.
    super.finish();
    // The sign-in SDK's error environment, by the indexes YodaHelper gives: 4 online, 1 offline.
    if (KmEnvConfig.env().loginOnline()) {
      ErrorEnvConfig.setEnvIndex(4);
    } else {
      ErrorEnvConfig.setEnvIndex(1);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts on any child result whatever its requestCode. OK routes onward and closes this screen,
    // CANCELED clears the code and the countdown so the user starts over, and other codes do
    // nothing.
    if (resultCode == Activity.RESULT_OK) {
      dealFinish();
      finish();
    } else if (resultCode == Activity.RESULT_CANCELED) {
      resetStatus();
    }
  }

  private void dealFinish() {
    LogUtil.debug("onBackPressed(), openFrom: " + openFrom);
    // Only a screen opened from order confirmation routes to the order detail page with orderId
    // and true; other sources just close.
    if (openFrom == OPEN_FROM_CONFIRM_ORDER) {
      XGRouterHelps.getInstance().routeToOrderDetailByPay(orderId, true, this);
    }
  }

  private void resetStatus() {
    etVerifyCode.setText("");
    showGetVerifyCodeView();
    stopCountDown();
  }

  @Override
  public void onBackPressed() {
    // Routes before the default back handling closes the screen, the same order as the RESULT_OK
    // path.
    dealFinish();
    super.onBackPressed();
  }

  @Override
  public String getPageCid() {
    return "";
  }
}
