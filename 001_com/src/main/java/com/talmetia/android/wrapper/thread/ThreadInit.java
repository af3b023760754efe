/*
 * Initialises the thread library at the "appAttach" stage and is declared for multiple processes.
 * It uses the autowired config when one is present and a new DefaultJarvisConfig otherwise.
 */
package com.talmetia.android.wrapper.thread;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisConfig;

public class ThreadInit {

    static {
        b.c(-6077022507780049718L);
    }

    @Init(id = "thread.init", priority = 100000, runStage = "appAttach",
            supportMultipleProcess = true)
    public static void init(@AutoWired(id = "config", optional = true) JarvisConfig config) {
        Jarvis.init(config == null ? new DefaultJarvisConfig() : config);
    }

}
