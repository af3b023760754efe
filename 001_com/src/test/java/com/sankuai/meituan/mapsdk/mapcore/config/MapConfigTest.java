package com.sankuai.meituan.mapsdk.mapcore.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.common.horn2.InnerHorn;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.preference.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MapConfigTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The map's remote config: kept content that no longer parses is reported and leaves the defaults; the
     * served config then answers per map key (a product's own entry wins outright, other keys read all_config),
     * and is kept for the next start.
     */
    @Test
    public void servedConfigAnswersPerMapKeyAndIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MapCoreContext.setContext(context);
        String general = "{\"business_config\":[{\"mapsdk_product_key\":\"shop\",\"pick_up_padding\":9,\"gesture_log\":1}],"
                + "\"all_config\":{\"pick_up_padding\":7,\"use_last_movement_threshold\":1,\"gesture_param_fix\":0}}";
        AppHornConfigs.serve("AndroidMTMapGeneralConfig", general);
        InnerHorn.invalidateCache("AndroidMTMapGeneralConfig");
        PreferenceStore.getInstance().putString("AndroidMTMapGeneralConfig", "{not json");

        MapConfig.initHornConfig(context);
        assertEquals(5, MapConfig.getPickUpPadding("shop"), 0);

        waitFor(() -> MapConfig.getPickUpPadding("shop") == 9);
        assertTrue(MapConfig.isGestureLog("shop"));
        // the product's entry wins even for what it leaves out: the built-in default, not all_config's
        assertFalse(MapConfig.useLastMovementThreshold("shop"));
        assertTrue(MapConfig.isGestureParamFixOn("shop"));
        assertEquals(7, MapConfig.getPickUpPadding("other"), 0);
        assertTrue(MapConfig.useLastMovementThreshold("other"));
        assertFalse(MapConfig.isGestureParamFixOn("other"));
        assertEquals(general, PreferenceStore.getInstance().getString("AndroidMTMapGeneralConfig"));
    }
}
