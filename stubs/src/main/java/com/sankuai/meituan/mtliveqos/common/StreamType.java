// Stand-in for the live SDK's stream kinds (outside code, not served).
package com.sankuai.meituan.mtliveqos.common;

public enum StreamType {
    VOD
}
