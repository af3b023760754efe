/*
 * Wraps a cell-tower record that lives in native memory: the constructor allocates it, each setter
 * pushes one value across JNI, and finalize releases it. Only mcc and mnc are also kept on the
 * Java side, so every other value can be written from Java but not read back. getNativePtr exposes
 * the handle so that other native calls can take this record by address.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.b;

/**
 * 说明： 蜂窝基站
 */
public class MTCellTower {
    /**
     * Radio-type labels. setRadioType passes any string to native code unchanged, so nothing here
     * limits it to these values.
     */
    public static final String TYPE_5G_NR = "5G-NR";
    public static final String TYPE_CDMA = "CDMA";
    public static final String TYPE_GSM = "GSM";
    public static final String TYPE_LTE = "LTE";
    public static final String TYPE_TDSCDMA = "TD-SCDMA";
    public static final String TYPE_WCDMA = "WCDMA";

    static {
        b.c(9139168678543011706L);
    }

    /**
     * Handle to the native record. Java code in this class never assigns it a value other than its
     * initial 0, so a nonzero value is written from the native side. getNativePtr returns it as
     * is.
     */
    private long nativePtr = 0;

    /**
     * allocate the memory for this object in native c++
     * 类似有构造函数，在c++里分配硬内存
     */
    private native void nativeInitialize();

    /**
     * release the memory in c++
     * 类似析构函数，在c++里释放硬内存
     */
    private native void nativeFinalize();

    /**
     * Allocates the native record on every construction, with no check before the call.
     */
    public MTCellTower() {
        nativeInitialize();
    }

    /**
     * Runs when the object is collected: it releases the native record first, then runs
     * Object.finalize. There is no try/finally here, so super.finalize is skipped if
     * nativeFinalize throws.
     */
    @Override
    protected void finalize() throws Throwable {
        nativeFinalize();
        super.finalize();
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * Java-side copies of the country and network codes, updated only through setMcc and setMnc.
     * Assigning these public fields directly does not reach the native record.
     */
    public int mnc = 0;
    public int mcc = 0;

    /**
     * Each setter below forwards its argument unchanged to its native counterpart, with no range
     * check or conversion in Java.
     */
    public void setBid(long bid) {
        nativeSetBid(bid);
    }

    public native void nativeSetBid(long bid);

    /**
     * Forwards to nativeSetlat, and the next setter forwards to nativeSetLon, so the Cdma prefix
     * exists only on the Java method names.
     */
    public void setCdmalat(long lat) {
        nativeSetlat(lat);
    }

    public native void nativeSetlat(long lat);

    public void setCdmalon(long lon) {
        nativeSetLon(lon);
    }

    public native void nativeSetLon(long lon);

    public void setCgiage(int cgiage) {
        nativeSetCgiage(cgiage);
    }

    public native void nativeSetCgiage(int cgiage);

    public void setCi(int ci) {
        nativeSetCi(ci);
    }

    public native void nativeSetCi(int ci);

    public void setCid(long cid) {
        nativeSetCid(cid);
    }

    public native void nativeSetCid(long cid);

    public void setCreateTimestamp(long createTimestamp) {
        nativeSetCreateTimestamp(createTimestamp);
    }

    public native void nativeSetCreateTimestamp(long createTimestamp);

    public void setFirstAge(long firstAge) {
        nativeSetFirstAge(firstAge);
    }

    public native void nativeSetFirstAge(long firstAge);

    public void setFirstTimestamp(long firstTimestamp) {
        nativeSetFirstTimestamp(firstTimestamp);
    }

    public native void nativeSetFirstTimestamp(long firstTimestamp);

    public void setLac(long lac) {
        nativeSetLac(lac);
    }

    public native void nativeSetLac(long lac);

    /**
     * Stores the Java copy before the native call, so the field is already updated even if
     * nativeSetMcc throws.
     */
    public void setMcc(int mcc) {
        this.mcc = mcc;
        nativeSetMcc(mcc);
    }

    public native void nativeSetMcc(int mcc);

    public void setMnc(int mnc) {
        this.mnc = mnc;
        nativeSetMnc(mnc);
    }

    public native void nativeSetMnc(int mnc);

    public void setNci(long nci) {
        nativeSetNci(nci);
    }

    public native void nativeSetNci(long nci);

    public void setNid(long nid) {
        nativeSetNid(nid);
    }

    public native void nativeSetNid(long nid);

    public void setNrarfcn(int nrarfcn) {
        nativeSetNrarfcn(nrarfcn);
    }

    public native void nativeSetNrarfcn(int nrarfcn);

    public void setPci(int pci) {
        nativeSetPci(pci);
    }

    public native void nativeSetPci(int pci);

    public void setRadioType(String radioType) {
        nativeSetRadioType(radioType);
    }

    public native void nativeSetRadioType(String radioType);

    public void setRegistered(boolean registered) {
        nativeSetRegistered(registered);
    }

    public native void nativeSetRegistered(boolean registered);

    public void setRss(long rss) {
        nativeSetRss(rss);
    }

    public native void nativeSetRss(long rss);

    public void setSid(long sid) {
        nativeSetSid(sid);
    }

    public native void nativeSetSid(long sid);

    public void setTac(int tac) {
        nativeSetTac(tac);
    }

    public native void nativeSetTac(int tac);

    public void setTimestamp(long timestamp) {
        nativeSetTimestamp(timestamp);
    }

    public native void nativeSetTimestamp(long timestamp);

}
