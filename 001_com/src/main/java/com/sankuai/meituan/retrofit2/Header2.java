package com.sankuai.meituan.retrofit2;

/**
 * One HTTP header of a request or raw response.
 */
public final class Header2 {
    private final String name;
    private final String value;

    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}
