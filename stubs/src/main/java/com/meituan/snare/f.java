// Stand-in for the crash-protection SDK's crash record (com.meituan.snare, not served): the crash log (a) and
// its guid (b).
package com.meituan.snare;

public class f {
    private final String log;
    private final String guid;

    public f(String log, String guid) {
        this.log = log;
        this.guid = guid;
    }

    public String a() {
        return log;
    }

    public String b() {
        return guid;
    }
}
