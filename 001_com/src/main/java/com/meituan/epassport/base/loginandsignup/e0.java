package com.meituan.epassport.base.loginandsignup;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * The sign-in screen as the phone-and-code login drives it.
 */
public interface e0 {
    FragmentActivity e();

    /** Hides the loading indicator. */
    void I();

    /** Shows the loading indicator. */
    void J();

    /** The code was sent to the phone. */
    void g();

    /** Sending the code failed. */
    void f(Throwable e);

    /** Signed in. */
    void q3(TokenBaseModel token);

    /** The login failed. */
    void r2(Throwable e);

    /**
     * The phone holds several accounts: the user picks one. isBoundThirdAccount: the login binds a
     * WeChat account, whose code is bindToken.
     */
    void h2(MobileInfoNew mobileInfo, MobileSwitchResponse response, boolean isBoundThirdAccount, String bindToken);
}
