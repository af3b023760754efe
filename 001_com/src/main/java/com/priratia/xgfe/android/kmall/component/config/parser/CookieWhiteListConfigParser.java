/*
 * Reads the list of cookie names kept out of cookie removal from the config item for page
 * "KmallApplication" and component "TTWebview". parseValue builds the list from the
 * "cookieRemoveWhiteList" array, and when it returns null, getOrParse falls back to
 * CookieCleaner.cookieNames.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.CookieCleaner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cookie清除白名单
 */

public class CookieWhiteListConfigParser extends ConfigParser<List<String>> {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(2577844348820269779L);
  }

  @Override
  public List<String> parseValue(JSONObject configContent) {
    if(PatchProxy.isSupport(new Object[]{configContent}, this, changeQuickRedirect, 5850218)){
      return (List<String>) PatchProxy.accessDispatch(new Object[]{configContent}, this, changeQuickRedirect, 5850218);
    }

    try {
      // A missing key or a non-array value raises JSONException, which is caught below; the whole
      // result then becomes null, so the default applies.
      JSONArray cookieNamesArray = configContent.getJSONArray("cookieRemoveWhiteList");
      // The capacity of 3 is only a starting size, and the list grows for longer arrays.
      List<String> cookieNames = new ArrayList<>(3);
      for (int i = 0; i < cookieNamesArray.length(); i++) {
        cookieNames.add(cookieNamesArray.getString(i));
      }
      return cookieNames;
    } catch (RuntimeException | JSONException e) {
      return null;
    }
  }

  @NonNull
  @Override
  public String getComponentName() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13586302)){
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13586302);
    }
    return "TTWebview";
  }

  @NonNull
  @Override
  public String getPage() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4906407)){
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4906407);
    }
    return "KmallApplication";
  }

  @NonNull
  @Override
  public List<String> getDefaultValue() {
    // Returns the CookieCleaner field itself, so the cached result is that same list object.
    return CookieCleaner.cookieNames;
  }
}
