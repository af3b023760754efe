// Stand-in for the Yoda verification SDK's history-address prompt (outside code, not served): the
// addresses to pick from, how many to pick, and the hint.
package com.meituan.android.yoda.bean;

import java.util.List;

public class Geolocation {
    public int selectcnt;
    public String hint;
    public List<Item> items;
}
