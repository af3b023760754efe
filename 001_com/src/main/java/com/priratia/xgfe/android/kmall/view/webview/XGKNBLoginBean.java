/*
 * Carries a bridge login result plus a token and turns it into JSON for the web side or into a
 * Parcel. a() builds a fresh JSONObject by calling a(JSONObject), which writes the inherited l, k,
 * j and i fields under result, errorMsg, status and errorCode, and then token. writeToParcel
 * writes the same fields in the same order. TokenBundle is a separate holder of two tokens whose
 * toString renders them as Gson JSON.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.os.Parcel;

import com.dianping.titansmodel.TTResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KNB登陆接口返回结果类
 */

public class XGKNBLoginBean extends TTResult {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Written under "token" by Gson, by a(JSONObject), and last by writeToParcel.
   */
  @SerializedName("token")
  public String token;

  public XGKNBLoginBean() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ac2373113f873f83c68ca60b58876cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ac2373113f873f83c68ca60b58876cd", new Class[0], Void.TYPE);
    }
  }

  @Override
  public JSONObject a() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e85066a4cbf71e8c10b85daac306fd7", 4611686018427387904L, new Class[0], JSONObject.class)) {
      return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e85066a4cbf71e8c10b85daac306fd7", new Class[0], JSONObject.class);
    }


    JSONObject result = new JSONObject();
    a(result);
    return result;
  }

  @Override
  public void a(JSONObject result) {
    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "271ff1f2b27e92b27602abc001f6734a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "271ff1f2b27e92b27602abc001f6734a", new Class[]{JSONObject.class}, Void.TYPE);
      return;
    }

    // In org.json, put with a null value removes the key, so a null field leaves its key absent
    // instead of writing null. A JSONException is logged, and any keys already written stay in
    // result.
    try {
      result.put("result", l);
      result.put("errorMsg", k);
      result.put("status", j);
      result.put("errorCode", i);
      result.put("token", token);
    } catch (JSONException e) {
      LogUtils.getLogger().log(Logger.Level.E, "knb登陆桥错误：{0}", e);
    }
  }

  public static class TokenBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bdToken")
    public String bdToken;
    @SerializedName("userToken")
    public String userToken;

    public TokenBundle() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41cf34403e8c525212fe4dfc74a43e14", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41cf34403e8c525212fe4dfc74a43e14", new Class[0], Void.TYPE);
      }
    }

    @Override
    public String toString() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c411467b893588831a04a25dd68e014f", 4611686018427387904L, new Class[0], String.class)) {
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c411467b893588831a04a25dd68e014f", new Class[0], String.class);
      }


      // Gson leaves out null fields by default, so a bundle with only userToken set renders as
      // {"userToken":"..."}; the key names come from the SerializedName annotations.
      Gson gson = new Gson();
      return gson.toJson(this);
    }
  }

  @Override
  public int describeContents() {
    // Returning 0 declares that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "4b5b95105a96a0d1495f2d974b1e76d9", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "4b5b95105a96a0d1495f2d974b1e76d9", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
      return;
    }

    // The order is three strings, one int, then token; any reader must read them back in exactly
    // this order.
    dest.writeString(l);
    dest.writeString(k);
    dest.writeString(j);
    dest.writeInt(i);
    dest.writeString(token);
  }

}
