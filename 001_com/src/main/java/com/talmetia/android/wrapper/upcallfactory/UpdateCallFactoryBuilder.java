/*
 * Produces the RawCall.Factory that UpdateInitAdapter's "update.init" receives as its optional
 * callFactory parameter. It gets the factory from k.d with the argument "oknv" and declares a
 * dependency on "netsingleton.init".
 */
package com.talmetia.android.wrapper.upcallfactory;

import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.k;
import com.talmetia.android.wrapper.update.UpdateInitAdapter;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class UpdateCallFactoryBuilder {

    static {
        b.c(7401357013350635219L);
    }

    @Builder(targetType = UpdateInitAdapter.class, targetMethod = "update.init",
            targetParameter = "callFactory", id = "update.callFactory", dependsInitIds = "netsingleton.init")
    public static RawCall.Factory buildCallFactory() {
        return k.d("oknv");
    }

}
