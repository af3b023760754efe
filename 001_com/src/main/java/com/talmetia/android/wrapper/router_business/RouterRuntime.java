/*
 * Supplies the "rt" CityIdProvider for setup.router, reading the city id from the registry's
 * "city" entry and forwarding changes to one listener.
 */
package com.talmetia.android.wrapper.router_business;

import android.content.Context;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.RegistryListener;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.PaladinLoader;
import com.talmetia.android.wrapper.router.RouterInitAdapter;
import com.sankuai.meituan.router.CityIdProvider;

public class RouterRuntime implements CityIdProvider {

    private final RegistryEntry cityProps;
    /**
     * Holds a single listener; addListener replaces any earlier one instead of adding to it.
     */
    private CityIdProvider.CityIdListener cityIdListener;

    static {
        PaladinLoader.register(-8633531722157863966L);
    }

    @Builder(id = "rt", targetType = RouterInitAdapter.class, targetMethod = "setup.router", targetParameter = "rt")
    public RouterRuntime(Context context) {
        cityProps = Registry.instance.getEntry("city");
        cityProps.addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry entry, String property) {
                // Changes made before a listener is set, or to other properties, are dropped; the
                // value passed on is read afresh from the entry.
                if (cityIdListener != null && "cityId".equals(property)) {
                    cityIdListener.onCityIdChanged(getCityId());
                }
            }
        });
    }

    @Override
    public void addListener(CityIdListener listener) {
        cityIdListener = listener;
    }

    @Override
    public long getCityId() {
        // Returns -1 while no city id is stored.
        return cityProps.get("cityId", -1L);
    }
}
