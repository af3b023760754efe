/*
 * Holds four independent display flags for the account login page and can be built only through
 * its nested Builder. Each Builder setter stores one flag and returns the builder for chaining,
 * and build copies the builder's current flags into a new state. Any flag never set stays false.
 * The state has getters only, so a built instance never changes.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//页面状态
@Keep
public class AccountLoginViewState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean keepPassword;
    private boolean keepTenantInput;
    private boolean keepWarnHint;
    private boolean keepWaimaiHint;

    /**
     * Private, so Builder.build is the only way to obtain an instance. The flags are copied by
     * value, so later builder calls do not alter states already built. If PatchProxy redirects
     * this constructor, every flag is left false.
     */
    private AccountLoginViewState(AccountLoginViewState.Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "ca761769e167533c04968102f3e7f565", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "ca761769e167533c04968102f3e7f565");
            return;
        }
        keepPassword = builder.keepPassword;
        keepTenantInput = builder.keepTenantInput;
        keepWarnHint = builder.keepWarnHint;
        keepWaimaiHint = builder.keepWaimaiHint;
    }

    public boolean isKeepWaimaiHint() {
        return keepWaimaiHint;
    }

    public boolean isKeepPassword() {
        return keepPassword;
    }

    public boolean isKeepTenantInput() {
        return keepTenantInput;
    }


    public boolean isKeepWarnHint() {
        return keepWarnHint;
    }

    /**
     * A builder can be reused: each build call yields a separate state reflecting the flags set so
     * far.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean keepPassword;
        private boolean keepTenantInput;
        private boolean keepWarnHint;
        private boolean keepWaimaiHint;

        /**
         * Starts all four flags at false, so a bare new Builder().build() gives a state with every
         * flag off.
         */
        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8123cbc58973ae8de7cdcaca582f5a7b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8123cbc58973ae8de7cdcaca582f5a7b");
                return;
            }
            keepPassword = false;
            keepTenantInput = false;
            keepWarnHint = false;
            keepWaimaiHint = false;
        }

        public AccountLoginViewState.Builder keepPassword(boolean keepPassword) {
            this.keepPassword = keepPassword;
            return this;
        }

        public AccountLoginViewState.Builder keepTenantInput(boolean keepTenantInput) {
            this.keepTenantInput = keepTenantInput;
            return this;
        }

        public AccountLoginViewState.Builder keepWarnHint(boolean keepWarnHint) {
            this.keepWarnHint = keepWarnHint;
            return this;
        }

        public AccountLoginViewState.Builder keepWaimaiHint(boolean keepWaimaiHint) {
            this.keepWaimaiHint = keepWaimaiHint;
            return this;
        }

        public AccountLoginViewState build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d92189e2f4f2288883bb54f59b1e8df", 4611686018427387904L)) {
                return (AccountLoginViewState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d92189e2f4f2288883bb54f59b1e8df");
            }
            return new AccountLoginViewState(this);
        }
    }
}
