// Stand-in for the tech-stack detector's page name (outside code, not served).
package com.meituan.android.techstack;

public class PageInfo {
    public String name;
}
