/*
 * Implements JsonParser2 by delegating to one Gson instance, built in the constructor and reused
 * for every call.
 */
package com.priratia.xgfe.android.router;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonJsonParser implements JsonParser2 {


  static {
    com.meituan.android.paladin.b.c(5076719376983150645L);
  }

  private Gson gson;

  public GsonJsonParser() {
    gson = new Gson();
  }

  @Override
  public  <T> T fromJson(String json, Type clazz) {
    // Taking a Type rather than a Class lets generic targets, e.g. a parameterized List, be
    // parsed.
    return gson.fromJson(json, clazz);
  }
}
