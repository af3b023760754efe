/*
 * Measures how long a map takes to show its first frame. The constructor stamps the start in
 * wall-clock milliseconds, markFirstFrameEnd stamps the end, and the cost is the difference
 * between them. The thread-switch cost and the resume time are set from outside, and report writes
 * everything to the map log in one line. As a Parcelable, the record can be carried in a Parcel
 * with its four values kept.
 */
package com.sankuai.meituan.mapsdk.mt.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

/** The times of a map's first frame: made when the render side starts, ended when the frame is shown. */
public class FirstFrameTimeRecord implements Parcelable {
    private long startTime;
    private long endTime;
    private long onResumeTime;
    private int threadSwitchCost;

    public FirstFrameTimeRecord() {
        // Wall-clock time, so a change of the system clock between start and end shifts the
        // measured cost.
        startTime = System.currentTimeMillis();
    }

    public void setThreadSwitchCost(int threadSwitchCost) {
        this.threadSwitchCost = threadSwitchCost;
    }

    public void setOnResumeTime(long onResumeTime) {
        this.onResumeTime = onResumeTime;
    }

    public void markFirstFrameEnd() {
        endTime = System.currentTimeMillis();
    }

    /** The first frame's cost in ms, from the render side's start. */
    public long getFirstFrameCost() {
        // Before markFirstFrameEnd, endTime is 0 and the result is negative: a start of 1000 gives
        // -1000. With an end of 1250 it gives 250.
        return endTime - startTime;
    }

    /** Goes to the map log with the host's render type, the reuse state and the map key. */
    public void report(Context context, int renderType, boolean engineReuse, boolean reusedByMe, Platform platform,
                       String mapKey, int reuseCount) {
        MapLogger.info("first frame: " + getFirstFrameCost() + "ms, thread switch " + threadSwitchCost
                + "ms, resume at " + onResumeTime + ", render type " + renderType + ", reuse " + engineReuse
                + "/" + reusedByMe + "/" + reuseCount + ", platform " + platform + ", key " + mapKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, long, long, int must match the reads in createFromParcel exactly, or the
        // fields get mixed up.
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(onResumeTime);
        dest.writeInt(threadSwitchCost);
    }

    public static final Creator<FirstFrameTimeRecord> CREATOR = new Creator<FirstFrameTimeRecord>() {
        @Override
        public FirstFrameTimeRecord createFromParcel(Parcel source) {
            // The constructor stamps a fresh start time here, which the parcel's value then
            // overwrites.
            FirstFrameTimeRecord record = new FirstFrameTimeRecord();
            record.startTime = source.readLong();
            record.endTime = source.readLong();
            record.onResumeTime = source.readLong();
            record.threadSwitchCost = source.readInt();
            return record;
        }

        @Override
        public FirstFrameTimeRecord[] newArray(int size) {
            return new FirstFrameTimeRecord[size];
        }
    };
}
