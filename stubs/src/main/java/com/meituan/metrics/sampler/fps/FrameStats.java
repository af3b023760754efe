// Stand-in for the metrics SDK's frame statistics (outside code, not served): a page's longest frame time
// and its average frame value, as the frame sampler fills them.
package com.meituan.metrics.sampler.fps;

public class FrameStats {
    public long frameTime;
    public double avgFValue;

    public Double getAvgFValue() {
        return avgFValue;
    }
}
