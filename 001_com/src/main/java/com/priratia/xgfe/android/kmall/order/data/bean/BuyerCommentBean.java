/*
 * Carries a buyer's order remark: selectable tags, tip lines and free comment text, and it can
 * cross Android component boundaries as a Parcelable. getFormatText and getCommentLength give
 * null-safe views of the comment. writeToParcel and the Parcel constructor handle the three fields
 * in the same order, and CREATOR rebuilds an instance through that constructor.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMRemarkTag;

import java.util.List;

@Keep
public class BuyerCommentBean implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;

  public List<KMRemarkTag> tagList;

  public List<String> tips;

  public String comment;

  public List<KMRemarkTag> getTagList() {
    return tagList;
  }

  public void setTagList(List<KMRemarkTag> tagList) {
    this.tagList = tagList;
  }

  public List<String> getTips() {
    return tips;
  }

  public void setTips(List<String> tips) {
    this.tips = tips;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Returns "" for a null or empty comment, so callers can display the result without a null
   * check.
   */
  public String getFormatText() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3a00ae194008eb53831053694760853", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3a00ae194008eb53831053694760853");
    }
    return TextUtils.isEmpty(comment) ? "" : comment;
  }

  public int getCommentLength() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ef5ba5fa9ab683b80b38d9cf95d2e75", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ef5ba5fa9ab683b80b38d9cf95d2e75");
    }
    // Counts UTF-16 chars. A null comment gives 0, and "ab" gives 2.
    return TextUtils.isEmpty(comment) ? 0 : comment.length();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must stay in the same order as the reads in BuyerCommentBean(Parcel). Reordering either side
    // would put values into the wrong fields.
    dest.writeTypedList(this.tagList);
    dest.writeStringList(this.tips);
    dest.writeString(this.comment);
  }

  public BuyerCommentBean() { }

  public BuyerCommentBean(Parcel in) {
    // A list written as null comes back as null here, not as an empty list.
    this.tagList = in.createTypedArrayList(KMRemarkTag.CREATOR);
    this.tips = in.createStringArrayList();
    this.comment = in.readString();
  }

  /**
   * Android finds this field by the name CREATOR when unparcelling, so it must stay public static
   * final.
   */
  public static final Creator<BuyerCommentBean> CREATOR = new Creator<BuyerCommentBean>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BuyerCommentBean createFromParcel(Parcel source) {
      if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "ffa76aced4a48a5961d0bba5ce3550ae", 4611686018427387904L)) {
        return (BuyerCommentBean) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "ffa76aced4a48a5961d0bba5ce3550ae");
      }
      return new BuyerCommentBean(source);
    }

    @Override
    public BuyerCommentBean[] newArray(int size) {
      return new BuyerCommentBean[size];
    }
  };
}
