/*
 * Holds the shared payload of product-level user actions: a product id, a page id, a tab name and
 * a creation timestamp, each mapped by Gson to a snake_case JSON key. Subclasses only add a
 * description.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.event;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

import java.io.Serializable;

public abstract class BaseSpuEvent implements Serializable {
  @SerializedName("csu_id")
  public Long csuId;

  @SerializedName("cid")
  public String pageCid;

  @SerializedName("tab_name")
  public String tabName;

  @SerializedName("timestamp")
  public long timestamp;

  public BaseSpuEvent(Long csuId, String pageCid, String tabName) {
    this.csuId = csuId;
    this.pageCid = pageCid;
    this.tabName = tabName;
    this.timestamp = UserActionTracker.nowMillis();
    // Only debug builds reject an event that lacks csuId or has an empty pageCid; other builds
    // keep such an event, so callers may check valid().
    if (EnvUtils.isDebugEnv() && !valid()) {
      throw new IllegalMonitorStateException("用户行为数据非法");
    }
  }

  public final boolean valid() {
    return csuId != null && !TextUtils.isEmpty(pageCid);
  }

  @Override
  public String toString() {
    return "spuId=" + csuId + ", pageCid=" + pageCid
        + ", tabName=" + tabName + ", timestamp=" + timestamp;
  }

  public abstract String getDescription();
}
