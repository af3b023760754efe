package com.meituan.msc.modules.service;

/**
 * The bridge between a JS runtime and the engine's native modules: native code calls script functions
 * and gets their results; the scripts (through the runtime's JavaScript interface) call native modules
 * one at a time, hand over their queue of calls, and ask for a module's description.
 */
public interface ModuleBridge {

    /** Calls the script function and waits for its result; null when a name or the arguments are missing. */
    String executeJSFunction(String module, String method, String arguments);

    /** As executeJSFunction, with the list's parameters and manager as the first two arguments. */
    String executeListFunction(String module, String method, String paramString, String managerString,
                               String arguments);

    /** A script's synchronous native call: its result as {"data": result}, or null. */
    String nativeCallSyncHook(String module, String method, String arguments);

    /** The script's queue of native calls, run in order. */
    void nativeFlushQueueImmediate(String arguments);

    /** The description of a native module, as the scripts read it. */
    String getNativeModuleConfig(String cls);
}
