/*
 * Holds the live-stream fields carried with a share request (source, play status, live time, live
 * id and a screenshot flag) as public fields with getters and setters. Gson fills it by field
 * name, and @Keep stops shrinking from renaming those names. setLiveId and toString first ask the
 * patch proxy whether a replacement is registered under their own id. When one is, they run it
 * instead of their body.
 */
package com.priratia.xgfe.android.kmall.share.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LiveShareInfo {
    /**
     * Consulted by every guarded method, each of which passes it together with its own numeric id
     * to PatchProxy.isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-8580117568063194678L);
    }

    /**
     * 来源
     */
    public String source;
    /**
     * 直播状态
     */
    public int playStatus;

    /**
     * 直播时间
     */
    public String liveTime;

    /**
     * Gson matches this field only to the all-lowercase JSON key "liveid". A payload that spells
     * it "liveId" leaves the value at its default of 0.
     */
    @SerializedName("liveid")
    public long liveId;

    /**
     * 是否要截图
     */
    public boolean screenshot;

    public long getLiveId() {
        return liveId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getSource() {
        return source;
    }

    public boolean isScreenshot() {
        return screenshot;
    }

    public void setLiveId(long liveId) {
        // The long is boxed into an Object array because the patch proxy takes its arguments that
        // way.
        Object[] args = {new Long(liveId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 996377)) {
            PatchProxy.accessDispatch(args, this, redirect, 996377);
        } else {
            this.liveId = liveId;
        }
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setScreenshot(boolean screenshot) {
        this.screenshot = screenshot;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8983244)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 8983244);
        }
        return "LiveShareInfo{" + "source='" + this.source + '\'' + ", playStatus=" + this.playStatus + ", liveTime='" + this.liveTime + '\'' + ", liveId=" + this.liveId + ", screenshot=" + this.screenshot + '}';
    }
}
