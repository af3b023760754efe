/*
 * Holds one scan configuration, made of a mode, a parameter, a tag and an options value, and
 * compares settings by value across all four; the three nested annotations use SOURCE retention,
 * so they are gone after compilation.
 */
package com.android.scancenter.scan.setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Objects;

public class ScanSetting {
    private int mode;
    private a param;
    private String tag;
    private Options options;


    @Override
    public boolean equals(Object o) {
        // Options does not override equals, so Objects.equals compares options by identity, and
        // two settings built with different Options instances are unequal.
        if (o == null || getClass() != o.getClass()) return false;
        if (this == o) return true;
        ScanSetting that = (ScanSetting) o;
        return mode == that.mode && Objects.equals(param, that.param) && Objects.equals(tag, that.tag)
                && Objects.equals(options, that.options);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mode, param, tag, options});
    }

    public static class Options {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScanMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceConnectMode {
    }
}
