/*
 * Holds outline data as filled in by Gson: two nested coordinate arrays, a version string and a
 * file path. The getters wrap each raw array in a new outline object that converts it to point
 * rings on demand, so callers do not need to walk the nested lists themselves.
 */
package com.sankuai.meituan.mapsdk.outlinecore.outline;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;

import java.util.ArrayList;

@Keep
public class Geometry {

    static {
        PaladinLoader.record(-7617551326348954401L);
    }

    /**
     * Nested as rings, then points, then a list whose first two values are longitude and latitude;
     * the JSON key differs from the field name.
     */
    @SerializedName("dalu")
    @Keep
    private ArrayList<ArrayList<ArrayList<Double>>> mainlands;

    @SerializedName("taiwan")
    @Keep
    private ArrayList<ArrayList<ArrayList<Double>>> taiwans;

    /**
     * Has no SerializedName, so Gson matches it by the field name itself, as with filePath.
     */
    @Keep
    private String version;

    @Keep
    private String filePath;

    @Keep
    public String getFilePath() {
        return filePath;
    }

    @Keep
    public MainlandOutline getMainlands() {
        // Builds a fresh wrapper on every call around this same list; a null list gives a wrapper
        // whose conversion returns an empty result.
        return new MainlandOutline(mainlands);
    }

    @Keep
    public TaiwanOutline getTaiwan() {
        return new TaiwanOutline(taiwans);
    }

    @Keep
    public String getVersion() {
        return version;
    }

    @Keep
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Keep
    public void setMainlands(ArrayList<ArrayList<ArrayList<Double>>> mainlands) {
        this.mainlands = mainlands;
    }

    @Keep
    public void setTaiwans(ArrayList<ArrayList<ArrayList<Double>>> taiwans) {
        this.taiwans = taiwans;
    }

    @Keep
    public void setVersion(String version) {
        this.version = version;
    }
}
