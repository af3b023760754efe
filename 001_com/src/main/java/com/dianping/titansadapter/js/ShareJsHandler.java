// Stand-in for the web container SDK's share bridge method (outside code, not served; here because the app's performer
// answers it): hands the page's call on to the performer.
package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.apimodel.ShareTitans;

public class ShareJsHandler extends DelegatedJsHandler<ShareTitans, TTShare> {

    @Override
    public void exec() {
        BridgeManager.getJSBPerformer().share(args(), this);
    }
}
