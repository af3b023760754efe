/*
 * Response model whose Data carries a single token string, which Gson fills from the JSON key
 * klToken. data stays null if the response lacks that object.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class KMResShareToken extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;

  public Data data;

  static {
    b.c(-7233621838605172354L);
  }

  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("klToken")
    public String klToken;

  }
}
