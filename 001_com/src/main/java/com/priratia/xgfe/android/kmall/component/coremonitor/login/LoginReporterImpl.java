/*
 * Turns login outcomes into "login" events, each built as a new LoginReportEvent and reported at
 * once. loginType maps the last stored login type index to "acct" or "sms", and optional text
 * params are added only when non-empty. Both pre-step calls report a "do" event before their
 * "preSuc" or "preFail" event, though each is sent on its own background task.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.login.ui.activity.AgreementDialogHelper;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

public final class LoginReporterImpl implements LoginReporter {
    static {
        b.c(2553229820689833486L);
    }

    /**
     * Holder is initialized only on the first getInstance call, and class initialization creates
     * INSTANCE exactly once, even under concurrent calls.
     */
    private static class Holder {
        public final static LoginReporterImpl INSTANCE = new LoginReporterImpl();
        public static LoginReporterImpl get() {
            return INSTANCE;
        }
    }

    @NonNull
    public static LoginReporterImpl getInstance() {
        return Holder.get();
    }

    public LoginReporterImpl() {
    }

    public final static List<String> loginTypes = Lists.newArrayList("acct", "sms");

    public String loginType() {
        // Stays 0, the index of "acct", if reading the last login type throws.
        int loginType = 0;
        try {
            loginType = AgreementDialogHelper.getLastLoginType();
        } catch (Exception e) {
            LogUtils2.logError("LoginReporterImpl getLoginType() error: {0}", e);
        }
        // Looks the index up in loginTypes with "" as the default, so 1 yields "sms".
        return CollectionUtils.getOrDefault(loginTypes, loginType, "");
    }

    private static boolean isIntermediateState(String state) {
        return "do".equals(state) || "preSuc".equals(state) || "preFail".equals(state);
    }

    // The login type is only attached for intermediate states.
    private void reportState(@NonNull String state) {
        // loginType() is evaluated before the predicate runs, so the stored type is read even for
        // "suc", where the param is then left out.
        new LoginReportEvent()
                .withState(state)
                .addParamIf("type", loginType(), p -> isIntermediateState(state))
                .report();
    }

    @Override
    public void reportSuccess() {
        reportState("suc");
    }

    @Override
    public void reportFailure(Throwable throwable, String cause, String mobile, String account) {
        // Type and error are always attached; for cause null, mobile "m" and account "" only type,
        // error and mobile go out.
        new LoginReportEvent()
                .withState("fail")
                .addParam("type", loginType())
                .addParam("error", ErrorMessages.getNetworkErrorMessage(throwable))
                .addParamIf("reason", cause, p -> hasReasonFail(cause))
                .addParamIf("mobile", mobile, p -> hasMobileFail(mobile))
                .addParamIf("account", account, p -> hasAccountFail(account))
                .report();
    }

    @Override
    public void reportPreSuccess(String mobile, String account) {
        reportDo(mobile, account);
        // The follow-up "preSuc" event carries only the type, as reportState adds no mobile or
        // account.
        reportState("preSuc");
    }

    @Override
    public void reportPreFailure(String reason, String mobile, String account) {
        reportDo(mobile, account);
        new LoginReportEvent()
                .withState("preFail")
                .addParam("type", loginType())
                .addParamIf("mobile", mobile, p -> hasMobilePreFail(mobile))
                .addParamIf("account", account, p -> hasAccountPreFail(account))
                .addParamIf("reason", reason, p -> hasReasonPreFail(reason))
                .report();
    }

    /**
     * Public, so it can also report a bare "do" attempt on its own; mobile and account are each
     * added only when non-empty.
     */
    public void reportDo(String mobile, String account) {
        new LoginReportEvent()
                .withState("do")
                .addParam("type", loginType())
                .addParamIf("mobile", mobile, p -> hasMobileDo(mobile))
                .addParamIf("account", account, p -> hasAccountDo(account))
                .report();
    }

    /**
     * Each of the eight has* helpers below runs the same test: true for any text that is neither
     * null nor empty, including whitespace.
     */
    private static boolean hasMobileDo(String mobile) {
        return !TextUtils.isEmpty(mobile);
    }

    private static boolean hasAccountDo(String account) {
        return !TextUtils.isEmpty(account);
    }

    private static boolean hasReasonPreFail(String reason) {
        return !TextUtils.isEmpty(reason);
    }

    private static boolean hasAccountPreFail(String account) {
        return !TextUtils.isEmpty(account);
    }

    private static boolean hasMobilePreFail(String mobile) {
        return !TextUtils.isEmpty(mobile);
    }

    private static boolean hasReasonFail(String reason) {
        return !TextUtils.isEmpty(reason);
    }

    private static boolean hasMobileFail(String mobile) {
        return !TextUtils.isEmpty(mobile);
    }

    private static boolean hasAccountFail(String account) {
        return !TextUtils.isEmpty(account);
    }
}
