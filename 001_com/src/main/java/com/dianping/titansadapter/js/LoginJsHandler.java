// Stand-in for the web container SDK's login bridge method (outside code, not served; here because the app's performer
// answers it): hands the page's call on to the performer.
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.apimodel.InitAPIModel;

public class LoginJsHandler extends DelegatedJsHandler<InitAPIModel, TTResult> {

    @Override
    public void exec() {
        BridgeManager.getJSBPerformer().login(this);
    }
}
