// Stand-in for the launch defender's switches (com.meituan.metrics launch defender SDK, not in the first commit): the defaults keep every part of it off.
package com.meituan.metrics;

public class e {

    /** Freeze threshold, in ms. */
    public long l() {
        return 0;
    }

    /** Defender on. */
    public boolean e() {
        return false;
    }

    /** Clean-up of a crashing launch's files on. */
    public boolean f() {
        return false;
    }

    public boolean h() {
        return false;
    }

    public boolean i() {
        return false;
    }

    public boolean j() {
        return false;
    }

    public long m() {
        return 0;
    }

    public long n() {
        return 0;
    }

    public boolean o() {
        return false;
    }

    public boolean b() {
        return false;
    }

    /** Sample rate, in percent. */
    public int p() {
        return 0;
    }
}
