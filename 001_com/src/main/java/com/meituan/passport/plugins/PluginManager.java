// Stand-in for the consumer sign-in SDK's plug-in manager (outside code): its carrier hook answers
// from the carrier plug-in that the service loader registers.
package com.meituan.passport.plugins;

import com.meituan.passport.interfaces.OperatorProvider;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;

public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private final OperatorLoginHook operatorLoginHook = new OperatorLoginHook() {
        @Override
        public String getOperatorType() {
            OperatorProvider provider = RecommendOperatorPresenter.getOperatorProvider();
            return provider == null ? null : String.valueOf(provider.getOperatorType());
        }

        @Override
        public String getAppId() {
            OperatorProvider provider = RecommendOperatorPresenter.getOperatorProvider();
            return provider == null ? null : provider.getOperatorAppId();
        }
    };

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public OperatorLoginHook getOperatorLoginHook() {
        return operatorLoginHook;
    }
}
