// Stand-in for the Mach Pro runtime (a script engine, not in the first commit): it runs no script, so
// there is nothing for checkInit to ready.
package com.sankuai.waimai.machpro;

public class MachProRuntime {
    private static final MachProRuntime INSTANCE = new MachProRuntime();

    public static MachProRuntime getInstance() {
        return INSTANCE;
    }

    public void checkInit() {
    }
}
