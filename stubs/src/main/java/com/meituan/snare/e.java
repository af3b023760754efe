// Stand-in for the crash-protection SDK's entry (com.meituan.snare, not served): keeps the registered handler settings; catches no crash.
package com.meituan.snare;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e {

    private static final List<d> handlers = new CopyOnWriteArrayList<>();

    public static void a(d handler) {
        handlers.add(handler);
    }

    public static void b(d handler) {
        handlers.remove(handler);
    }
}
