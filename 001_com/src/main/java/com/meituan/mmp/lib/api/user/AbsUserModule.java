// Stand-in for the MMP mini-program SDK's user module (outside code, not served; here beside the SDK's Empty,
// which the first commit holds): the bases of the host app's mtCheckSession, mtLogin and getMTUserInfo APIs.
package com.meituan.mmp.lib.api.user;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;

public final class AbsUserModule {
    private AbsUserModule() {
    }

    /** mtCheckSession: whether the host app has a signed-in user, with its tokens. */
    public abstract static class AbsMtCheckSession extends ApiFunction<Object, Object> {
    }

    /** getMTUserInfo: the host's device id and user; the host answers in its own onInvoke. */
    public abstract static class AbsGetMTUserInfo extends ApiFunction<Object, GetMTUserInfoResult> {
        @Override
        public final void onInvoke(String apiName, Object params, IApiCallback callback) {
            onInvoke(apiName, (Empty) params, callback);
        }

        protected abstract void onInvoke(String apiName, Empty params, IApiCallback callback);
    }

    /** mtLogin: the host signs a user in; the host answers in its own onInvoke and onActivityResult. */
    public abstract static class AbsMtLogin extends ApiFunction<Object, MtLoginResult> {
        @Override
        public final void onInvoke(String apiName, Object params, IApiCallback callback) {
            onInvoke(apiName, (Empty) params, callback);
        }

        protected abstract void onInvoke(String apiName, Empty params, IApiCallback callback);
    }

    /** The answer of mtLogin; the host adds its tokens. */
    public static class MtLoginResult {
    }

    /** The answer of getMTUserInfo: the device id and the user. */
    public static class GetMTUserInfoResult {
        public String uuid;
        public MTUserInfo userInfo;

        public static class MTUserInfo {
            public long userId;
            public String token;
            public String city;
        }
    }
}
