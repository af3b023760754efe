// Stand-in for the web container SDK's getLocation bridge method (outside code, not served; here because the app's performer
// answers it): hands the page's call on to the performer.
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.apimodel.InitAPIModel;

public class GetLocationJsHandler extends DelegatedJsHandler<InitAPIModel, JsBridgeResult> {

    @Override
    public void exec() {
        BridgeManager.getJSBPerformer().getLocation(jsBean().argsJson, this);
    }
}
