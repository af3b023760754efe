/*
 * Gathers the resource ids that the SSO screens use into nested holders by kind (animations,
 * drawables, view ids, layouts and strings). Screens name these resources through the constants
 * here rather than through the R class directly.
 */
package com.meituan.ssologin;

import com.priratia.xgfe.android.kmall.R;

/**
 * The resources of the SSO screens, by kind.
 */
public class SsoResources {
    public static class AnimRes {
        public static final int open_alpha = R.anim.open_alpha_dialog;
        public static final int close_alpha = R.anim.close_alpha_dialog;
    }

    public static class DrawableRes {
        public static final int ic_default_portrait = R.drawable.sso_ic_default_portrait;
    }

    public static class IdRes {
        /**
         * Each field keeps the name a screen uses for its view and maps it to the sso_-prefixed id
         * in the app's resources.
         */
        public static final int mMoreBtn = R.id.sso_more_btn;
        public static final int mActionBtn = R.id.sso_action_btn;
        public static final int mAccountText = R.id.sso_account_text;
        public static final int mSwitchAuthBtn = R.id.sso_switch_auth_btn;
        public static final int mAvatarImg = R.id.sso_avatar_img;
    }

    public static class LayoutRes {
        public static final int activity_auth_get = R.layout.sso_activity_auth_get;
    }

    public static class StringRes {
        public static final int password_login = R.string.sso_password_login;
        public static final int login_other_account = R.string.sso_login_other_account;
        public static final int feed_back = R.string.sso_feed_back;
        public static final int forget_pass = R.string.sso_forget_pass;
    }
}
