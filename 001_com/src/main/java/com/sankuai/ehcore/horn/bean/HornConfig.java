/*
 * Serializable container that groups a list of EHConfig entries, a list of SkeletonConfig entries,
 * an untyped skeletons value and a GlobalConfig. It only stores and returns these references
 * through getters and setters, with no copying or validation.
 */
package com.sankuai.ehcore.horn.bean;

import com.sankuai.ehcore.skeleton.bean.SkeletonConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class HornConfig implements Serializable {
    private static final long serialVersionUID = -3098738637616708612L;

    public ArrayList<SkeletonConfig> getSkeleList() {
        return skeleList;
    }

    public void setSkeleList(ArrayList<SkeletonConfig> skeleList) {
        this.skeleList = skeleList;
    }

    public ArrayList<EHConfig> getBr() {
        return br;
    }

    public void setBr(ArrayList<EHConfig> br) {
        this.br = br;
    }

    /**
     * Typed as Object, so callers must check the runtime type before using it.
     */
    public Object getSkeletons() {
        return skeletons;
    }

    public void setSkeletons(Object skeletons) {
        this.skeletons = skeletons;
    }

    /**
     * Reads and writes the field named global, so the accessor name and the field name differ.
     */
    public GlobalConfig getGlobalConfig() {
        return global;
    }

    public void setGlobalConfig(GlobalConfig global) {
        this.global = global;
    }

    private Object skeletons;
    private ArrayList<EHConfig> br;
    private ArrayList<SkeletonConfig> skeleList;
    private GlobalConfig global;
}
