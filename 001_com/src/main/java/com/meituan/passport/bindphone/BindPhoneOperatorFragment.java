/*
 * Drives a one-tap phone binding screen that uses the carrier's number for the current SIM,
 * showing the masked number and carrier-specific agreement text. The bind button first needs the
 * agreement checkbox: when it is unchecked, a privacy tip is shown; when checked, fetchPhoneNumber
 * asks OperatorLoginHelper for a carrier token, requestBindMobile trades it for a ticket through
 * bindGetMobile, and bindMobileWithTicket sends that ticket through a bind-mobile PassportService.
 * Any failure along the chain either shows a network tip or offers a dialog leading to the
 * BindDynamic page. Each step also reports statistics and monitor events.
 */
package com.meituan.passport.bindphone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.clickaction.ValueProvider;
import com.meituan.passport.dialogs.ConfirmDialog;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.module.GetMobileMonitorModule;
import com.meituan.passport.exception.skyeyemonitor.module.OneKeyBindMonitorModule;
import com.meituan.passport.interfaces.ApiCallback;
import com.meituan.passport.interfaces.OperatorTokenCallback;
import com.meituan.passport.plugins.OperatorLoginHook;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.pojo.request.OperatorMobileParams;
import com.meituan.passport.service.PassportService;
import com.meituan.passport.service.ServiceType;
import com.meituan.passport.service.TrackableService;
import com.meituan.passport.utils.ApiServiceHelper;
import com.meituan.passport.utils.BundleBuilder;
import com.meituan.passport.utils.FailureTracker;
import com.meituan.passport.utils.LoginProgressHelper;
import com.meituan.passport.utils.OperatorLoginHelper;
import com.meituan.passport.utils.PhoneFormatUtils;
import com.meituan.passport.utils.SpannableHelper;
import com.meituan.passport.utils.StatisticsUtils;
import com.meituan.passport.utils.TipsUtils;
import com.meituan.passport.utils.Utils;
import com.meituan.passport.view.PassportButton;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.priratia.xgfe.android.kmall.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneOperatorFragment extends BaseBindPhoneFragment {
    /**
     * Static, so it is shared by every instance; when true, onInitViews pre-ticks the agreement
     * box so the user can bind without ticking it first.
     */
    public static boolean checkByDefault = false;
    public AppCompatCheckBox agreeCheckBox;
    public View privacyTipsView;
    public TextView termAgreeText;
    public TextView chinaMobileServiceText;
    /**
     * Either the normal tips container or, when centered tips are enabled, the centered one; it is
     * the area that receives agreement clicks.
     */
    public View tipsContainerView;

    @Override
    public void onPageCreated(Bundle savedInstanceState) {
        // The title is set only when the host is a BindPhoneActivity, and it goes through a static
        // setter rather than the activity instance.
        super.onPageCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof BindPhoneActivity) {
            BindPhoneActivity.setTitleText("一键绑定");
        }
    }

    @Override
    public void onInitViews(View view, Bundle savedInstanceState) {
        super.onInitViews(view, savedInstanceState);
        chinaMobileServiceText = (TextView) view.findViewById(R.id.passport_bind_phone_chinamobile_service);
        TextView userPhoneText = view.findViewById(R.id.user_phone_text);
        termAgreeText = view.findViewById(R.id.passport_bind_operator_tip_term_agree);
        agreeCheckBox = view.findViewById(R.id.passport_bind_operator_checkbox);
        privacyTipsView = view.findViewById(R.id.passport_bind_privacy_tips);
        // operatorType is the hook's string code ("0", "1" or "2"), used for the texts below and
        // for getOperatorName.
        final String operatorType = PluginManager.getInstance().getOperatorLoginHook().getOperatorType();
        userPhoneText.setText(PhoneFormatUtils.formatPhone(OperatorLoginHelper.getMaskedPhone()));
        PassportButton bindBtn = view.findViewById(R.id.bind_phone_operator_btn);
        bindBtn.setClickAction(new com.meituan.passport.clickaction.ClickAction() {
            @Override
            public void onClick(View view) {
                // An unchecked box blocks the bind and reports a click with result 0;
                // fetchPhoneNumber reports the same click with 1.
                if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
                    showPrivacyTips(termAgreeText, privacyTipsView, operatorType, getOperatorName(operatorType), null);
                    StatisticsUtils.getInstance().reportBindClick(getContext(), BaseBindPhoneFragment.getStatLoginType(loginType), 0);
                } else {
                    fetchPhoneNumber();
                }
            }
        });

        view.findViewById(R.id.other_bind_phone_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBindDynamicPage();
            }
        });

        // Only the three known codes change these texts; any other value keeps the layout's
        // defaults.
        if (TextUtils.equals(operatorType, "0")) {
            chinaMobileServiceText.setText(R.string.passport_china_telecom_login_tip);
            termAgreeText.setText(R.string.passport_bind_phone_china_telecom_term_agreed);
        } else if (TextUtils.equals(operatorType, "1")) {
            chinaMobileServiceText.setText(R.string.passport_china_mobile_login_tip);
            termAgreeText.setText(R.string.passport_bind_phone_china_mobile_term_agreed);
        } else if (TextUtils.equals(operatorType, "2")) {
            chinaMobileServiceText.setText(R.string.passport_unicom_login_tip);
            termAgreeText.setText(R.string.passport_bind_phone_china_unicom_term_agreed);
        }
        final View tipsContainer = view.findViewById(R.id.passport_bind_operator_tips_container);
        tipsContainerView = tipsContainer;
        // The width below is always measured on the normal container, even when clicks go to the
        // centered one.
        if (PassportConfig.isCenterTipsEnabled()) {
            tipsContainerView = view.findViewById(R.id.passport_bind_operator_center_tips);
        }
        // Posted so it runs after layout, when getWidth returns the measured width instead of 0;
        // the privacy tip is then stretched to match the tips container.
        tipsContainer.post(new Runnable() {
            @Override
            public void run() {
                int width = tipsContainer.getWidth();
                ViewGroup.LayoutParams layoutParams = privacyTipsView.getLayoutParams();
                layoutParams.width = width;
                privacyTipsView.setLayoutParams(layoutParams);
            }
        });
        // The container, the agreement text and the checkbox share one listener, so a tap on any
        // of them reaches the check listener built by initCheckListener.
        tipsContainerView.setOnClickListener(agreementClickListener);
        termAgreeText.setOnClickListener(agreementClickListener);
        agreeCheckBox.setOnClickListener(agreementClickListener);
        initCheckListener();
        termAgreeText.setMovementMethod(com.meituan.passport.LinkMovementMethodHolder.getInstance());
        SpannableHelper.applyLinks(termAgreeText);
        // Checked after the listeners are attached.
        if (checkByDefault) {
            agreeCheckBox.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on first display.
        StatisticsUtils.getInstance().reportPageView(BaseBindPhoneFragment.getStatLoginType(loginType), "c_group_aug4qpbz");
    }

    @Override
    public int getLayoutId() {
        return com.meituan.android.paladin.b.d(R.layout.passport_fragment_bindphone_operator);
    }

    public String getOperatorName(String operatorType) {
        // A null type yields "-999", while a non-null unknown type yields an empty string, so the
        // two cases stay apart in reports.
        if (operatorType == null) {
            return "-999";
        }

        switch (operatorType) {
            case "0":
                return "china_tele";  // china_tele
            case "1":
                return "china_mobile";  // china_mobile
            case "2":
                return "china_unicom";  // china_unicom
            default:
                break;
        }
        return "";
    }

    /**
     * Runs after agreement is confirmed, from the bind button or from onAgreed. Back navigation is
     * turned off in BindPhoneActivity before the token request starts.
     */
    private void fetchPhoneNumber() {
        StatisticsUtils.getInstance().reportBindClick(getContext(), BaseBindPhoneFragment.getStatLoginType(loginType), 1);
        FragmentActivity activity = getActivity();
        if (activity instanceof BindPhoneActivity) {
            ((BindPhoneActivity) activity).setBackEnabled(false);
        }
        OperatorLoginHelper.fetchToken(new OperatorTokenCallback() {
            @Override
            public void onFail(int code, String errorMessage) {
                // A token failure shows the fallback dialog and sends the SDK's code and message
                // to the get-mobile monitor.
                showBindOtherPhoneDialog(getActivity(), Utils.getContextString(getContext(), R.string.passport_bind_phone_error_dialog_message));
                //异常上报 skyeye
                Map<String, Object> args = new HashMap<>();
                args.put("code", code);
                args.put("message", errorMessage);
                ((GetMobileMonitorModule) com.meituan.passport.exception.skyeyemonitor.SkyEyeMonitorManager.getInstance().getModule("third_login_unbinded_get_mobile")).reportFailure(args);
            }

            @Override
            public void onSuccess(OperatorTokenCallback.TokenResult result) {
                // A null result ends the flow with no message; otherwise the fragment's token and
                // the carrier's identity, sign and SDK type go on to the server.
                if (result != null) {
                    requestBindMobile(token, result.identity, result.sign, result.sdkType);
                }
            }
        });
    }

    /**
     * Stops silently when the fragment is detached or no operator hook is installed.
     */
    private void requestBindMobile(String token, String identity, String sign, String sdkType) {
        final FragmentActivity activity = getActivity();
        OperatorLoginHook authInfo = PluginManager.getInstance().getOperatorLoginHook();
        if (activity == null || authInfo == null) {
            return;
        }
        OperatorMobileParams request = new OperatorMobileParams();
        // Uses the numeric type from getOperatorType, not the hook's string code.
        request.operatorType = ValueProvider.of(getOperatorType());
        request.appId = ValueProvider.of(authInfo.getAppId());
        request.identity = ValueProvider.of(identity);
        // sign and sdkType are sent only when non-empty; identity is always set, even if empty.
        if (!TextUtils.isEmpty(sign)) {
            request.sign = ValueProvider.of(sign);
        }
        if (!TextUtils.isEmpty(sdkType)) {
            request.sdkType = ValueProvider.of(sdkType);
        }
        Call<YodaResult> call = ApiServiceHelper.getApi().bindGetMobile(
                request.toParams(), ApiServiceHelper.getCommonParam(), ApiServiceHelper.getClientParam(), token);
        // The fragment manager is passed to the request so it can attach to the activity while the
        // call runs.
        com.meituan.passport.network.NetworkRequest.create().setCall(call).setFragmentManager(activity.getSupportFragmentManager()).setCallback(new ApiCallback<YodaResult>() {
            @Override
            public void onError(Call<YodaResult> call, @NonNull ApiException exception) {
                //网络类错误
                if (TextUtils.equals(exception.getMessage(), Utils.getResString(R.string.passport_network_error)) || TextUtils.equals(exception.getMessage(), Utils.getResString(R.string.passport_tips_io_error))) {
                    // Network and IO failures are told apart by comparing the exception message
                    // with those two resource strings. They get a short tip and no dialog, and are
                    // reported as plain exceptions.
                    TipsUtils.showTips(BindPhoneOperatorFragment.this, activity, Utils.getContextString(getContext(), R.string.passport_bind_phone_get_real_phone_network_error));
                    reportGetMobileError(exception);
                } else {
                    showBindOtherPhoneDialog(getActivity(), Utils.getContextString(getContext(), R.string.passport_bind_phone_error_dialog_message));
                    // Other errors show the dialog; known errors go to the monitor with the login
                    // type, unknown ones as raw exceptions.
                    if (com.meituan.passport.exception.ExceptionChecker.isKnownError(exception)) {
                        GetMobileMonitorModule skyEyeLog = (GetMobileMonitorModule) com.meituan.passport.exception.skyeyemonitor.SkyEyeMonitorManager.getInstance().getModule("third_login_unbinded_get_mobile");
                        skyEyeLog.reportKnownError(exception, loginType);
                    } else {
                        reportGetMobileError(exception);
                    }
                }
            }

            @Override
            public void onResponse(Call<YodaResult> call, Response<YodaResult> response) {
                // Only a successful response with a body moves on. Any other response ends the
                // flow here with no message and no report.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    bindMobileWithTicket(activity, response.body());
                    GetMobileMonitorModule skyEyeLog = (GetMobileMonitorModule) com.meituan.passport.exception.skyeyemonitor.SkyEyeMonitorManager.getInstance().getModule("third_login_unbinded_get_mobile");
                    skyEyeLog.reportSuccess(null);
                }
            }
        }).execute();
    }

    private void bindMobileWithTicket(final FragmentActivity activity, YodaResult response) {
        if (activity == null || response == null) {
            return;
        }
        // isSignUp decides the mode: for example true gives request type 3, success callback mode
        // 3 and the label "signup"; false gives type 2, mode 0 and "login".
        final boolean needActivate = (Boolean) response.getValue("isSignUp");
        String ticket = (String) response.getValue("ticket");

        PassportService service = com.meituan.passport.ServiceFactory.getInstance().createService(ServiceType.TYPE_BIND_MOBILE_LOGIN);
        service.setActivity(activity);
        com.meituan.passport.pojo.request.BindMobileLoginParams request = new com.meituan.passport.pojo.request.BindMobileLoginParams();
        request.type = needActivate ? 3 : 2;
        // The mobile field is an empty Mobile; the ticket from the get-mobile response is sent as
        // the "ticket" param.
        request.mobile = ValueProvider.of(new Mobile("", ""));
        request.addParam("ticket", ValueProvider.of(ticket));
        service.setParams(request);
        // Only TrackableService receives the page and login type used for tracking.
        if (service instanceof TrackableService) {
            TrackableService iService = (TrackableService) service;
            iService.setCurrentPage(currentPage);
            iService.setLoginType(loginType);
        }

        service.setFailedCallback(new com.meituan.passport.converter.FailedCallback() {
            @Override
            public boolean onFailed(ApiException exception, boolean isSignup) {
                // Every failure, even with a null exception, is recorded and reported, with -999
                // as the code when there is no exception.
                FailureTracker.getInstance().recordFailure(activity, currentPage, loginType, 3);
                StatisticsUtils.getInstance().reportBindResult(activity, loginType, needActivate ? "signup" : "login", exception != null ? exception.code : -999);

                //为用户通过一键认证绑定手机号流程上报异常，埋点：
                if (exception != null && !com.meituan.passport.exception.ExceptionChecker.isKnownError(exception)
                        && !Arrays.asList(401, 402, 403, 404, 405).contains(exception.code)) {
                    OneKeyBindMonitorModule skyEyeLog = (OneKeyBindMonitorModule) com.meituan.passport.exception.skyeyemonitor.SkyEyeMonitorManager.getInstance().getModule("wx_login_unbinded_onekey");
                    skyEyeLog.setLoginType(loginType);
                    skyEyeLog.reportException(exception);
                }
                StatisticsUtils.getInstance().reportBindCode(activity, exception == null ? -999 : exception.code, loginType, needActivate ? "signup" : "login");
                // Bind-fail stats skip 101157, 101159, 101055 and 401 to 405, and skip a null
                // exception.
                if (exception != null && exception.code != 101157 && exception.code != 101159 && !Arrays.asList(401, 402, 403, 404, 405).contains(exception.code) && exception.code != 101055) {
                    StatisticsUtils.getInstance().reportBindFail(activity, loginType, needActivate ? "signup" : "login", exception.code);
                }
                // Clears the running flag before any tip or dialog is shown.
                LoginProgressHelper.setRunning(false);

                // Same message test as in requestBindMobile: network or IO errors get a tip,
                // everything else, a null exception included, gets the fallback dialog.
                if (exception != null && (TextUtils.equals(exception.getMessage(), Utils.getResString(R.string.passport_network_error)) || TextUtils.equals(exception.getMessage(), Utils.getResString(R.string.passport_tips_io_error)))) {
                    TipsUtils.showTips(BindPhoneOperatorFragment.this, activity, Utils.getContextString(getContext(), R.string.passport_bind_phone_get_real_phone_network_error));
                } else {
                    showBindOtherPhoneDialog(getActivity(), Utils.getContextString(getContext(), R.string.passport_bind_phone_error_dialog_message));
                }
                return false;
            }
        });
        // All settings and callbacks are in place before send.
        service.setController(requestController);
        service.setSuccessCallback(new com.meituan.passport.successcallback.BindMobileSuccessCallback(activity, needActivate ? 3 : 0, loginType, currentPage));
        service.send();
    }

    private void openBindDynamicPage() {
        FragmentActivity activity = getActivity();
        // Carries the token, login type and current page over so the BindDynamic page continues
        // the same binding.
        Bundle bundle = new BundleBuilder().setToken(token).build();
        bundle.putString("loginType", loginType);
        bundle.putString("currentPage", currentPage);
        Utils.openPage(activity, BindPhonePage.BindDynamic.getPath(), bundle);
        StatisticsUtils.getInstance().reportOtherTypeClick(getContext(), BaseBindPhoneFragment.getStatLoginType(loginType));
    }

    private void showBindOtherPhoneDialog(FragmentActivity activity, String text) {
        // Nothing is shown when the fragment is detached or the message is empty.
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        int dialogLayout = com.meituan.android.paladin.b.d(R.layout.passport_fragment_privacy_agreement_dialog);
        final String cancelBtnText = com.meituan.passport.utils.Utils.getResString(R.string.passport_reopen_cancel);
        final String confirmBtnText = com.meituan.passport.utils.Utils.getResString(R.string.passport_bind_phone_error_dialog_agree_btn);
        // Confirm opens the BindDynamic page. Both buttons report a click that carries their own
        // button text.
        ConfirmDialog dialogFragment = ConfirmDialog.Builder.create().setMessage(text).setConfirmText(confirmBtnText).setCancelText(cancelBtnText).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.getInstance().reportDialogClick(getContext(), BaseBindPhoneFragment.getStatLoginType(loginType), confirmBtnText);
                openBindDynamicPage();
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.getInstance().reportDialogClick(getContext(), BaseBindPhoneFragment.getStatLoginType(loginType), cancelBtnText);
            }
        }).setButtonCount(2).setLayoutId(dialogLayout).setUseCustomLayout(true).build();
        // Not cancelable, so the user must pick one of the two buttons.
        dialogFragment.setCancelable(false);
        dialogFragment.show(activity.getSupportFragmentManager(), "bindOtherPhoneDialog");
        StatisticsUtils.getInstance().reportDialogShow(getContext(), BaseBindPhoneFragment.getStatLoginType(loginType));
    }

    public void initCheckListener() {
        // Replaces the inherited privacyCheckListener, which agreementClickListener relies on.
        privacyCheckListener = new com.meituan.passport.PrivacyCheckListener() {
            @Override
            public void onCheckViewClick(View view) {
                boolean isChecked = agreeCheckBox != null && agreeCheckBox.isChecked();
                // A CompoundButton toggles itself, so only taps on the text or container flip the
                // box here, with a click event sent for accessibility.
                if (!(view instanceof CompoundButton)) {
                    agreeCheckBox.setChecked(!isChecked);
                    agreeCheckBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
            }

            @Override
            public void onAgreed(@NonNull String opType) {
                // Agreeing from the privacy tip ticks the box and starts the bind at once, with no
                // second tap on the button.
                if (agreeCheckBox != null) {
                    agreeCheckBox.setChecked(true);
                }
                fetchPhoneNumber();
            }
        };
    }

    private int getOperatorType() {
        // Maps the statistics operator code to the request's numeric type: 0 becomes 2, 2 becomes
        // 4, and 1 or any other value becomes 1.
        int operatorType = StatisticsUtils.getInstance().getOperatorCode();
        switch (operatorType) {
            case 0:
                return 2;
            case 2:
                return 4;
            case 1:
            default:
                return 1;
        }
    }

    private void reportGetMobileError(ApiException e) {
        // Used for unknown or network errors from the get-mobile request; known errors go through
        // reportKnownError.
        GetMobileMonitorModule skyErrorLog = (GetMobileMonitorModule) com.meituan.passport.exception.skyeyemonitor.SkyEyeMonitorManager.getInstance().getModule("third_login_unbinded_get_mobile");
        skyErrorLog.reportException(e);
    }
}
