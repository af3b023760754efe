/*
 * Copies the route's intent extras into the matching fields of a SearchActivity. inject must be
 * given that activity and must run before the fields are read. For the long and int extras, a
 * missing key keeps the field's current value, while a missing string extra sets the field to
 * null.
 */
package com.priratia.xgfe.android.kmall.search.ui.activity;

import android.util.Log;

import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.utils.TypeReference;

public class SearchActivity$$Route$$ParamInject implements Injector {
  public JsonParser2 serializationService;
  
  @Override
  public void inject(Object paramObject) {
    // The serialization service is looked up on each call. Without one, the preset word is left
    // untouched and only an error is logged.
    serializationService = RouterFactory.getInstance().getSerializationService();
    SearchActivity searchActivity = (SearchActivity)paramObject;
    searchActivity.sellerId = searchActivity.getIntent().getLongExtra("sellerId", searchActivity.sellerId);
    searchActivity.searchScene = searchActivity.getIntent().getIntExtra("searchScene", searchActivity.searchScene);
    searchActivity.keyword = searchActivity.getIntent().getStringExtra("keyword");
    searchActivity.sourceTrigger = searchActivity.getIntent().getStringExtra("sourceTrigger");
    searchActivity.openFrom = searchActivity.getIntent().getIntExtra("OPEN_FROM", searchActivity.openFrom);
    if (serializationService != null) {
      // The same "guessWanted" extra is read twice: it is parsed here as a preset-word JSON
      // object, and further down it is kept raw as guessWantedKeyword. The anonymous TypeReference
      // subclass carries the full generic type to the parser.
      searchActivity.presetSearchWord = (KMResPresetSearch.PresetSearchWord)serializationService.fromJson(searchActivity.getIntent().getStringExtra("guessWanted"), new TypeReference<KMResPresetSearch.PresetSearchWord>() {
      }.getType());
    } else {
      Log.e("Route::", "You want automatic inject the field 'presetSearchWord' in class 'SearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    searchActivity.similarCsuCode = searchActivity.getIntent().getLongExtra("similarCsuCode", searchActivity.similarCsuCode);
    searchActivity.guessWantedKeyword = searchActivity.getIntent().getStringExtra("guessWanted");
    searchActivity.preFetcherId = searchActivity.getIntent().getStringExtra("__preFetcherId");
  }
}
