/*
 * Chooses and builds the presenter for each login action from the mode that the caller's callback
 * reports. The account and mobile producers go through create, which finds a constructor by
 * reflection; the SMS producer calls constructors directly. Each producer tests for verification
 * mode first, and its WaiMai branch and default branch build the same class.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.controller.extra.ControllerMode;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;

/**
 * 生产 Presenter 的工厂
 */
public class LoginPresenterFactory {
    /**
     * Redirect slot that PatchProxy checks at the top of each static method; null is passed as the
     * target because these methods have no instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a presenter by reflection. The class needs a public constructor whose single
     * parameter is declared exactly as ApiCallback. A constructor taking a subtype is not
     * found and fails with NoSuchMethodException.
     */
    public static <U> U create(Class<U> clazz, ApiCallback<?> callback) {
        Object[] args = {clazz, callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "79a7fc787a7d20f415a164f5ce38c69f", 4611686018427387904L)) {
            return (U) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "79a7fc787a7d20f415a164f5ce38c69f");
        }
        // newInstance throws checked exceptions, and each is rethrown unchecked with the class in
        // the message, so producers need no throws clause; an exception thrown inside the
        // presenter's own constructor arrives wrapped in InvocationTargetException.
        try {
            // This works for the V2 presenters because generic types are erased. A constructor
            // declared with ApiCallback<BizApiResponse<User>> has the raw parameter type
            // ApiCallback, so this lookup finds it, and the callback's type argument is not
            // checked at runtime.
            return clazz.getConstructor(ApiCallback.class).newInstance(callback);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }

    public static AbsAccountPresenter produceAccountPresenter(ApiCallback<?> callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "879331afee5677be86cefdc50f458e80", 4611686018427387904L)) {
            return (AbsAccountPresenter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "879331afee5677be86cefdc50f458e80");
        }
        AbsAccountPresenter presenter;
        // callback.mode() is read with no null check, so a null callback throws here. Verification
        // is tested before WaiMai, so a mode that passes both tests gets the verification
        // presenter.
        if (ControllerMode.isVerificationMode(callback.mode())) {
            // 二次校验
            presenter = create(V2VerificationAccountPresenter.class, callback);
        } else if (ControllerMode.isWaiMaiMode(callback.mode())) {
            // The WaiMai branch and the default branch both produce V2LoginAccountPresenter.
            presenter = create(V2LoginAccountPresenter.class, callback);
        } else {
            presenter = create(V2LoginAccountPresenter.class, callback);
        }
        return presenter;
    }

    public static AbsMobilePresenter produceMobilePresenter(ApiCallback<?> callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "1a330bc94251b6699a87344b402dbe91", 4611686018427387904L)) {
            return (AbsMobilePresenter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "1a330bc94251b6699a87344b402dbe91");
        }
        AbsMobilePresenter presenter;
        if (ControllerMode.isVerificationMode(callback.mode())) {
            //如果是二次校验
            presenter = create(V2VerificationMobilePresenter.class, callback);
        } else if (ControllerMode.isWaiMaiMode(callback.mode())) {
            presenter = create(V2LoginMobilePresenter.class, callback);
        } else {
            presenter = create(V2LoginMobilePresenter.class, callback);
        }
        return presenter;
    }

    /**
     * Builds the SMS presenter with a direct constructor call rather than create, and passes the
     * fixed type value 2 in every branch.
     */
    public static AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> produceSendSMSPresenter(ApiCallback<SendSmsResult> callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "a4ef730a70205cfec9954e8075fc9101", 4611686018427387904L)) {
            return (AbsSendSMSPresenter<SendSmsResult, RetrieveInfo>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "a4ef730a70205cfec9954e8075fc9101");
        }
        AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> presenter;
        if (ControllerMode.isVerificationMode(callback.mode())) {
            //如果是二次校验
            presenter = new V2VerificationSMSPresenter(callback, 2);
        } else if (ControllerMode.isWaiMaiMode(callback.mode())) {
            presenter = new V2SendSMSPresenter(callback, 2);
        } else {
            presenter = new V2SendSMSPresenter(callback, 2);
        }
        return presenter;
    }
}
