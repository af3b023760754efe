/*
 * Result of getVolume: current over maximum volume, rounded to one decimal.
 */
package com.callemex.android.extendedapi.getVolume;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetVolumeResponse {

    public double volume;

}
