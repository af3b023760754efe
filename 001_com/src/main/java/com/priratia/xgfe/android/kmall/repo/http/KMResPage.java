/*
 * Cursor-style paging info read from a response: a taken string and a hasNextPage flag, with
 * isLastPage returning the negation of that flag.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * Title: server data model <br/>
 * Description: 服务响应的页面信息 <br/>
 */
public class KMResPage {

  // 页数信息
  @SerializedName("taken")
  public String taken;

  @SerializedName("hasNextPage")
  public boolean hasNextPage;

  // 第一页默认的taken信息
  public static final String FIRST_PAGE_TAKEN = null;

  // 接口分页默认值
  public static final int DEFAULT_PAGE_SIZE = 20;

  public String getTaken() {
    return taken;
  }

  public boolean isHasNextPage() {
    return hasNextPage;
  }

  /**
   * A missing hasNextPage deserializes as false, so such a page counts as the last one.
   */
  public boolean isLastPage() {
    return !hasNextPage;
  }

  public void setHasNextPage(boolean hasNextPage) {
    this.hasNextPage = hasNextPage;
  }

  public void setTaken(String taken) {
    this.taken = taken;
  }
}
