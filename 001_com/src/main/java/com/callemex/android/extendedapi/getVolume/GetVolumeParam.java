/*
 * Request for getVolume; type names the stream, and empty means system.
 */
package com.callemex.android.extendedapi.getVolume;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetVolumeParam {

    public String type;

}
