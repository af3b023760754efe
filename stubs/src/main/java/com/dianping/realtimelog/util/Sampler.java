// Stand-in for the realtime log SDK's sampler (outside code, not served): compares a random draw
// with a sample rate; a negative result means the draw falls inside the rate.
package com.dianping.realtimelog.util;

public final class Sampler {
    private Sampler() {
    }

    public static int compare(double selector, double sampleRate) {
        return Double.compare(selector, sampleRate);
    }
}
