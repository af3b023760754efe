/*
 * Builds MRNBoxModule on a Robolectric context, reads by reflection that sum's @ReactMethod is
 * blocking synchronous, then checks that 1.5 plus 2 gives exactly 3.5.
 */
package com.meituan.android.mrn.component.boxview.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The box module answering its synchronous bridge call. */
@RunWith(RobolectricTestRunner.class)
public class MRNBoxModuleTest {

    @Test
    public void sumIsASynchronousBridgeMethodThatAddsItsArguments() throws Exception {
        MRNBoxModule module = new MRNBoxModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // A blocking synchronous bridge method hands JavaScript its result as a return value, with
        // no callback or promise.
        assertTrue(MRNBoxModule.class.getMethod("sum", double.class, double.class)
                .getAnnotation(ReactMethod.class).isBlockingSynchronousMethod());
        assertEquals(3.5, module.sum(1.5, 2), 0);
    }
}
