/*
 * Supplies location objects built on the master locator from MasterLocatorHolder: a fresh
 * PrivacyLocator for each getLocator call, and a loader factory created through a LazyHolder.
 */
package com.meituan.android.singleton;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.privacy.locate.LocatorBase;
import com.talmetia.android.wrapper.locate.MasterLocatorHolder;

public class LocatorProvider {

    /**
     * Each call makes a new locator with no lifecycle, tagged with the given businessId.
     */
    public static LocatorBase getLocator(String businessId) {
        return new PrivacyLocator(businessId, MasterLocatorHolder.getMasterLocator(), null);
    }

    public static final LazyHolder<LocationLoaderFactory> loaderFactoryProvider = new LazyHolder<LocationLoaderFactory>() {
        @Override
        protected LocationLoaderFactory create() {
            // Wraps whatever master locator MasterLocatorHolder returns when create() runs.
            return new LoaderFactory(MasterLocatorHolder.getMasterLocator());
        }
    };

    /**
     * Adds nothing to LocationLoaderFactoryImpl beyond passing the master locator to it.
     */
    static class LoaderFactory extends LocationLoaderFactoryImpl {

        public LoaderFactory(MasterLocator masterLocator) {
            super(masterLocator);
        }
    }
    
}
