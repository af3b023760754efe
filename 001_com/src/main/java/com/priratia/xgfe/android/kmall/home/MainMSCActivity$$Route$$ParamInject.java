/*
 * Copies extras from the target activity's launch intent into its fields, using the same keys as
 * the activity's ParamInject annotations, after storing the router's serialization service in its
 * own field.
 */
package com.priratia.xgfe.android.kmall.home;

import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class MainMSCActivity$$Route$$ParamInject implements Injector {

    public JsonParser2 serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterFactory.getInstance().getSerializationService();
        MainMSCActivity substitute = (MainMSCActivity)target;
        // Int and boolean extras pass the field itself as the default, so a missing key keeps the
        // current value, such as 0 for tabIndex.
        substitute.tabIndex = substitute.getIntent().getIntExtra("index", substitute.tabIndex);
        substitute.openHomeFromGuide = substitute.getIntent().getBooleanExtra("openHomeFromGuide", substitute.openHomeFromGuide);
        // String extras have no default, so a missing key sets the field to null.
        substitute.cat1Id = substitute.getIntent().getStringExtra("cat1Id");
        substitute.cat2Id = substitute.getIntent().getStringExtra("cat2Id");
        substitute.homeErrorPageType = substitute.getIntent().getIntExtra("homeErrorPageType", substitute.homeErrorPageType);
        substitute.homeErrorPageMessage = substitute.getIntent().getStringExtra("homeErrorPageMessage");
        substitute.pushRouteUrl = substitute.getIntent().getStringExtra("KEY_ROUTE_URL");

    }
}
