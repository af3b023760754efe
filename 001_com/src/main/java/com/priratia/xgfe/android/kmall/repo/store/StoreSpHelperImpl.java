/*
 * Keeps the search history as one JSON array string under a single key in the search
 * SharedPreferences. Each write replaces the whole stored list rather than appending to it, so
 * callers read with getAll, change the list, and write it back with insertAll.
 */
package com.priratia.xgfe.android.kmall.repo.store;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 基于 sharedPreference 的数据存储 helper 实现
 */

public class StoreSpHelperImpl implements IStoreHelper<SearchHistoryBean> {

    public static final String KEY_SEARCH_HISTORY_LIST = "key_search_history_list";

    public Gson gson;

    public StoreSpHelperImpl() {
        this.gson = AppModule.getGson();
    }

    @Override
    public List<SearchHistoryBean> getAll() {
        try {
            String history = AppModule.getSearchPreferences().getString(KEY_SEARCH_HISTORY_LIST, "");
            // Empty or malformed stored text makes Gson yield null or throw, and both paths fall
            // back to an empty list. Arrays.asList gives a fixed-size list, so callers cannot add
            // to or remove from the result.
            SearchHistoryBean[] list = new Gson().fromJson(history, SearchHistoryBean[].class);
            if (list != null) {
                return Arrays.asList(list);

            } else {
                return Collections.emptyList();
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void insertAll(List<SearchHistoryBean> list) {
        // A null list leaves the stored history unchanged, while an empty list is stored as "[]".
        if (list == null) {
            return;
        }
        String json = gson.toJson(list);
        AppModule.getSearchPreferences().edit().putString(KEY_SEARCH_HISTORY_LIST, json).apply();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void deleteAll() {
        AppModule.getSearchPreferences().edit().putString(KEY_SEARCH_HISTORY_LIST, "").apply();
    }
}
