/*
 * Loads many config types at once through one POST to /hornNew, with the same cache fallbacks as
 * HornFetcher. loadConfigs settles low-priority processes, cache-only requests and intercepted
 * requests straight from the cache, then groups the remaining requests by type into PairController
 * lists. loadFromNet sends one JSON entry per type holding its ETag and query, applies each type
 * the server returns, and treats types it leaves out as not modified. callWithRetry is the retry
 * loop that HornFetcher uses too.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodies;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HornFetcherBatch {

  public ILocalStorage storage;
  public HornManager manager;
  public Context context;

  /**
   * Caps monitor reports at 3 across all batch instances.
   */
  public static final HornInnerReporter sErrReporter = new HornInnerReporter("HornFetcherBatch", 3);

  public HornFetcherBatch(ILocalStorage storage, HornManager manager, Context context) {
    this.storage = storage;
    this.manager = manager;
    this.context = context;
  }

  public void loadConfigs(@NonNull List<HornConfigRequest> requests, String source) {

    // In a low-priority process every request, whether cache-only or not, is served from the cache
    // with the given source.
    if (!HornUtils.isHighPriorityProcess(context)) {
      for (HornConfigRequest request : requests) {
        MonitorRecord record = new MonitorRecord(request.configController.mType);
        record.setSource(source);
        record.setMode("cache_low_priority");
        manager.applyFromCache(record, request, false);
      }
      return;
    }

    // Keyed by config type; several requests for one type share a single entry in the POST body,
    // but each keeps its own record and gets its own apply call.
    Map<String, List<PairController>> map = new HashMap<>();

    for (HornConfigRequest request : requests) {
      MonitorRecord record = new MonitorRecord(request.configController.mType);
      record.setSource(source);

      if (request.isOnlyCache()) {
        record.setMode("cache");
        manager.applyFromCache(record, request, false);
        continue;
      }

      StorageBean storeConfig = storage.loadConfig(request.configController.mType, 0);

      // Intercepted requests are applied here and never join the map, so they are not in the POST
      // body.
      if (request.shouldCheckIntercept && manager.shouldInterceptRequest(storeConfig, record)) {
        record.setMode("cache_duration");
        manager.applyFromCache(record, request, false);
        continue;
      }

      List<PairController> pairList = map.get(request.configController.mType);
      if (pairList == null) {
        pairList = new ArrayList<>(1);
        map.put(request.configController.mType, pairList);
      }

      PairController controller = new PairController(request, record, storeConfig);
      pairList.add(controller);
    }

    // When every request was settled above, no network check or request is made.
    if (map.isEmpty()) {
      return;
    }

    // An exception from here on, such as a JSON or IO failure after the reply, is reported and
    // swallowed, and requests not yet applied then get no apply call.
    try {
      if (!NetworkUtils.isNetworkConnected(context)) {
        applyFromCache(map, "no_net", false);
        return;
      }

      loadFromNet(map, source);

    } catch (Throwable e) {
      sErrReporter.reportException(e);
    }
  }

  /**
   * Tells the manager that the network failed for every grouped request; loadFromNet calls it just
   * before the cache fallback.
   */
  private void markNetFailed(@NonNull Map<String, List<PairController>> map) {
    for (String key : map.keySet()) {
      List<PairController> pairList = map.get(key);
      for (PairController controller : pairList) {
        manager.markNetFailed(controller.request);
      }
    }
  }

  /**
   * Sets the same mode on every pending record; fromNotModify is true only for types the server
   * left out of its reply.
   */
  private void applyFromCache(@NonNull Map<String, List<PairController>> map,
                              String mode, boolean fromNotModify) {
    for (String key : map.keySet()) {
      List<PairController> pairList = map.get(key);
      for (PairController controller : pairList) {
        MonitorRecord record = controller.record;
        record.setMode(mode);
        manager.applyFromCache(record, controller.request, fromNotModify);
      }
    }
  }

  /**
   * An interrupt only ends the wait early; the retry loop carries on.
   */
  private static void sleep(long delay) {
    try {
      Thread.sleep(delay);
    } catch (InterruptedException e) {
      // nothing to do.
    }
  }

  /**
   * Makes at most three attempts, cloning the Call each time because a Call can be executed only
   * once. It returns at once on 2xx, 304, 404 or 500 and above. Other codes and IOExceptions
   * wait 1 s, 2 s, then 3 s, so after 6 s of waiting it returns null.
   */
  @Nullable
  public static Response<ResponseBody> callWithRetry(Call<ResponseBody> call) {
    Response<ResponseBody> response;
    for (int i = 0; i < 3; i++) {
      try {
        response = call.clone().execute();
        if (response.isSuccessful() ||
                response.code() == 304 || response.code() == 404) {
          return response;
        } else if (response.code() >= 500) {
          return response;
        }
        sleep((i * 1000L) + 1000L);
      } catch (IOException e) {
        // An IOException is printed and then waited on and retried just like a code that is not
        // returned at once.
        e.printStackTrace();
        sleep((i * 1000L) + 1000L);
      }
    }
    return null;
  }

  public void loadFromNet(@NonNull Map<String, List<PairController>> map,
                   String source) throws JSONException, IOException {

    JSONObject params = new JSONObject();
    for (Map.Entry<String, List<PairController>> entry : map.entrySet()) {
      List<PairController> controllers = entry.getValue();
      // The last request for each type supplies the ETag and custom params; for example, two
      // requests for type a send those held by the second.
      PairController pairController = controllers.get(controllers.size() - 1);
      // get last etag
      HornConfigController controller = pairController.controller;
      JSONObject inner = new JSONObject();
      inner.put("etag", pairController.bean.eTags);
      StringBuilder singleParams = new StringBuilder();
      if (controller.mCustomParams != null) {
        singleParams.append(controller.mCustomParams);
      }
      if (singleParams.length() > 0) {
        singleParams.append('&');
      }
      // Example: mCustomParams k=1 gives query k=1&os=android, while null or empty gives just
      // os=android.
      singleParams.append("os=").append(manager.isTypeDebug(entry.getKey()) ?
              "android_test" : "android");
      inner.put("query", singleParams.toString());
      // Each value is the inner object as a JSON string, not a nested object, e.g.
      // {"a":"{\"etag\":\"x\",\"query\":\"os=android\"}"}.
      params.put(entry.getKey(), inner.toString());
    }

    RequestBody body = RequestBodies.create(params.toString().getBytes(), "application/json");

    Call<ResponseBody> call =
            manager.getHornService().mergeHorn("/hornNew?" + HornFetcher.commonQuery(source), body);

    Response<ResponseBody> response = callWithRetry(call);

    // 404 and 5xx responses also land here, because callWithRetry returns them.
    if (response == null || !response.isSuccessful()) {
      markNetFailed(map);
      applyFromCache(map, "net_exception", false);
      return;
    }

    // The reply maps each type to a JSON string holding etag and data, and both are parsed again
    // below.
    Map<String, String> horns = HornUtils.jsonToMap(response.body().string());
    for (Map.Entry<String, String> entry : horns.entrySet()) {
      Map<String, String> jsonTemp = HornUtils.jsonToMap(entry.getValue());
      String type = entry.getKey();
      List<PairController> pairControllers = map.get(type);
      // Types the server returns but no request asked for are skipped.
      if (pairControllers == null) {
        continue;
      }
      String eTag = jsonTemp.get("etag");
      String data = jsonTemp.get("data");
      for (PairController pairController : pairControllers) {
        MonitorRecord record = pairController.record;
        record.setETag(eTag);
        record.setMode("net_batch");
        // Each request for the type gets its own bean, which is stored and applied in turn.
        StorageBean newConfig = new StorageBean(type, 0);
        newConfig.fromServer(HornUtils.jsonToMap(data));
        newConfig.eTags = eTag;
        storage.storeConfig(newConfig);
        manager.applyFromNet(newConfig, record, pairController.controller);
      }
      // Removing handled types leaves only the types missing from the reply, which are then
      // applied from the cache as not modified.
      map.remove(type);
    }
    if (!map.isEmpty()) {
      applyFromCache(map, "net_batch_304", true);
    }
  }

  private class PairController {
    public HornConfigRequest request;
    public HornConfigController controller;
    public MonitorRecord record;
    public StorageBean bean;

    private PairController(HornConfigRequest request, MonitorRecord record, StorageBean bean) {
      this.request = request;
      this.controller = request.configController;
      this.record = record;
      this.bean = bean;
    }
  }
}
