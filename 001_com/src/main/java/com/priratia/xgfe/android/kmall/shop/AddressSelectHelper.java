package com.priratia.xgfe.android.kmall.shop;

import android.app.Activity;
import android.content.Intent;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;

import rx.Subscription;

/**
 * The buyer address selector as the order confirm page uses it: opened for that page (page source
 * 5, "orderConfirm" in {@link ShopRouter#pageTypeToName}), and its results told apart by source.
 */
public final class AddressSelectHelper {

    /** The page source of the order confirm page. */
    private static final int PAGE_SOURCE_CONFIRM_ORDER = 5;

    private AddressSelectHelper() {
    }

    public static void openAddressSelect(Activity activity) {
        Router.getInstance().openAddressSelect(activity, PAGE_SOURCE_CONFIRM_ORDER, null);
    }

    /** Whether a selection result was asked for by the order confirm page. */
    public static boolean isFromConfirmOrder(int pageSource) {
        return pageSource == PAGE_SOURCE_CONFIRM_ORDER;
    }

    private static final AddressSelectHelper INSTANCE = new AddressSelectHelper();

    private ApiFunction<?, ?> function;
    private IApiCallback callback;
    private Subscription selections;

    /** The helper that a mini program's address-select call waits through. */
    public static AddressSelectHelper getInstance() {
        return INSTANCE;
    }

    /** A mini program's address-select call waits for the next selection result; an earlier call waits no more. */
    public synchronized void register(ApiFunction<?, ?> function) {
        this.function = function;
        this.callback = null;
        if (selections == null) {
            selections = AddressSelectRelay.getInstance().asObservable().subscribe(this::onAddressSelected);
        }
    }

    public synchronized void setCallback(IApiCallback callback) {
        this.callback = callback;
    }

    /** A selection goes to the waiting call once, as the page result it reads ("select_address_result"). */
    private void onAddressSelected(AddressSelectResult result) {
        ApiFunction<?, ?> waiting;
        IApiCallback answer;
        synchronized (this) {
            waiting = function;
            answer = callback;
            function = null;
            callback = null;
        }
        if (waiting != null && answer != null) {
            waiting.onActivityResult(Activity.RESULT_OK, new Intent().putExtra("select_address_result", result), answer);
        }
    }
}
