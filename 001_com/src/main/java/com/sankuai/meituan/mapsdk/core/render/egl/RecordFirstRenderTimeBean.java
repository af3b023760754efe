/*
 * Collects the timings of a map's first render and reports them: the onResume start, EGL surface
 * and context creation, per-frame map render and buffer swaps, and thread hops. Callers stamp
 * start times and call the record methods, which turn a positive start into elapsed milliseconds;
 * -1 marks a stage that was never recorded. The bean can travel inside a Message's data bundle
 * through Parcelable, whose write and read orders must match. report builds a text summary with
 * buildRecordLog and passes it on with flags, but it sends nothing unless computeTotalConsumeTime
 * has first produced a positive total.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.sankuai.meituan.mapsdk.core.f;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计首次渲染时各阶段耗时信息
 */
public final class RecordFirstRenderTimeBean implements Parcelable {
    // 进入onResume的时间点
    public long onResumeStartTime = -1;
    // eglCreateSurface耗时
    public int eglCreateSurfaceTime = -1;
    // 切换线程时间点
    public long toChildThreadTime = -1;
    // eglCreateContext耗时
    public int createEglContextTime = -1;
    // map绘制耗时
    public List<Integer> mapRenderTimes = new ArrayList<>();
    // 总耗时
    public int totalConsumeTime = -1;
    // eglSwapBuffers耗时
    public List<Integer> eglSwapTimes = new ArrayList<>();
    // 回到MainThread耗时
    public int toMainThreadTime = -1;
    // 无效帧次数
    public int frameInvalidCount = 0;
    // 存储eglSwapBuffers失败的error code
    public List<Integer> eglSwapErrorCodes;
    // 标记是否切换后台
    public boolean isSwitchBackground;
    // 本次上报的复用模式，仅用于拼接日志
    private boolean isReuseEngineForLog;

    static {
        com.meituan.android.paladin.b.c(-8342204810464587636L);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so any field added to writeToParcel
     * must also be read there, in the same position.
     */
    public static final Parcelable.Creator<RecordFirstRenderTimeBean> CREATOR
            = new Parcelable.Creator<RecordFirstRenderTimeBean>() {
        public RecordFirstRenderTimeBean createFromParcel(Parcel in) {
            return new RecordFirstRenderTimeBean(in);
        }

        public RecordFirstRenderTimeBean[] newArray(int size) {
            return new RecordFirstRenderTimeBean[size];
        }
    };

    /**
     * Only this constructor and the Parcel one create eglSwapErrorCodes, the one list not
     * initialized at its declaration.
     */
    public RecordFirstRenderTimeBean(boolean isSwitchBackground) {
        this.isSwitchBackground = isSwitchBackground;
        eglSwapErrorCodes = new ArrayList<>();
    }


    public void addEglSwapErrorCode(int errorCode) {
        eglSwapErrorCodes.add(errorCode);
    }

    public void increaseFrameInvalidCount() {
        this.frameInvalidCount++;
    }

    /**
     * Each record method stores now minus startTime in milliseconds, cast to int; a start 40 ms
     * ago gives 40. A start of 0 or below counts as never stamped and leaves the field at -1.
     */
    public void recordCreateEglContextTime(long startTime) {
        if (startTime > 0) {
            this.createEglContextTime = (int) (System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Appends rather than overwrites, so repeated frames build a list such as [12, 8] in call
     * order; recordEglSwapTime works the same way.
     */
    public void recordMapRenderTime(long startTime) {
        if (startTime > 0) {
            this.mapRenderTimes.add((int) (System.currentTimeMillis() - startTime));
        }
    }

    public void recordEglSwapTime(long startTime) {
        if (startTime > 0) {
            this.eglSwapTimes.add((int) (System.currentTimeMillis() - startTime));
        }
    }

    public void recordEglCreateSurfaceTime(long startTime) {
        if (startTime > 0) {
            this.eglCreateSurfaceTime = (int) (System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Non-positive stamps are ignored so the field stays -1, which makes the later guards in
     * computeTotalConsumeTime and buildRecordLog skip it.
     */
    public void setOnResumeStartTime(long onResumeStartTime) {
        if (onResumeStartTime <= 0) {
            return;
        }
        this.onResumeStartTime = onResumeStartTime;
    }

    /**
     * Unlike setOnResumeStartTime, this stores any value unguarded; it is an absolute timestamp,
     * turned into an offset from onResumeStartTime only when the log is built.
     */
    public void setToChildThreadTime(long toChildThreadTime) {
        this.toChildThreadTime = toChildThreadTime;
    }

    /**
     * A duration rather than a timestamp, stored as given and logged only when report is called
     * with isOnThread true.
     */
    public void setToMainThreadTime(int toMainThreadTime) {
        this.toMainThreadTime = toMainThreadTime;
    }

    /**
     * Measures from the onResume stamp to now; without a valid stamp the total stays -1, and
     * report then sends nothing because buildRecordLog returns null.
     */
    public void computeTotalConsumeTime() {
        if (this.onResumeStartTime > 0) {
            this.totalConsumeTime = (int) (System.currentTimeMillis() - this.onResumeStartTime);
        }
    }

    /**
     * Puts the send time and this bean, as a Parcelable, into a new Bundle set as the message
     * data; a null message is ignored.
     */
    public void writeToMessage(Message message) {
        if (message == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("switch_threads_start_time_tag",
                System.currentTimeMillis());
        bundle.putParcelable(
                "record_first_frame_time_tag", this);
        message.setData(bundle);
    }

    /**
     * 做上报
     *
     * @param renderer        renderer
     * @param isOnThread       是否回到主线程的情况
     * @param isReuseEngine    是否复用
     * @param platform         platform
     * @param tag              渲染启动的tag
     * @param reuseCount       复用次数
     */
    public void report(f renderer, boolean isOnThread, boolean isReuseEngine,
                       Platform platform, String tag, int reuseCount) {
        if (renderer == null) {
            return;
        }
        // Set before buildRecordLog because the log string reads this field, not the parameter.
        isReuseEngineForLog = isReuseEngine;
        String content = buildRecordLog(renderer, platform, isOnThread, reuseCount);
        // Null means totalConsumeTime was not positive, so the method returns before renderer.t()
        // or any reporting.
        if (content == null) {
            return;
        }
        renderer.t();
        // 耗时是否超过黑屏限制时间值
        boolean isCodeLog = false;
        // The int total is widened to float: a total of 126 sets isCodeLog, exactly 125 does not.
        if (totalConsumeTime > 125.0F) {
            isCodeLog = true;
        }
        Context context = renderer.getContext();
        // 是否复用成功，没有切换后台
        boolean isRaptor = isOnThread && isReuseEngine && !isSwitchBackground;
        com.sankuai.meituan.mapsdk.mapcore.utils.b.d("RecordFirstFrame -> isRaptor:" + isRaptor + " , isCodeLog:" + isCodeLog + ", content:" + content);
        com.sankuai.meituan.mapsdk.mapcore.report.f.m(context, platform, tag,
                content, isCodeLog, isRaptor, totalConsumeTime);
    }

    private String buildRecordLog(f renderer, Platform platform, boolean isOnThread, int reuseCount) {
        String content = null;
        // A positive total is required; if computeTotalConsumeTime never found an onResume stamp,
        // the result is null.
        if (renderer != null && totalConsumeTime > 0) {
            content = "platform=" + platform + ", renderType=" + renderer.getRenderType()
                    + ", onResumeStartTime=" + onResumeStartTime
                    + ", totalConsumeTime=" + totalConsumeTime;
            // Logged as an offset: onResume at 1000 and the hop at 1030 print toChildThread=30.
            // The entry is omitted if either stamp is unset.
            if (toChildThreadTime > 0 && onResumeStartTime > 0) {
                content += (", toChildThread=" + (toChildThreadTime - onResumeStartTime));
            }
            // Unrecorded single timings print as -1; lists print through toString, e.g.
            // mapRender=[12, 8], or [] when empty.
            content += (", eglCreateSurface=" + eglCreateSurfaceTime + ", createEglContext=" +
                    createEglContextTime + ", mapRender=" + mapRenderTimes +
                    ", eglSwap=" + eglSwapTimes);
            if (isOnThread) {
                content += (", toMainThread=" + toMainThreadTime);
            }
            content += (", frameInvalidCount=" + frameInvalidCount + ", eglSwapErrorCodes=" +
                    eglSwapErrorCodes + ", isReuseEngineMode=" + isReuseEngineForLog + ", reuseCount=" + reuseCount +
                    ", isSwitchBackground=" + isSwitchBackground);
        }
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor exactly; the boolean is written as
        // byte 1 or 0. isReuseEngineForLog is not written.
        dest.writeByte(isSwitchBackground ? (byte) 1 : (byte) 0);
        dest.writeInt(this.eglCreateSurfaceTime);
        dest.writeInt(this.createEglContextTime);
        dest.writeList(this.mapRenderTimes);
        dest.writeInt(this.totalConsumeTime);
        dest.writeInt(this.toMainThreadTime);
        dest.writeLong(this.toChildThreadTime);
        dest.writeList(this.eglSwapTimes);
        dest.writeInt(this.frameInvalidCount);
        dest.writeList(this.eglSwapErrorCodes);
        dest.writeLong(this.onResumeStartTime);
    }

    /**
     * Reads the fields back in writeToParcel's order and refills fresh lists using Integer's class
     * loader; isReuseEngineForLog is not carried, so it starts false.
     */
    public RecordFirstRenderTimeBean(Parcel in) {
        this.isSwitchBackground = in.readByte() != 0;
        this.eglCreateSurfaceTime = in.readInt();
        this.createEglContextTime = in.readInt();
        this.mapRenderTimes = new ArrayList<Integer>();
        in.readList(this.mapRenderTimes, Integer.class.getClassLoader());
        this.totalConsumeTime = in.readInt();
        this.toMainThreadTime = in.readInt();
        this.toChildThreadTime = in.readLong();
        this.eglSwapTimes = new ArrayList<Integer>();
        in.readList(this.eglSwapTimes, Integer.class.getClassLoader());
        this.frameInvalidCount = in.readInt();
        this.eglSwapErrorCodes = new ArrayList<Integer>();
        in.readList(this.eglSwapErrorCodes, Integer.class.getClassLoader());
        this.onResumeStartTime = in.readLong();
    }
}
