package com.sankuai.waimai.mach.manager_new.gundam;

/** The state of a Gundam bundle on disk. */
public class GundamBundleStatus {
    /** On disk, not shown now: may be cleaned. */
    public static final int IDLE = 0;
    /** Shown now: kept. */
    public static final int IN_USING = 1;
}
