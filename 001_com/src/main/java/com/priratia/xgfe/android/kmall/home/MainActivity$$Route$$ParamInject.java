/*
 * Fills a MainActivity's route parameters from its launch intent. inject casts its argument to
 * MainActivity and reads each extra under the key its field is declared with. The int and boolean
 * extras fall back to the field's current value, so defaults set in the constructor survive a
 * missing extra.
 */
package com.priratia.xgfe.android.kmall.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.Router;
import com.priratia.xgfe.android.router.SerializationService;

public class MainActivity$$Route$$ParamInject implements ParamInjector {
    public SerializationService serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void inject(Object obj) {
        // When PatchProxy supports a replacement for this method, the call goes there and no extra
        // is read.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 7310315)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 7310315);
            return;
        }
        this.serializationService = Router.getInstance().getSerializationService();
        MainActivity mainActivity = (MainActivity) obj;
        mainActivity.tabIndex = mainActivity.getIntent().getIntExtra("index", mainActivity.tabIndex);
        mainActivity.openHomeFromGuide = mainActivity.getIntent().getBooleanExtra("openHomeFromGuide", mainActivity.openHomeFromGuide);
        // String extras have no default here, so a missing key sets the field to null and
        // overwrites any earlier value.
        mainActivity.cat1Id = mainActivity.getIntent().getStringExtra("cat1Id");
        mainActivity.cat2Id = mainActivity.getIntent().getStringExtra("cat2Id");
        mainActivity.errorPageType = mainActivity.getIntent().getIntExtra("homeErrorPageType", mainActivity.errorPageType);
        mainActivity.errorPageMessage = mainActivity.getIntent().getStringExtra("homeErrorPageMessage");
        mainActivity.routeUrl = mainActivity.getIntent().getStringExtra("KEY_ROUTE_URL");
    }
}
