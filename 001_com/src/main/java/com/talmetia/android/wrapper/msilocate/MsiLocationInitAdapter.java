/*
 * Registers, during app startup, a factory that gives MSI its location provider: each create call
 * builds a new MsiLocationImpl and initializes it with the requesting activity and the provider
 * context.
 */
package com.talmetia.android.wrapper.msilocate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.msi.MsiRegistry;
import com.meituan.msi.location.MsiLocationProvider;
import com.meituan.msi.location.MsiLocationProviderFactory;
import com.meituan.msi.provider.MsiProviderContext;

/**
 * msi定位初始化适配器
 */
public class MsiLocationInitAdapter {


    /**
     * Runs after the "msi.init" step, and only in the main process and the four miniApp processes
     * listed.
     */
    @Init(id = "msi.location.init",
            dependsInitIds = "msi.init",
            onlyRunOnProcess = {"main", ":miniApp0", ":miniApp1"
                    , ":miniApp2", ":miniApp3"},
            supportMultipleProcess = true
    )
    public static void init() {

        MsiRegistry.registerLocationProviderFactory(new MsiLocationProviderFactory() {
            @Nullable
            @Override
            public MsiLocationProvider create(Activity context, @NonNull MsiProviderContext msiProviderContext) {
                MsiLocationImpl msiLocation = new MsiLocationImpl();
                msiLocation.init(context, msiProviderContext);
                return msiLocation;
            }
        });

    }


}
