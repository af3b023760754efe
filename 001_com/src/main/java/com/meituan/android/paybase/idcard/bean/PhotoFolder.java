/*
 * Holds one folder of device photos for a picker: a name, a thumbnail path, a count and the list
 * of photo paths.
 */
package com.meituan.android.paybase.idcard.bean;

import java.util.ArrayList;

/** A folder of the device's photos: its name, first photo and photo paths. */
public class PhotoFolder {
    private String name;
    private String thumbnail;
    private int count;
    /**
     * Final and handed out directly by getPhotoList, so callers fill it in place; count is set on
     * its own, not read from the list's size.
     */
    private final ArrayList<String> photoList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }
}
