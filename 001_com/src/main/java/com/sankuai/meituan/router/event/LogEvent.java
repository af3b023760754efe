/*
 * Parcelable record of one route jump. It holds the origin, source and final targets, the result
 * and error codes, accumulated reasons, and a downgrade JSON string, and it travels inside intents
 * as the "log_event" extra.
 */
package com.sankuai.meituan.router.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LogEvent implements Parcelable {

    static {
        com.meituan.android.paladin.b.c(4864245802181797867L);
    }

    public String originActivity;
    public String originUri;
    public String targetSrcActivity;
    public String targetSrcUri;
    public String targetFinalActivity;
    public String targetFinalUri;
    /**
     * EventReporter sets 1 when the jump was started and 0 when it failed.
     */
    public int routeResult;
    public String routeReason;
    public int errorCode;
    public String downgrade;

    public LogEvent() {}

    /**
     * errorCode is always overwritten, but reasons accumulate: with routeReason "a",
     * addErrorReason(1, "b") leaves "a;b". An empty reason changes only the code.
     */
    public void addErrorReason(int errorCode, String routeReason) {
        this.errorCode = errorCode;
        if (TextUtils.isEmpty(routeReason)){
            return;
        }
        if (TextUtils.isEmpty(this.routeReason)){
            this.routeReason = routeReason;
        } else {
            this.routeReason = this.routeReason + ";" + routeReason;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(originActivity)) sb.append("originActivity:").append(originActivity);
        if (!TextUtils.isEmpty(originUri)) sb.append(";\noriginUri:").append(originUri);
        if (!TextUtils.isEmpty(targetSrcActivity)) sb.append(";\ntargetSrcActivity:").append(targetSrcActivity);
        if (!TextUtils.isEmpty(targetSrcUri)) sb.append(";\ntargetSrcUri:").append(targetSrcUri);
        if (!TextUtils.isEmpty(targetFinalActivity)) sb.append(";\ntargetFinalActivity:").append(targetFinalActivity);
        if (!TextUtils.isEmpty(targetFinalUri)) sb.append(";\ntargetFinalUri:").append(targetFinalUri);
        sb.append(";\nrouteResult:").append(routeResult);
        if (!TextUtils.isEmpty(routeReason)) sb.append(";\nrouteReason:").append(routeReason);
        sb.append(";\nerrorCode:").append(errorCode);
        sb.append(";\ndowngrade:").append(downgrade);
        return sb.toString();
    }

    /**
     * Intent.getParcelableExtra uses this to rebuild the events that EventReporter attaches to
     * intents.
     */
    public static final Creator<LogEvent> CREATOR = new Creator<LogEvent>() {
        @Override
        public LogEvent createFromParcel(Parcel in) {
            return new LogEvent(in);
        }

        @Override
        public LogEvent[] newArray(int size) {
            return new LogEvent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originActivity);
        dest.writeString(originUri);
        dest.writeString(targetSrcActivity);
        dest.writeString(targetSrcUri);
        dest.writeString(targetFinalActivity);
        dest.writeString(targetFinalUri);
        dest.writeInt(routeResult);
        dest.writeString(routeReason);
        dest.writeInt(errorCode);
        dest.writeString(downgrade);
    }

    protected LogEvent(Parcel in) {
        originActivity = in.readString();
        originUri = in.readString();
        targetSrcActivity = in.readString();
        targetSrcUri = in.readString();
        targetFinalActivity = in.readString();
        targetFinalUri = in.readString();
        routeResult = in.readInt();
        routeReason = in.readString();
        errorCode = in.readInt();
        downgrade = in.readString();
    }
}
