package com.sankuai.meituan.model;

/**
 * An area (business district) the user chose, within its city.
 */
public class Area {
    public long id;
    public String name;
    public long cityId;
}
