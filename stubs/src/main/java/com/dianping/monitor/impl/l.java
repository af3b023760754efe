// Stand-in for the metrics SDK's monitor interface (outside code, not served).
package com.dianping.monitor.impl;

import java.util.List;

public interface l {
    l addValues(String name, List<Float> values);

    l addTags(String name, String value);

    void send();
}
