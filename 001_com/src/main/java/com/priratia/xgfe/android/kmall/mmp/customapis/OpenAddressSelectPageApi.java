/*
 * Lets the mini-program open the native address selection page and get back which address was
 * picked. The outer class returns a new function object on each call unless a runtime patch
 * intervenes. onInvoke registers that function object and the caller's callback with the
 * AddressSelectHelper singleton, then routes to the page, and sends no success reply itself. The
 * reply comes from onActivityResult, which wraps the old address id from the selection and the
 * user's current address id in CallbackData inside an AddressResult. Any throwable in either step
 * is logged and reported as failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.e;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.PageRouter;
import com.priratia.xgfe.android.kmall.shop.AddressSelectHelper;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

@Deprecated
public class OpenAddressSelectPageApi implements d<OpenAddressSelectPageApi.OpenAddressSelectPageApiFunction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2744045764089074314L);
    }

    @Override
    public OpenAddressSelectPageApiFunction a() {
        // When a runtime patch is registered for this method, PatchProxy runs it and returns its
        // result, and the code below is skipped; the same guard opens each non-trivial method and
        // constructor in these classes.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2647433)) {
            return (OpenAddressSelectPageApiFunction) PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, 2647433);
        }
        return new OpenAddressSelectPageApiFunction();
    }

    static class OpenAddressSelectPageApiFunction extends ApiFunction<OpenAddressSelectApiParams, AddressResult> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenAddressSelectPageApiFunction() {
        }

        @Override
        public void onInvoke(String s, OpenAddressSelectApiParams openAddressSelectApiParams,
                final IApiCallback iApiCallback) {
            if (PatchProxy.isSupport(new Object[]{s, openAddressSelectApiParams, iApiCallback}, this,
                    changeQuickRedirect, 3055262)) {
                PatchProxy.accessDispatch(new Object[]{s, openAddressSelectApiParams, iApiCallback}, this,
                        changeQuickRedirect, 3055262);
                return;
            }
            try {
                AppLogger.i("MMP=>openAddressSelectPage");
                // Both registrations happen before routing, so they are in place by the time the
                // opened page can return.
                AddressSelectHelper.getInstance().register(this);
                AddressSelectHelper.getInstance().setCallback(iApiCallback);
                if (null != openAddressSelectApiParams) {
                    // A "LoginError" source only shows a toast: no page is opened and this method
                    // sends no reply.
                    if ("LoginError".equals(openAddressSelectApiParams.pageSource)) {
                        PeacockToast.makeText(getContext(), "OpenAddressSelectPage 100306", PeacockToast.Duration.SHORT).show();
                    } else {
                        // Any other source, including a null pageSource inside non-null params, is
                        // turned into a page type by ShopRouter.pageNameToType; with no params at
                        // all the else branch uses type 1.
                        PageRouter.getInstance().openAddressSelect(getActivity(),
                                ShopRouter.pageNameToType(openAddressSelectApiParams.pageSource), null);
                    }
                } else {
                    PageRouter.getInstance().openAddressSelect(getActivity(), 1, null);
                }
            } catch (Throwable error) {
                AppLogger.e(error, "MMP=>openAddressSelectPage error");
                // The helper registration made above is not undone on this path.
                returnFail(10000, "openAddressSelectPage error:" + error.toString(),
                        iApiCallback);
            }

        }

        @Override
        public void onActivityResult(int requestCode, Intent data,
                                     IApiCallback iApiCallback) {
            if (PatchProxy.isSupport(new Object[]{requestCode, data, iApiCallback}, this,
                    changeQuickRedirect, 10532537)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, data, iApiCallback}, this,
                        changeQuickRedirect, 10532537);
                return;
            }
            // The base class handles the result first, before this method builds its own reply.
            super.onActivityResult(requestCode, data, iApiCallback);
            try {
                AppLogger.i("MMP=>openAddressSelectPage onActivityResult resultCode:{0}",
                        requestCode);
                // The parameter is compared with Activity.RESULT_CANCELED and logged as a result
                // code; a cancel only logs a warning and still falls through to the data check, so
                // a cancel without data answers success with an empty AddressResult.
                if (requestCode == Activity.RESULT_CANCELED) {
                    AppLogger.w(
                            "MMP=>OpenAddressSelectPageApi onActivityResult Canceled");
                }
                if (null != data) {
                    // If the intent lacks the "select_address_result" extra, selectResult is null,
                    // the next statement throws, and the catch answers with failure 10000.
                    AddressSelectResult selectResult = (AddressSelectResult) data
                            .getParcelableExtra("select_address_result");
                    // poiChange is always true on this path; the current id is read from
                    // UserInfoModel when the page returns, not when it was opened.
                    CallbackData payload = new CallbackData(selectResult.oldPoiAddressId,
                            true, UserInfoModel.getInstance().getCurrentPoiAddressId());
                    returnSuccess(new AddressResult(payload), iApiCallback);
                } else {
                    // No intent data gives a success whose callback field is null.
                    returnSuccess(new AddressResult(), iApiCallback);
                }
            } catch (Throwable error) {
                returnFail(10000, "openAddressSelectPage error:" + error.toString(),
                        iApiCallback);
                AppLogger.e(error, "MMP=>openAddressSelectPage onActivityResult");
            }
        }
    }


    @Keep
    static class OpenAddressSelectApiParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String pageSource;

        public OpenAddressSelectApiParams() {
        }
    }

    /**
     * Reply payload holding the old address id from the selection result, a change flag and the
     * user's current address id.
     */
    @Keep
    static class CallbackData implements e {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean poiChange;

        public long oldPoiAddressId;

        public long currPoiAddressId;

        public CallbackData(long oldPoiAddressId, boolean poiChange, long currPoiAddressId) {
            // For the patch hook the boolean is boxed as a Byte, 1 for true and 0 for false.
            if (PatchProxy.isSupport(
                    new Object[]{new Long(oldPoiAddressId), new Byte(poiChange ? (byte) 1 : (byte) 0),
                            new Long(currPoiAddressId)}, this,
                    changeQuickRedirect, 3415231)) {
                PatchProxy.accessDispatch(
                        new Object[]{new Long(oldPoiAddressId), new Byte(poiChange ? (byte) 1 : (byte) 0),
                                new Long(currPoiAddressId)}, this, changeQuickRedirect,
                        3415231);
                return;
            }
            this.oldPoiAddressId = oldPoiAddressId;
            this.poiChange = poiChange;
            this.currPoiAddressId = currPoiAddressId;
        }
    }

    @Keep
    static class AddressResult implements e {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CallbackData callback;

        public AddressResult(CallbackData callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect,
                    14666809)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect,
                        14666809);
                return;
            }
            this.callback = callback;
        }

        /**
         * Leaves callback null; onActivityResult uses it when the page returns no intent data.
         */
        public AddressResult() {

        }
    }
}
