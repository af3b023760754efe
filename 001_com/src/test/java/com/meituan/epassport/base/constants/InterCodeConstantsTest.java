/*
 * Installs params that answer only the country-code and language settings, then reads the current
 * code. A second test feeds parseInterCode the code texts that forms display.
 */
package com.meituan.epassport.base.constants;

import static org.junit.Assert.assertEquals;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.RequiredParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The country code that the sign-in forms start with, from the settings the host installed. */
@RunWith(RobolectricTestRunner.class)
public class InterCodeConstantsTest {

    @Test
    public void interCodeSettingWinsOverLanguageAndUnknownFallsBackToMainland() {
        // Traced: "+852" with "+65" gives 852, since the country-code setting comes first; null
        // with "+65" gives 65 from the language; "+999" with null gives the default 86.
        install("+852", "+65");
        assertEquals(852, InterCodeConstants.getCurrentInterCode());
        install(null, "+65");
        assertEquals(65, InterCodeConstants.getCurrentInterCode());
        install("+999", null);
        assertEquals(86, InterCodeConstants.getCurrentInterCode());
    }

    @Test
    public void parsesShownCodesAndFallsBackTo86() {
        // The leading plus and the trailing bracketed name are dropped, "65" needs no plus, and
        // text with no number or null gives 86.
        assertEquals(853, InterCodeConstants.parseInterCode("+853(中国澳门)"));
        assertEquals(65, InterCodeConstants.parseInterCode("65"));
        assertEquals(86, InterCodeConstants.parseInterCode("abc"));
        assertEquals(86, InterCodeConstants.parseInterCode(null));
    }

    private static void install(String interCodeEnv, String languageEnv) {
        // Each call replaces the installed params; every other getter of the proxy returns null.
        RequiredParam params = (RequiredParam) Proxy.newProxyInstance(RequiredParam.class.getClassLoader(),
                new Class<?>[]{RequiredParam.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getInterCodeEnv":
                            return interCodeEnv;
                        case "getLanguageEnv":
                            return languageEnv;
                        default:
                            return null;
                    }
                });
        EPassportSdkManager.install(EPassportSdkManager.getContext(), params);
    }
}
