/*
 * Copies two launch extras from a ReceiverListActivity's intent into its public fields whenever
 * inject is called on it. Each method first asks PatchProxy whether a redirect is installed under
 * its own key. If one is, it hands the call to accessDispatch and skips its own body.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class ReceiverListActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public ReceiverListActivity$$Route$$ParamInject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f318b62fe7f3910af94bcc58141c08e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f318b62fe7f3910af94bcc58141c08e1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object obj) {
        if (!PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "fc4ac410c0302c711e683eebf0b7cf85", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            this.serializationService = XGRouterSerialization.getInstance().getSerialization();
            // The cast assumes obj is a ReceiverListActivity; any other type throws
            // ClassCastException.
            ReceiverListActivity receiverListActivity = (ReceiverListActivity) obj;
            // Each field's current value is passed as the default, so a missing extra leaves the
            // field unchanged. For example, with no KEY_OPEN_FROM_USER extra, fromWhere keeps its
            // initial 0, which equals FROM_INDEX_PAGE.
            receiverListActivity.fromWhere = receiverListActivity.getIntent().getIntExtra(ReceiverListActivity.KEY_OPEN_FROM_USER, receiverListActivity.fromWhere);
            receiverListActivity.pickReceiverId = receiverListActivity.getIntent().getLongExtra(ReceiverListActivity.KEY_PICKED_RECEIVER_ID, receiverListActivity.pickReceiverId);
        } else {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "fc4ac410c0302c711e683eebf0b7cf85", new Class[]{Object.class}, Void.TYPE);
        }
    }
}
