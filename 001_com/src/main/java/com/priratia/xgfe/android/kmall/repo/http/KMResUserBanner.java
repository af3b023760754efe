/*
 * Response model for user banners: Data holds a carousel interval and a list of UserBanner
 * entries, and each entry has an id, texts, a link and an image URL. Both classes define equals
 * with a hashCode over the same fields, so equal responses compare equal and hash alike. The text
 * getters turn null into an empty string, while getImgUrl and getLink return the raw value.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.rentenia.android.utils.CollectionUtils;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.proguard.KeepIt;

import java.util.List;

@KeepIt
public class KMResUserBanner extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Data data;

  static {
    b.c(-6126232860971361294L);
  }

  @KeepIt
  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int carouselTime;
    public List<UserBanner> bannerList;

    @Override
    public boolean equals(Object o) {
      if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 5887148)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 5887148);
      }
      // Uses getClass rather than instanceof, so a subclass instance never equals a plain Data.
      // Equality needs the same carouselTime and a bannerList that ObjectUtils.objectsEqual
      // accepts.
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Data data = (Data) o;
      return carouselTime == data.carouselTime &&
          ObjectUtils.objectsEqual(bannerList, data.bannerList);
    }

    @Override
    public int hashCode() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12246440)) {
        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12246440);
      }
      // Hashes the same two fields that equals compares, keeping the hashes of equal Data objects
      // equal.
      return ObjectUtils.objectsHash(carouselTime, bannerList);
    }

    public boolean isEmpty() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13811405)) {
        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13811405);
      }
      return !CollectionUtils.isNotEmpty(bannerList);
    }
  }

  public static class UserBanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public String buttonText;
    public String mainTitle;
    public String link;
    public String subTitle;
    public String imgUrl;

    @Override
    public boolean equals(Object o) {
      if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 6412371)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 6412371);
      }
      // Identity is id, link and imgUrl only, so two banners that differ just in titles or button
      // text are equal. instanceof lets subclass instances match, unlike Data.equals.
      if (this == o) return true;
      if (!(o instanceof UserBanner)) return false;

      UserBanner userBanner = (UserBanner) o;

      if (id != userBanner.id) return false;
      // Null-safe: two null links match, but a null and a non-null link do not; imgUrl is compared
      // the same way.
      if (link != null ? !link.equals(userBanner.link) : userBanner.link != null) return false;
      return imgUrl != null ? imgUrl.equals(userBanner.imgUrl) : userBanner.imgUrl == null;
    }

    @Override
    public int hashCode() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 812305)) {
        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 812305);
      }
      // Folds the 64-bit id into an int by XOR of its high and low halves, then mixes in link and
      // imgUrl with factor 31, using 0 for nulls. For example, id 5 with both strings null gives
      // 5, then 155, then 4805.
      int result = (int) (id ^ (id >>> 32));
      result = 31 * result + (link != null ? link.hashCode() : 0);
      result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
      return result;
    }

    public String getButtonText() {
      // Null becomes an empty string so callers always get a non-null value. getMainTitle and
      // getSubTitle do the same.
      return buttonText == null ? "" : buttonText;
    }

    public void setButtonText(String buttonText) {
      this.buttonText = buttonText;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      // The id is boxed as a Long for the patch check. A patched call returns before the field is
      // assigned.
      if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, 4781765)) {
        PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, 4781765);
        return;
      }
      this.id = id;
    }

    public String getMainTitle() {
      return mainTitle == null ? "" : mainTitle;
    }

    public void setMainTitle(String mainTitle) {
      this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
      return subTitle == null ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
      this.subTitle = subTitle;
    }

    public String getImgUrl() {
      // Unlike the text getters, this returns null when the field is null, and getLink behaves the
      // same way.
      return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
    }

    public String getLink() {
      return link;
    }

    public void setLink(String link) {
      this.link = link;
    }
  }
}
