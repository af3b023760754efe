/*
 * Runs a one-key sign-in for the recommend page. login builds the plug-in's presenter with this
 * object as its callback, then asks the carrier for a token for the masked number, and on success
 * opens the plug-in's confirm page. That page's presenter reports back through onLoginSuccess,
 * which ends the sign-in activity with the number, or onLoginFailed, which only shows a toast.
 */
package com.meituan.passport.login.fragment.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.interfaces.OperatorProvider;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

/**
 * One-key sign-in with the carrier's number through the carrier plug-in (the service loader's
 * "passport_operator"): the carrier issues a token for its number, the plug-in's page confirms it
 * and the plug-in's presenter signs in with it.
 */
public class RecommendOperatorPresenter extends RecommendLoginPresenter implements LoginPresenterCallback {
    private LoginPresenter operatorPresenter;

    public RecommendOperatorPresenter(Fragment fragment, RecommendLoginView view) {
        super(fragment, view);
    }

    public static OperatorProvider getOperatorProvider() {
        // Takes the first registered plug-in; with none registered it returns null, which login
        // treats like an unsupported carrier.
        List<OperatorProvider> providers = ServiceLoaderManager.loadAll(OperatorProvider.class, "passport_operator");
        return providers.isEmpty() ? null : providers.get(0);
    }

    @Override
    public void login() {
        final OperatorProvider provider = getOperatorProvider();
        // A destroyed presenter has no page to show a tip or the carrier page on, so it stops
        // silently.
        if (fragment == null) {
            return;
        }
        if (provider == null || !provider.isOperatorSupported()) {
            showTip("本机号码获取失败，请使用其他方式登录");
            return;
        }
        // Built once and reused on later taps until destroy.
        if (operatorPresenter == null) {
            operatorPresenter = provider.createOperatorPresenter(fragment, this);
        }
        provider.startOneKeyLogin(provider.getChinaMobileSecurityPhone(), new LoginActivity.OneKeyLoginCallback() {
            @Override
            public void onSuccess(String authToken) {
                // The carrier answers later; if the page was destroyed meanwhile, fragment is null
                // and no confirm page opens.
                if (fragment != null) {
                    provider.showOperatorPage(authToken, provider.getOperatorType(), fragment, operatorPresenter);
                }
            }

            @Override
            public void onFail(int code, String message) {
                showTip("本机号码获取失败，请使用其他方式登录");
            }
        });
    }

    @Override
    public void onLoginSuccess(String mobile) {
        finishLogin(mobile);
    }

    @Override
    public void onLoginFailed(int code, String message) {
        showTip("一键登录失败，请重试");
    }

    private void showTip(String tip) {
        // With no attached page there is no context, so the tip is dropped.
        Context context = fragment == null ? null : fragment.getContext();
        if (context != null) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void destroy() {
        // Releases the plug-in's presenter before the base clears fragment and view, and nulls it
        // so a later login builds a new one.
        if (operatorPresenter != null) {
            operatorPresenter.destroy();
            operatorPresenter = null;
        }
        super.destroy();
    }
}
