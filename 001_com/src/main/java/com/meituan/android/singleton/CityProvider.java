/*
 * Exposes a shared CityLocateController through a LazyHolder whose create() builds it from the
 * context that ContextHolder holds at that moment.
 */
package com.meituan.android.singleton;

import com.sankuai.meituan.city.CityLocateController;

public class CityProvider {
    public static final LazyHolder<CityLocateController> cityProvider = new LazyHolder<CityLocateController>() {
        @Override
        protected CityLocateController create() {
            return new CityLocateController(ContextHolder.getContext());
        }
    };

    public static CityLocateController getCity() {
        return cityProvider.get();
    }
}
