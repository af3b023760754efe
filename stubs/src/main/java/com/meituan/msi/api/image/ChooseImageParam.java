// Stand-in for the MSI container SDK's chooseImage parameters (outside code, not served).
package com.meituan.msi.api.image;

import com.meituan.msi.api.common.MediaMtParam;

import java.util.List;

public class ChooseImageParam {
    public int count;
    /** "original", "compressed" or both. */
    public List<String> sizeType;
    public boolean enableLivePhoto;
    public MediaMtParam _mt;
}
