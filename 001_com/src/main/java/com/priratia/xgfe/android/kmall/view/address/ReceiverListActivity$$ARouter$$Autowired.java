/*
 * Fills ReceiverListActivity's two route-extra fields from its launch Intent when ARouter injects
 * it. inject first looks up a SerializationService through ARouter. It then casts the target and
 * reads KEY_OPEN_FROM_USER as an int and KEY_PICKED_RECEIVER_ID as a long. Both entry points first
 * ask PatchProxy whether a replacement applies and, if one does, hand the call to it.
 */
package com.priratia.xgfe.android.kmall.view.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReceiverListActivity$$ARouter$$Autowired implements ISyringe {

    /**
     * Patch hook consulted by both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;

    public ReceiverListActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44ee192125f94a820cf3312dde7b30e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44ee192125f94a820cf3312dde7b30e8", new Class[0], Void.TYPE);
        }
    }

    @Override // com.alibaba.android.arouter.facade.template.ISyringe
    public void inject(Object obj) {
        // When PatchProxy reports a replacement, the call is dispatched to it and none of the
        // field reads below run.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "8754e1d79722b82bcd47888f0ad4faf8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "8754e1d79722b82bcd47888f0ad4faf8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        ReceiverListActivity receiverListActivity = (ReceiverListActivity) obj;
        // The field's current value is the default, so an absent extra keeps 0, which equals
        // FROM_INDEX_PAGE.
        receiverListActivity.fromWhere = receiverListActivity.getIntent().getIntExtra(ReceiverListActivity.KEY_OPEN_FROM_USER, receiverListActivity.fromWhere);
        // pickReceiverId likewise stays 0 when no id was passed.
        receiverListActivity.pickReceiverId = receiverListActivity.getIntent().getLongExtra(ReceiverListActivity.KEY_PICKED_RECEIVER_ID, receiverListActivity.pickReceiverId);
    }
}
