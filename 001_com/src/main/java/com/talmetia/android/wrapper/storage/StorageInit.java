/*
 * Runs storage-center setup at the "appAttach" stage under the id "cips.setup", which the
 * storage-metrics and update initialisers list as a dependency, passing null as the second
 * argument.
 */
package com.talmetia.android.wrapper.storage;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class StorageInit {

    static {
        b.c(-3919518186893033245L);
    }

    @Init(id = "cips.setup", priority = 90000,
            runStage = "appAttach", supportMultipleProcess = true)
    public static void setUp(Context context) {
        CIPStorageCenter.initWithEnvironment(context, null);
    }

}
