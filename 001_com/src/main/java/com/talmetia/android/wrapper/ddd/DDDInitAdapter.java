/*
 * Starts the loader by passing the context and a DDDLoaderEnvironment to o.u. The environment
 * comes from the builder here, which fills the "DDDLoaderEnvironment" parameter of "ddd.init". The
 * init declares a dependency on "storage.metrics", so it runs after that id.
 */
package com.talmetia.android.wrapper.ddd;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.meituan.met.mercury.load.core.o;
import com.meituan.met.mercury.load.core.DDDLoaderEnvironment;

public class DDDInitAdapter {
    static {
        b.c(-6464409075050551608L);
    }

    @Builder(id = "DDDLoaderEnvironment", targetType = DDDInitAdapter.class, targetMethod = "ddd.init", targetParameter = "DDDLoaderEnvironment")
    public static DDDLoaderEnvironment  getDDDLoaderEnvironment(){
        // A new environment is created each time the builder is called.
        return new LoaderEnvironment();
    }

    @Init(id = "ddd.init", dependsInitIds = "storage.metrics")
    public static void init(Context context, @AutoWired(id = "DDDLoaderEnvironment") DDDLoaderEnvironment dddLoaderEnvironment) {
        o.u(context , dddLoaderEnvironment);
    }
}
