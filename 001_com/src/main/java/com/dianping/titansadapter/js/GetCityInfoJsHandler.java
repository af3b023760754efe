// Stand-in for the web container SDK's getCityInfo bridge method (outside code, not served; here because the app's performer
// answers it): hands the page's call on to the performer.
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.apimodel.InitAPIModel;

public class GetCityInfoJsHandler extends DelegatedJsHandler<InitAPIModel, TTCityInfo> {

    @Override
    public void exec() {
        BridgeManager.getJSBPerformer().getCityInfo(this);
    }
}
