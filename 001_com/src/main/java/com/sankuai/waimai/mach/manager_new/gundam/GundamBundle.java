package com.sankuai.waimai.mach.manager_new.gundam;

/** A Gundam bundle kept on disk: its folder name, state, when it was last used, and its keep score. */
public class GundamBundle {
    public String id;
    public int status = GundamBundleStatus.IDLE;
    public long lastUseTime;
    public double score;
}
