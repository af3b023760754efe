/*
 * Models the search suggestion response: data holds SearchSuggest rows, each with an optional list
 * of SubItem words and RecommendTag labels. fillSugQueryId copies one query id onto a row and all
 * its sub-items, and bindStatisticsData stores report context on a single sub-item.
 * formatHangWordStr numbers the sub-items by position before turning them into JSON with the app's
 * shared Gson. SubItem's transient fields hold this client-side context, and Gson leaves transient
 * fields out by default, so that JSON keeps the word fields and the index.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.annimon.stream.function.IndexedConsumer;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

@Keep
public class KMResSearchSuggest extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SearchSuggest> searchList;

    public List<SearchSuggest> getSearchList() {
      return searchList;
    }

    /**
     * Replaces searchList, the same field getSearchList returns.
     */
    public void setSearchSuggests(List<SearchSuggest> searchSuggest) {
      this.searchList = searchSuggest;
    }
  }

  @Keep
  public static class SearchSuggest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int index;
    public String sugQueryId;
    public String wordType;
    public boolean hasReported;
    public String countDesc;
    @SerializedName("highlightColor")
    public String highlightColor;
    @SerializedName("normalColor")
    public String normalColor;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    /**
     * Plain ints, so both read 0 when the JSON omits them.
     */
    @SerializedName("startIndex")
    public int startIndex;
    @SerializedName("endIndex")
    public int endIndex;
    @SerializedName("isMultiQuery")
    public boolean isMultiQuery;
    public String searchInput;
    public List<SubItem> subItemList;

    public List<RecommendTag> recommendTagList;
    public String suggestListNames;

    /**
     * Returns the literal "[]" when there are no sub-items. Otherwise it first writes each
     * sub-item's position into its index, so three sub-items get 0, 1 and 2, and then serializes
     * the list; calling it therefore changes the sub-items as well as reading them.
     */
    public String formatHangWordStr(){
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eefaa91a3e744275947852eb4df1edc6", 4611686018427387904L)) {
        return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eefaa91a3e744275947852eb4df1edc6");
      }
      if (ListUtils.isEmpty(subItemList)) {
        return "[]";
      }
      Stream.of(subItemList).forEachIndexed(
          new IndexedConsumer<SubItem>() {
            @Override
            public void accept(int index, SubItem subItem) {
              subItem.index = index;
            }
          }
      );

      return AppModule.getGson().toJson(subItemList);
    }

    public boolean isEmpty() {
      return TextUtils.isEmpty(name);
    }

    /**
     * Null or empty name gives 0, otherwise the character count; for example, a five-letter name
     * gives 5.
     */
    public int length() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bd110c013f03880422ac0476c4d06aa", 4611686018427387904L)) {
        return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bd110c013f03880422ac0476c4d06aa");
      }
      return !TextUtils.isEmpty(name) ? name.length() : 0;
    }

    /**
     * Sets the id on the row first, so it is stored even when there are no sub-items; then every
     * sub-item gets the same id.
     */
    public void fillSugQueryId(String sugQueryId){
      if (PatchProxy.isSupport(new Object[]{sugQueryId}, this, changeQuickRedirect, false, "e75d3613733b74d1565972f4a89d4426", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{sugQueryId}, this, changeQuickRedirect, false, "e75d3613733b74d1565972f4a89d4426");
        return;
      }
      this.sugQueryId = sugQueryId;
      if (subItemList == null || ListUtils.isEmpty(subItemList)) {
        return;
      }
      for (SubItem item: subItemList) {
        item.sugQueryId = sugQueryId;
      }
    }

    /**
     * True when the row has sub-items, the same list formatHangWordStr writes out.
     */
    public boolean isComplex(){
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bfbbdb3b7cd930ef2232dec8bc86722", 4611686018427387904L)) {
        return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bfbbdb3b7cd930ef2232dec8bc86722");
      }
      return ListUtils.isNotEmpty(subItemList);
    }
  }

  @Keep
  public static class SubItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String wordName;
    public String wordType;
    public String categoryId;
    public String tagReason;
    public String filterId;
    /**
     * Overwritten with the list position by formatHangWordStr; any earlier value is lost.
     */
    public int index;
    public transient String sugQueryId;
    public transient String suggestName;
    public transient String searchInput;
    public transient int suggestIndex;
    public transient boolean hasReported;

    public SubItem(String wordName) {
      this.wordName = wordName;
    }
    public boolean isEmpty() {
      return TextUtils.isEmpty(wordName);
    }

    /**
     * Only stores the three values; hasReported is left unchanged.
     */
    public void bindStatisticsData(String suggestName, String searchInput, int suggestIndex) {
      this.suggestName = suggestName;
      this.suggestIndex = suggestIndex;
      this.searchInput = searchInput;
    }
  }
  @Keep
  public static class RecommendTag {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tagReason;
    public String content;
    public int type;
    public String[] bgColor;
    public String borderColor;
    public String textColor;

    /**
     * Null or empty content counts as empty.
     */
    public boolean isEmpty() {
      return TextUtils.isEmpty(content);
    }
  }
}
