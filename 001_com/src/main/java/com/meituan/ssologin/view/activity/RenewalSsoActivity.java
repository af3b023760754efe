/*
 * Renews an SSO id in a dialog-styled screen. On creation it asks the presenter to exchange the
 * stored TGC for a new SSO id, and a 10-second timeout reports failure if nothing ends the flow
 * first. Results arrive three ways: onSsoIdSuccess or onSsoIdFailed from the presenter,
 * onLoginAuth when interactive authentication is required, or a JSON login_result sent back
 * through start and onNewIntent. Each ending path notifies every SsoListener registered in
 * SsoGlobalConfig, clears its running flag, resets it and finishes the activity. The authPending
 * flag ties onLoginAuth, onNewIntent and onResume together so that coming back without a result
 * counts as a failure.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.ssologin.SsoGlobalConfig;
import com.meituan.ssologin.SsoListener;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.presenter.SsoIdAuthPresenter;
import com.meituan.ssologin.utils.Logger2;
import com.meituan.ssologin.utils.SsoHelper;
import com.meituan.ssologin.utils.TgcManager;
import com.meituan.ssologin.view.api.SsoIdView;
import com.priratia.xgfe.android.kmall.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RenewalSsoActivity extends ThemedActivity implements SsoIdView {
    static {
        PaladinLoader.register(-8510612143559400909L);
    }

    public String clientId;
    public View loadingView;
    public SsoIdAuthPresenter presenter;
    /**
     * Read from the key_show_ui extra and true by default; false only hides the loading view, and
     * the TGC request still runs.
     */
    public boolean showUi = true;
    public SsoHelper helper;
    public boolean authPending;//用户是否有过主动返回
    /**
     * Built during construction on the main thread, so it handles messages on the main looper; the
     * message with what 0 is the timeout, and onLoginAuth and onDestroy remove it.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger2.log(this, "handleMessage TIME OUT");
            onSsoIdFailed(-1, "TIME OUT");
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PaladinLoader.layout(R.layout.activity_authorization));
        overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
        Logger2.log(this, "打开ssoid续期页面");
        loadingView = findViewById(R.id.loading_content);
        // Without the key_client_id extra no request is sent, so the screen only ends through the
        // timeout or a new intent.
        clientId = getIntent().getStringExtra("key_client_id");
        showUi = getIntent().getBooleanExtra("key_show_ui", true);
        if (!showUi) {
            loadingView.setVisibility(View.GONE);
        }
        helper = new SsoHelper();
        presenter = new SsoIdAuthPresenter(this);
        if (clientId != null) {
            Logger2.log(this, "onCreate tgclogin");
            presenter.getSsoIdByTgc(this, clientId, TgcManager.getInstance().getTgc());
        }
        /* 留个10秒超时机制 */
        timeoutHandler.sendEmptyMessageDelayed(0, 10000);
    }

    @Override
    public void onDestroy() {
        Logger2.log(this, "RenewalSsoActivity onDestroy");
        presenter.detach();
        // Removing the pending timeout stops a late failure callback from running after
        // destruction.
        timeoutHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /*重置状态*/
        authPending = false;
        String loginResult = intent.getStringExtra("login_result");
        Logger2.log(this, "onNewIntent");
        if (!TextUtils.isEmpty(loginResult)) {
            try {
                JSONObject jsonObject = new JSONObject(loginResult);
                // The opt getters give an empty string or zero for missing keys instead of
                // throwing, so only malformed JSON reaches the catch; an absent ssoid fails the
                // check below.
                String ssoid = jsonObject.optString("ssoid");
                String tgc = jsonObject.optString("tgc");
                int tgcCookieExpireTime = jsonObject.optInt("tgcCookieExpireTime");
                String tgcCookieName = jsonObject.optString("tgcCookieName");
                String account = jsonObject.optString("account");
                String firstLoginType = jsonObject.optString("firstLoginType");
                long ssoidExpireTime = jsonObject.optLong("ssoIdExpireTime");
                // The TGC is stored before the ssoid check, so it is saved even when the result
                // then counts as a failure.
                TgcManager.getInstance().saveTgc(tgc);
                if (!TextUtils.isEmpty(ssoid)) {
                    for (SsoListener ssoListener : SsoGlobalConfig.getInstance().getListeners()) {
                        ssoListener.onSuccess(ssoid, ssoidExpireTime, firstLoginType);
                        // Each listener gets its own response object built from the parsed fields,
                        // matching what the presenter path passes to onTgcLoginResponse.
                        TgcLoginResponse response = new TgcLoginResponse();
                        TgcLoginResponse.Data data = new TgcLoginResponse.Data();
                        data.setSsoid(ssoid);
                        data.setSsoIdExpireTime(ssoidExpireTime);
                        data.setTgc(tgc);
                        data.setTgcCookieExpireTime(tgcCookieExpireTime);
                        data.setTgcCookieName(tgcCookieName);
                        data.setAccount(account);
                        response.setData(data);
                        ssoListener.onTgcLoginResponse(response);
                    }
                    Logger2.log(this, "走了new intent中的 授权返回成功");
                    SsoGlobalConfig.getInstance().setRunning(false);
                    SsoGlobalConfig.getInstance().reset();
                    finishDelayed();
                } else {
                    onSsoIdFailed(-1, "登录信息为空");
                }
            } catch (Exception e) {
                onSsoIdFailed(-1, "登录信息为空");
                Logger2.error(e);
            }
        } else {
            onSsoIdFailed(-1, "登录信息为空");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (authPending) {
            Logger2.log(this, "RenewalSsoActivity 用户主动返回");
            onSsoIdFailed(-1, "登录信息为空");
        }
    }

    private void finishDelayed() {
        // A zero-delay timer defers finish and the exit transition to the timer's emission instead
        // of running them inline; errors are only logged.
        Observable.timer(0L, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    finish();
                    overridePendingTransition(R.anim.open_alpha_dialog, R.anim.close_alpha_dialog);
                }, throwable -> {
                    Logger2.error(throwable);
                });
    }


    public static void start(Activity activity, String result) {
        Intent intent = new Intent(activity, RenewalSsoActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance, so the result reaches its
        // onNewIntent instead of a new onCreate that would send another TGC request.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("login_result", result);
        activity.startActivity(intent);
    }

    @Override
    public void onLoginAuth(String email, int method, String authType, String bundleMinVersion, List<String> authDegradeStrategyRetryChannels,
                            String oauthClientId, String clientSign, List<AuthFactor> authFactor) {
        Logger2.log(this, "RenewalSsoActivity onLoginAuth " + authType + ", email : " + email);
        AuthActivity.start(this, email, bundleMinVersion, (ArrayList<String>) authDegradeStrategyRetryChannels, oauthClientId, clientSign, (ArrayList<AuthFactor>) authFactor);
        // The timeout is cancelled while the auth screen is open; after this the flow ends through
        // onNewIntent, or through onResume if the user returns without a result.
        timeoutHandler.removeMessages(0);
        authPending = true;
    }

    @Override
    public void onSsoIdFailed(int errorCode, String errorMsg) {
        Logger2.log(this, "getSsoIdFailed" + errorMsg);
        // Shared by the timeout, the user-return check, empty or malformed results and presenter
        // failures, so every listener hears about each of these the same way.
        for (SsoListener ssoListener : SsoGlobalConfig.getInstance().getListeners()) {
            ssoListener.onFailure(errorCode, errorMsg);
        }
        SsoGlobalConfig.getInstance().setRunning(false);
        SsoGlobalConfig.getInstance().reset();
        finishDelayed();
    }

    @Override
    public void onSsoIdSuccess(TgcLoginResponse ssoIdEntity) {
        Logger2.log(this, "getSsoIdSuccess =======：");
        // A null response or data returns without notifying listeners or finishing, which leaves
        // the timeout to end the screen.
        if (ssoIdEntity == null || ssoIdEntity.getData() == null) {
            return;
        }
        TgcManager.getInstance().saveTgc(ssoIdEntity.getData().getTgc());
        String ssoId = ssoIdEntity.getData().getSsoid();
        Logger2.log(this, "getSsoIdSuccess ssoid");
        if (!TextUtils.isEmpty(ssoId)) {
            Logger2.log(this, "getSsoIdSuccess-----");
            for (SsoListener ssoListener : SsoGlobalConfig.getInstance().getListeners()) {
                ssoListener.onSuccess(ssoIdEntity.getData().getSsoid(), ssoIdEntity.getData().getSsoIdExpireTime(), ssoIdEntity.getData().getFirstLoginType());
                ssoListener.onTgcLoginResponse(ssoIdEntity);
            }
            SsoGlobalConfig.getInstance().setRunning(false);
            SsoGlobalConfig.getInstance().reset();
            finishDelayed();
        } else {
            onSsoIdFailed(-1, "登录信息为空");
        }
    }

    /**
     * The remaining view callbacks do nothing for this screen.
     */
    @Override
    public void needDegraded() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onMessage(String s) {

    }

}
