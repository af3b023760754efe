package com.sankuai.titans.jsbridges.base.uiextensions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Args of the title bar button bridges.
 */
public class TitleButtonParam {
    /**
     * 1 gives the button back to the container; absent or 0 lets the page handle it.
     */
    @SerializedName("disable")
    @Expose
    public int disable;
}
