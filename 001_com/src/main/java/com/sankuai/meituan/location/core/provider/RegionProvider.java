/*
 * Keeps one process-wide instance that connects a Compass to native code: each compass update is
 * serialised to JSON with Gson and passed to nativeOnCompassChange. registerListener and
 * unregisterListener are private and are not called within this class, so subscribing to the
 * compass is not started from here.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.utils.GsonUtil;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class RegionProvider {
    static {
        b.c(129636016211465412L);
    }

    /**
     * volatile, so the double-checked getInstance hands other threads a fully built object.
     */
    private static volatile RegionProvider sInstance = null;

    private RegionProvider() {
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test, under the lock, stops two racing threads from each creating an instance.
     */
    public static RegionProvider getInstance() {
        if (sInstance == null) {
            synchronized (RegionProvider.class) {
                if (sInstance == null) {
                    sInstance = new RegionProvider();
                }
            }
        }
        return sInstance;
    }

    private final AbstractCompass abstractCompass = new Compass();

    private final AbstractCompass.CompassInfoListener listener = new AbstractCompass.CompassInfoListener() {

        private static final String TAG = "RegionProvider#onCompassInfoChanged";

        @Override
        public void onCompassInfoChanged(AbstractCompass.CompassInfo compassInfo){
            if (!NativeChecker.check(TAG)) {
                return;
            }
            if (compassInfo != null) {
                nativeOnCompassChange(GsonUtil.getGson().toJson(compassInfo));
            }
        }
    };

    /**
     * Registers this singleton's one listener instance with the compass.
     */
    private void registerListener() {
        if (abstractCompass != null && listener != null) {
            abstractCompass.registerListener(listener);
        }
    }

    private void unregisterListener() {
        if (abstractCompass != null) {
            abstractCompass.unregisterListener();
        }
    }

    private static native void nativeOnCompassChange(String json);

}
