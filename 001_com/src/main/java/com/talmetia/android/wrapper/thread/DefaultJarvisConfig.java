/*
 * Supplies a thread configuration whose reporter discards everything, because both report and
 * reportError have empty bodies; ThreadInit falls back to it when no config is injected.
 */
package com.talmetia.android.wrapper.thread;

import com.meituan.android.paladin.b;
import com.sankuai.android.jarvis.JarvisConfig;
import com.sankuai.android.jarvis.JarvisReporter;

import java.util.Map;

public class DefaultJarvisConfig extends JarvisConfig {

    static {
        b.c(-4494798059623163077L);
    }

    @Override
    protected JarvisReporter getReporter() {
        return new JarvisReporter() {
            @Override
            public void report(final Map<String, Object> map) {
            }

            @Override
            public void reportError(final String error) {
            }
        };
    }
}
