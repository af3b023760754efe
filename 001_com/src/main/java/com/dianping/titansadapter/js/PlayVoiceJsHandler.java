/*
 * Forwards a JavaScript voice-playback request to the performer registered in BridgeManager, with
 * PlayVoiceTitans as the parsed arguments and a plain TTResult as the reply type. Availability and
 * handler type both depend on that performer being present. exec hands the performer args()
 * together with this handler, so the outcome can be delivered back through it. A PatchProxy check
 * at the head of every method lets an installed patch take the call instead of the code below.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.apimodel.PlayVoiceTitans;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayVoiceJsHandler extends DelegatedJsHandler<PlayVoiceTitans, TTResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayVoiceJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99f4ce9e5ebfa3094cbfa6fe5aa88f60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99f4ce9e5ebfa3094cbfa6fe5aa88f60", new Class[0], Void.TYPE);
        }
    }

    /**
     * When BridgeManager has no performer, nothing is played and no result is returned through
     * this handler.
     */
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "348e3fc2d7bace8b9b7f59d2fc251e38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "348e3fc2d7bace8b9b7f59d2fc251e38", new Class[0], Void.TYPE);
        } else if (BridgeManager.getJSBPerformer() != null) {
            BridgeManager.getJSBPerformer().playVoice(args(), this);
        }
    }

    public boolean isApiSupported() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21197f8e706093d00cd06aec00e1a19c", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21197f8e706093d00cd06aec00e1a19c", new Class[0], Boolean.TYPE)).booleanValue() : BridgeManager.getJSBPerformer() != null;
    }

    /**
     * Uses the same selection as the image-download handler but keyed on capability 18. It returns
     * 1 when the performer supports that capability, otherwise the inherited type.
     */
    public int jsHandlerType() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41d845387391593928beb6519072673b", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41d845387391593928beb6519072673b", new Class[0], Integer.TYPE)).intValue() : (BridgeManager.getJSBPerformer() != null && BridgeManager.getJSBPerformer().isCommonSupported(18)) ? 1 : super.jsHandlerType();
    }
}
