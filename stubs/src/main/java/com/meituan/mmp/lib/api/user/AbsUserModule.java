// Stand-in for the MMP mini-program SDK's user module (outside code, not served): the base of the
// host app's mtCheckSession API, which answers from the host's sign-in state.
package com.meituan.mmp.lib.api.user;

import com.meituan.mmp.lib.api.ApiFunction;

public final class AbsUserModule {
    private AbsUserModule() {
    }

    /** mtCheckSession: whether the host app has a signed-in user, with its tokens. */
    public abstract static class AbsMtCheckSession extends ApiFunction<Object, Object> {
    }
}
