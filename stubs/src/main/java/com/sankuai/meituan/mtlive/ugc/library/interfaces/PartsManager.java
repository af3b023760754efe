// Stand-in for the live SDK's short-video recording interface (outside code, not served): the parts
// a recording is made of.
package com.sankuai.meituan.mtlive.ugc.library.interfaces;

public interface PartsManager {
    void deleteAllParts();
}
