/*
 * Builds a style-attribute JSON string for one widget kind by merging entries from the asset
 * mvp/stylesApp.json, and can turn the result into a bean with Gson. The asset text is read once
 * and cached in the singleton. Each call parses that text again and takes the widget's "_" object
 * as the base. It then overwrites base values with the entries named in the space-separated class
 * list, lowest _priority first. An override only replaces keys the base already has, so the base
 * fixes which keys come out. Any load, parse or lookup failure gives null.
 */
package xgfe.android.peacock.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public enum AttrReader {
    INSTANCE;
    public static final String KEY_DEPENDENCY_LIST = "_depKeys";
    public static final String KEY_DEFAULT_BEAN = "_";

    /**
     * Holds the raw asset text, which readAttr loads lazily. It stays null or empty until a load
     * succeeds, so a failed or empty read is tried again on the next call.
     */
    String pckAttrJsonStr = null;
    Gson gson = new Gson();

    public static AttrReader getInstance() {
        return AttrReader.INSTANCE;
    }

  /**
   * Reads the whole asset into the cache, joining lines with no separator. A missing asset throws,
   * and readAttr turns that into a null result.
   */
  private void getJsonStringBuilder(Context context) throws Exception {
    StringBuilder stringBuilder = new StringBuilder();
    try (InputStreamReader streamReader = new InputStreamReader(context.getAssets().open("mvp/stylesApp.json"), "UTF-8");
        BufferedReader reader = new BufferedReader(streamReader)) {
      String line;
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line);
      }
      pckAttrJsonStr = stringBuilder.toString();
    }
  }

    /**
     * 读取属性值的JSON串，根据属性，转换成各个Java类
     */
    public Object readAttrBean(Context context, String attr, String pClass, Class clazz) {
        String readAttr = readAttr(context, attr, pClass);
        // Gson is not called when no merged JSON was produced; the result is null instead.
        return TextUtils.isEmpty(readAttr) ? null : gson.fromJson(readAttr, clazz);
    }

    public String readAttr(Context context, String attr, String pClass) {
        if (TextUtils.isEmpty(pckAttrJsonStr)) { // 缓存json串字符
            try {
                getJsonStringBuilder(context);
            } catch (Exception exc) {
                exc.printStackTrace();
                return null;
            }
        }
        if (TextUtils.isEmpty(pckAttrJsonStr)) return null;
        String resAttr = null;
        try {
            // Each call parses into a new object tree, so the merges below never change the cached
            // text.
            JSONObject jsonObject = new JSONObject(pckAttrJsonStr);
            // getJSONObject throws when the widget kind or its "_" base is absent; the catch below
            // then leaves the result null.
            JSONObject objectAttr = jsonObject.getJSONObject(attr); //获取对象属性 :button or :dialog ...
            JSONObject objectAttrDefault = objectAttr.getJSONObject(KEY_DEFAULT_BEAN); //默认属性

            List<String> pClassList = getPClassList(pClass);

            // First pass: merges the top-level class entries named in pClass onto the base and
            // returns the entries it applied.
            List<JSONObject> pClassAttrs = coverPClassListAttrs(pClassList,objectAttrDefault,objectAttr);


            // Second pass: each applied class entry may hold its own "_" block and nested class
            // entries, which are merged onto the base the same way. Entries nested deeper than
            // this are not visited.
            for (JSONObject pClassAttr : pClassAttrs) {
                coverPClassListAttrs(pClassList,objectAttrDefault,pClassAttr);
            }

            // Example: base {"color":"#000","size":12}, class entry "primary"
            // {"color":"#F00","_priority":1} and pClass "primary" give {"color":"#F00","size":12}.
            // _priority is dropped because the base has no such key.
            resAttr = objectAttrDefault.toString();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return resAttr;
    }

    /**
     * Merges objectAttr's own "_" block onto the base. It then picks the child objects whose keys
     * are listed in pClassList, orders them by _priority, and merges each onto the base in that
     * order.
     */
    private List<JSONObject> coverPClassListAttrs(List<String> pClassList,JSONObject objectAttrDefault,JSONObject objectAttr){
        JSONObject defaultPortion = objectAttr.optJSONObject(KEY_DEFAULT_BEAN);
        if (defaultPortion != null) coverJsonObject(objectAttrDefault, defaultPortion);
        return objectAttr.keys() == null ? Lists.<JSONObject>newArrayList() : Stream.of(objectAttr.keys())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String propName) {
                        return !KEY_DEFAULT_BEAN.equals(propName);
                    }
                })
                .filter(pClassList::contains)
                .map(objectAttr::optJSONObject)
                .sortBy(new Function<JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONObject p1) {
                        // Ascending sort puts the highest _priority last. A
                        // missing _priority counts as 0. Entries applied later overwrite keys set
                        // by earlier ones.
                        return p1.optInt("_priority");
                    }
                })
                .filter(new Predicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject attr) {
                        // This filter is also the merge step: each non-null entry is copied onto
                        // the base as it passes, so the returned list holds exactly the entries
                        // applied.
                        boolean covered = false;
                        if (attr != null) {
                            coverJsonObject(objectAttrDefault, attr);
                            covered = true;
                        }
                        return covered;
                    }
                }).collect(Collectors.toList());
    }

    /**
     * Splits on single spaces. Null or empty input gives an empty list, so no class entry matches.
     */
    private List<String> getPClassList(String pClass) {
        List<String> pClassList = new ArrayList<>();
        if (!TextUtils.isEmpty(pClass)) {
            String[] pClassArray = pClass.split(" ");
            pClassList.addAll(Arrays.asList(pClassArray));
        }

        return pClassList;
    }

    /**
     * Copies src values onto dest only for keys dest already holds, skipping "_". Keys found only
     * in src are ignored, and keys src lacks keep their dest value. Only existing keys are
     * replaced, so the key set stays the same while it is iterated.
     */
    private void coverJsonObject(JSONObject dest, final JSONObject src) {
        if (dest.keys() == null) return;
        Stream.of(dest.keys())
            .filter(new Predicate<String>() {
                @Override
                public boolean test(String propName) {
                    return !KEY_DEFAULT_BEAN.equals(propName);
                }
            }).forEach(new Consumer<String>() {
            @Override
            public void accept(String name) {
                Object srcValue = src.opt(name);
                if (srcValue != null) try {
                    dest.putOpt(name, srcValue);
                } catch (JSONException e) { }
            }
        });
    }
}
