/*
 * Plain data holder that Gson fills from the JSON result of an address selection: whether it
 * succeeded, plus the previous and current address ids, with toString for logging.
 */
package com.priratia.xgfe.android.kmall.mrn.data.preview;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AddressSelectResultData {
  @SerializedName("success")
  public boolean success;
  @SerializedName("oldPoiAddressId")
  public long oldPoiAddressId;
  @SerializedName("currPoiAddressId")
  public long currPoiAddressId;

  @Override
  public String toString() {
    return "AddressSelectResultData{" +
        "success=" + success +
        ", oldPoiAddressId=" + oldPoiAddressId +
        ", currPoiAddressId=" + currPoiAddressId +
        '}';
  }
}
