// Stand-in for Mach Pro's remote switches (Horn config of the Mach Pro runtime, an engine not in the first
// commit): the bundle-cleaning switches, off until the host's config turns them on.
package com.sankuai.waimai.machpro;

public class MachProConfig {
    private static final MachProConfig INSTANCE = new MachProConfig();

    public volatile boolean lruCleanEnabled;
    public volatile boolean oneClickCleanEnabled;

    public static MachProConfig getInstance() {
        return INSTANCE;
    }
}
