package com.talmetia.android.wrapper.thread;

import com.meituan.android.paladin.b;
import com.sankuai.android.jarvis.d;

import java.util.Map;

public class DefaultJarvisConfig extends d {

    static {
        b.c(-4494798059623163077L);
    }

    @Override
    protected com.sankuai.android.jarvis.b h() {
        // Both callbacks are empty, so anything Jarvis passes to them is dropped.
        return new com.sankuai.android.jarvis.b() {
            @Override
            public void a(final Map<String, Object> map) {
            }

            @Override
            public void b(final String error) {
            }
        };
    }
}
