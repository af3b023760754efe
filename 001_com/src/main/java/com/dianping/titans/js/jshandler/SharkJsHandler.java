package com.dianping.titans.js.jshandler;

import com.dianping.titans.shark.SharkManager;
import com.dianping.titans.shark.SharkTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bridge handler that passes each exec call to a new SharkTask built around this handler. It
 * declares itself available only when the shark module and its raw call factory are both present.
 */
public class SharkJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharkJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0c749484b3219160a177a2dcaf497e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0c749484b3219160a177a2dcaf497e1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "943a7724aa7f73a2329cc53fbadbc268", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "943a7724aa7f73a2329cc53fbadbc268", new Class[0], Void.TYPE);
        } else {
            // A fresh task is created for every call, and it receives this handler rather than
            // copies of its arguments.
            new SharkTask(this).startShark();
        }
    }

    @Override
    public boolean isApiSupported() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f729c5f3e35275b324956c6fa2a4cc9c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            // A patch's answer comes back boxed and is unwrapped here, replacing the check below.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f729c5f3e35275b324956c6fa2a4cc9c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The && short-circuit keeps the second getSharkModule call from dereferencing a null
        // module; a module whose getRawCallFactory returns null also makes the API unsupported.
        return SharkManager.getSharkModule() != null && SharkManager.getSharkModule().getRawCallFactory() != null;
    }
}
