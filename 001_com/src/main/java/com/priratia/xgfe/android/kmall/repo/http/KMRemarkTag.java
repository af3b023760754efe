/*
 * A Parcelable wrapper for a single remark text, flattened as one string and read back the same
 * way. @Keep stops code shrinking from stripping or renaming the class.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class KMRemarkTag implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;

  public String text;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.text);
  }

  public KMRemarkTag() {
  }

  public KMRemarkTag(Parcel in) {
    this.text = in.readString();
  }

  /**
   * Rebuilds a tag through the Parcel constructor unless a patch redirect handles the call.
   */
  public static final Parcelable.Creator<KMRemarkTag> CREATOR = new Parcelable.Creator<KMRemarkTag>() {
    @Override
    public KMRemarkTag createFromParcel(Parcel source) {
      if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "337beb68a173778ad4e18c1090396f11", 4611686018427387904L)) {
        return (KMRemarkTag) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "337beb68a173778ad4e18c1090396f11");
      }
      return new KMRemarkTag(source);
    }

    @Override
    public KMRemarkTag[] newArray(int size) {
      return new KMRemarkTag[size];
    }
  };
}
