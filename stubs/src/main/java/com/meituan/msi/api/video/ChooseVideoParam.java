// Stand-in for the MSI container SDK's chooseVideo parameters (outside code, not served).
package com.meituan.msi.api.video;

import com.meituan.msi.api.common.MediaMtParam;

public class ChooseVideoParam {
    /** Seconds. */
    public int minDuration;
    public int maxDuration;
    /** "back" or "front". */
    public String camera;
    public boolean compressed;
    public MediaMtParam _mt;
}
