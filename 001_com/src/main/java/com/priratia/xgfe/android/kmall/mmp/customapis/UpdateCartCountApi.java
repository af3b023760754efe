/*
 * Pushes a cart item count from an MMP api call into the shared cart button view model.
 * updateCartBadge checks the params, then sets CartButtonViewModel's cartCount only when
 * UserManager reports a logged-in user. Failures use code 10000 for missing params or thrown
 * errors and code 0 for a logged-out user, so callers can tell the two apart.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

public class UpdateCartCountApi implements com.meituan.mmp.lib.api.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ApiFunction a() {
        return createFunction();
    }

    public UpdateCartCountApiFunction createFunction() {
        // When PatchProxy reports a patch for this method, the patched result is returned instead
        // of a new function object.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c19b896a40a7f66b91225d8c19edc5a", 4611686018427387904L)) {
            return (UpdateCartCountApiFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c19b896a40a7f66b91225d8c19edc5a");
        } else {
            return new UpdateCartCountApiFunction();
        }
    }

    static class UpdateCartCountApiFunction extends ApiFunction {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UpdateCartCountApiFunction() {}

        @Override
        public void onInvoke(String event, Object param, IApiCallback callback) {
            // The cast runs outside updateCartBadge's try block, so a param of another type throws
            // here instead of giving a failure callback.
            updateCartBadge(event, (CartCountBean) param, callback);
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "fdd2e69778e07fffd14237e6d8f51b97", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, "fdd2e69778e07fffd14237e6d8f51b97");
                return;
            }
            // Apart from the patch check, this method only forwards to ApiFunction.
            super.onActivityResult(requestCode, data, callback);
        }

        public void updateCartBadge(String event, CartCountBean bean, IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{event, bean, callback}, this, changeQuickRedirect, false, "38d499baeee89e5f858bece3f9961a23", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event, bean, callback}, this, changeQuickRedirect, false, "38d499baeee89e5f858bece3f9961a23");
                return;
            }
            try {
                if (bean == null) {
                    LogUtils.error("MMP=>updateCartBadgeNum params is null");
                    returnFail(10000, "MMP=>updateCartBadgeNum params is null", callback);
                    return;
                }
                LogUtils.info("MMP=>updateCartBadgeNum count:{0}", bean.count);
                // For a logged-out user the badge is not updated, and the count is dropped rather
                // than kept for later.
                if (UserManager.getInstance().isLogin()) {
                    // The count is stored as given, with no range check; for example, count 3 sets
                    // cartCount to Integer 3, and a negative count is set the same way.
                    CartButtonViewModel.getInstance().cartCount.setValue(Integer.valueOf(bean.count));
                    returnSuccess(new Object(), callback);
                } else {
                    returnFail(0, "user not login", callback);
                    LogUtils.error("MMP=>updateCartBadgeNum user not login");
                }
            } catch (Throwable e) {
                returnFail(10000, "MMP=>updateCartBadgeNum error:" + e.toString(), callback);
                LogUtils.exception(e, "MMP=>updateCartBadgeNum error");
            }
        }

    }

    @Keep
    static class CartCountBean extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * If this primitive field is never set it stays 0, and updateCartBadge applies 0 like any
         * other count.
         */
        public int count;

        public CartCountBean() {}
    }
}
