// Stand-in for the web container SDK's getFingerprint bridge method (outside code, not served; here because the app's performer
// answers it): hands the page's call on to the performer.
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;

public class GetFingerprintJsHandler extends DelegatedJsHandler<GetFingerprintTitans, TTFingerprint> {

    @Override
    public void exec() {
        BridgeManager.getJSBPerformer().getFingerprint(args(), this);
    }
}
