// Stand-in for the MSI container SDK's chooseMedia parameters (outside code, not served).
package com.meituan.msi.api.video;

import com.meituan.msi.api.common.MediaMtParam;

public class ChooseMediaParam {
    public int count;
    /** "image", "video" or "mix". */
    public String[] mediaType;
    /** Seconds. */
    public int maxDuration;
    /** "back" or "front". */
    public String camera;
    public String[] sizeType;
    public boolean enableLivePhoto;
    public MediaMtParam _mt;
}
