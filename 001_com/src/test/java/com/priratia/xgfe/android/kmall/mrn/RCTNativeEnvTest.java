/*
 * Sets KmEnvConfig's environment and reads it back through RCTNativeEnv. get answers one field by
 * name through a callback, and getConstants exposes the environment as a map. The environment in
 * place when the test instance is created is saved and put back after each test, because
 * KmEnvConfig is reached through static calls and its setting would otherwise outlive the test.
 */
package com.priratia.xgfe.android.kmall.mrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;
import com.priratia.xgfe.android.kmall.component.env.EnvInfo;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The RN module "NativeEnvironment": the app's back-end environment as the RN pages read it. */
@RunWith(RobolectricTestRunner.class)
public class RCTNativeEnvTest {

    /**
     * Captured when the instance is constructed, before any test changes the environment.
     */
    private final EnvInfo saved = KmEnvConfig.env();

    @After
    public void restore() {
        KmEnvConfig.setEnvInfo(saved);
    }

    private RCTNativeEnv module() {
        return new RCTNativeEnv(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void getAnswersTheCurrentEnvironmentsValueAndNullForAnUnknownField() {
        // A QA environment with a name and a host, whose host and id are read back below by field
        // name.
        KmEnvConfig.setEnvInfo(EnvInfo.newInstance().id(EnvInfo.QA).name("qa").host("https://qa.example/").build());
        RCTNativeEnv env = module();
        List<Object> answers = new ArrayList<>();

        env.get("host", args -> answers.add(args[0]));
        env.get("envId", args -> answers.add(args[0]));
        env.get("noSuchField", args -> answers.add(args[0]));
        // A null field name answers null, the same as an unknown name.
        env.get(null, args -> answers.add(args[0]));

        assertEquals("https://qa.example/", answers.get(0));
        assertEquals(EnvInfo.QA, answers.get(1));
        assertNull(answers.get(2));
        assertNull(answers.get(3));
        // The environment's name is exposed as the envName constant.
        assertEquals("qa", env.getConstants().get("envName"));
        assertEquals("NativeEnvironment", env.getName());
    }

    @Test
    public void noEnvironmentSetGivesNoConstants() {
        // With no environment set, the constants map is empty.
        KmEnvConfig.setEnvInfo(null);
        assertTrue(module().getConstants().isEmpty());
    }
}
