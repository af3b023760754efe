/*
 * Parameter model for the voice-playback bridge call, holding only the localId taken from the
 * request JSON. apiReturn holds a TTResult slot and is not set here. The JSON constructor
 * delegates to initParamWithJSON, the same method an instance built empty can call later.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PlayVoiceTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TTResult apiReturn;
    public String localId;

    /**
     * With a null json, localId stays null. With a json lacking the key, localId becomes
     * optString's fallback. So a null localId means no JSON was given at all, not that the key was
     * absent.
     */
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "3ef7dd4103fc9148b55c552a4e5a0fb3", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "3ef7dd4103fc9148b55c552a4e5a0fb3", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.localId = json.optString("localId");
        }
    }

    public PlayVoiceTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c28cdb12d5e7c79f05da70282c36ed8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c28cdb12d5e7c79f05da70282c36ed8", new Class[0], Void.TYPE);
        }
    }

    public PlayVoiceTitans(JSONObject json) {
        // A patched call bypasses initParamWithJSON, so localId then remains null.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "a45423e8c8c447acfcd644c8427f749e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "a45423e8c8c447acfcd644c8427f749e", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }
}
