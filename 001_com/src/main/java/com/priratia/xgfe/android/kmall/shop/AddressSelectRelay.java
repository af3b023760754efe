/*
 * Keeps one shared relay of AddressSelectResult values, created lazily by getInstance with
 * double-checked locking; ShopRouter.sendAddressResult emits into it.
 */
package com.priratia.xgfe.android.kmall.shop;

import com.jakewharton.rxrelay.PublishRelay;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;

/**
 * 地址选择relay
 */
public final class AddressSelectRelay extends RelayHolder<AddressSelectResult> {
    /**
     * Volatile so a thread that passes the unlocked null check never sees a half-built relay.
     */
    public static volatile AddressSelectRelay instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(-5166636089023977569L);
    }

    public static AddressSelectRelay getInstance() {
        // When PatchProxy reports a redirect for this method, the redirected result is returned
        // and the normal body is skipped; the same guard recurs in other methods.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2627165)) {
            return (AddressSelectRelay) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2627165);
        }
        if (instance == null) {
            synchronized (AddressSelectRelay.class) {
                // Checked again under the lock because two threads can both pass the first check.
                if (instance == null) {
                    instance = new AddressSelectRelay();
                }
            }
        }
        return instance;
    }


    public AddressSelectRelay() {
        // Backed by a PublishRelay, which hands values only to subscribers present at emit time.
        super(PublishRelay.create());
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7446661)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7446661);
            return;
        }

    }
}
