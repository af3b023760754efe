// Stand-in for the roodesign resource fetcher's image entry (the maker's design SDK, outside code,
// not served): a named remote image with its pixel size and density, kept as given.
package com.meituan.roodesign.resfetcher.plugin;

public class a {
    public final String name;
    public final String url;
    public final int width;
    public final int height;
    public final int density;
    public final boolean flag;

    public a(String name, String url, int width, int height, int density, boolean flag) {
        this.name = name;
        this.url = url;
        this.width = width;
        this.height = height;
        this.density = density;
        this.flag = flag;
    }
}
