/*
 * Maps the integer start-reason codes that are stored with each recorded process start to readable
 * labels. The StartReason annotation marks the fields and parameters that hold these codes.
 */
package com.sankuai.battery.processstartup;

import com.meituan.android.paladin.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApplicationStartInfo {

    static {
        b.c(3486059968382635086L);
    }

    /**
     * Codes 0 to 11 each have a label; any other code, such as the unset value -1, gives an empty
     * string.
     */
    public static String describeReason(@StartReason int reason) {
        switch (reason) {
            case 0:
                return "alarm";
            case 1:
                return "backup";
            case 2:
                return "boot complete";
            case 3:
                return "broadcast";
            case 4:
                return "content provider";
            case 5:
                return "JOB";
            case 6:
                return "launcher";
            case 7:
                return "launcher recents";
            case 8:
                return "other";
            case 9:
                return "push";
            case 10:
                return "service";
            case 11:
                return "start activity";
        }

        return "";
    }

    /**
     * Source retention means the marker exists only at compile time and nothing checks it at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartReason {
    }

}
