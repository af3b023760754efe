/*
 * Loads one config type for a HornConfigRequest, choosing between the local cache and a single GET
 * to the /horn endpoint. loadConfig falls back to HornManager.applyFromCache when the request is
 * cache-only, the process is not high priority or there is no network. Otherwise
 * applyConfigFromNet sends the stored ETag as If-None-Match and turns the response code into a
 * mode on the MonitorRecord. A 2xx body is written through ILocalStorage before
 * HornManager.applyFromNet runs. commonQuery builds the shared query string, which
 * HornFetcherBatch reuses for its batch URL.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.extra.uuid.IUUIDListener;
import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HornFetcher {

  public final ILocalStorage mStorage;
  public final HornManager mHornManager;

  /**
   * Shared by all instances; it forwards at most 5 exceptions to the monitor service, and later
   * ones are only printed.
   */
  public final static HornInnerReporter sExceptionReporter =
          new HornInnerReporter("HornFetcher", 5);

  public HornFetcher(HornManager hornManager, ILocalStorage storage) {
    mStorage = storage;
    mHornManager = hornManager;
  }

  /**
   * Any Throwable, including an IOException from the network path, is caught and reported here, so
   * in that case the caller gets no apply call at all.
   */
  public void loadConfig(@NonNull HornConfigRequest request) {
    try {
      HornConfigController controller = request.configController;
      MonitorRecord record = new MonitorRecord(controller.mType);
      record.setSource(request.source);

      // The checks run in this order, so a cache-only request never looks at process priority or
      // network state.
      if (request.isOnlyCache()) {
        record.setMode("cache");
        mHornManager.applyFromCache(record, request, false);
        return;
      }

      if (!HornUtils.isHighPriorityProcess(InnerHorn.context)) {
        record.setMode("cache_low_priority");
        mHornManager.applyFromCache(record, request, false);
        return;
      }

      if (!NetworkUtils.isNetworkConnected(InnerHorn.context)) {
        record.setMode("no_net");
        mHornManager.applyFromCache(record, request, false);
        return;
      }

      // apply from net
      applyConfigFromNet(request, record);
    } catch (Throwable e) {
      sExceptionReporter.reportException(e);
    }
  }

  private void applyConfigFromNet(HornConfigRequest request, @NonNull MonitorRecord record) throws IOException {

    // The stored bean is read before the request so that its ETag can be sent and, on a 404, its
    // type can be unregistered.
    StorageBean storedConfig = mStorage.loadConfig(request.configController.mType, 0);

    // When the request asks for it, the manager may refuse the fetch based on the stored config,
    // and the cache is used instead.
    if (request.shouldCheckIntercept && mHornManager.shouldInterceptRequest(storedConfig, record)) {
      record.mMode = "cache_duration";
      mHornManager.applyFromCache(record, request, false);
      return;
    }

    Map<String, String> headers = new HashMap<>();
    record.setETag(storedConfig.eTags);
    // The header carries whatever ETag the record now holds, which lets the server answer 304 when
    // nothing changed.
    headers.put("If-None-Match", record.getETag());

    StringBuilder urlBuilder = new StringBuilder(128);
    // Example for type abc that is not a debug type: /horn?<common query>&from=abc&os=android; a
    // debug type sends os=android_test.
    urlBuilder.append("/horn?").append(commonQuery(request.source));
    urlBuilder.append('&').append("from=").append(URLEncoder.encode(request.configController.mType));
    urlBuilder.append('&').append("os=").append(mHornManager.isTypeDebug(request.configController.mType) ?
            "android_test" : "android");
    // Custom params are appended without encoding, so they must already be a valid query fragment
    // such as k=1&m=2.
    String extraParam = request.configController.mCustomParams;
    if (!TextUtils.isEmpty(extraParam)) {
      urlBuilder.append('&').append(extraParam);
    }

    Call<ResponseBody> call =
            mHornManager.getHornService().singleHorn(urlBuilder.toString(), headers);

    // A non-null response here is always 2xx, 304, 404 or 5xx; null means three failed attempts.
    Response<ResponseBody> response = HornFetcherBatch.callWithRetry(call);

    if (response == null) {
      record.setMode("net_exception");
      mHornManager.applyFromCache(record, request, false);
      return;
    }

    if (response.isSuccessful()) {
      String etag = null;
      // The name match is case-sensitive, and if several ETag headers appear the last one wins.
      for (Header2 header : response.headers()) {
        if ("ETag".equals(header.name())) {
          etag = header.value();
          record.setETag(etag);
        }
      }
      Map<String, String> hornConfig =
              HornUtils.jsonToMap(response.body().string());
      record.setMode("net_single");
      // The new bean is stored before applyFromNet, with a null ETag when the response had no ETag
      // header.
      StorageBean newConfig = new StorageBean(request.configController.mType, 0);
      newConfig.eTags = etag;
      newConfig.fromServer(hornConfig);
      mStorage.storeConfig(newConfig);
      mHornManager.applyFromNet(newConfig, record, request.configController);
    } else if (response.code() == 304) {
      // not modified: apply from cache
      record.setMode("net_single_304");
      // true marks that the server confirmed the cached value, unlike the other cache fallbacks.
      mHornManager.applyFromCache(record, request, true);
    } else if (response.code() == 404) {
      // clear storage
      mStorage.clearConfig(request.configController.mType);
      // unregister controller
      mHornManager.unRegisterHornMeta(storedConfig.type);
      // the caller hears of the type from the cleared cache: no config
      record.setMode("net_single_404");
      mHornManager.applyFromCache(record, request, false);
    } else {// >= 500
      record.setMode("net_exception");
      mHornManager.applyFromCache(record, request, false);
    }
  }

  /**
   * User extra keys go in first, so a fixed key below replaces any user key of the same name.
   * Pairs are joined with & in HashMap order, which is not fixed.
   */
  public static String commonQuery(String source) {
    Map<String, Object> queryMap = new HashMap<>();
    Map<String, ?> userMap = InnerHorn.getConfig().extraQuery();
    if (userMap != null) {
      queryMap.putAll(userMap);
    }
    queryMap.put("sdkVersion", HornUtils.getSdkVersion());
    queryMap.put("deviceType", Build.MODEL);
    queryMap.put("osVersion", Build.VERSION.RELEASE);
    Context context = InnerHorn.context;
    queryMap.put("appVersion", HornUtils.getVersionName(context));
    queryMap.put("packageName", HornUtils.getPackageName(context));
    String token = HornUtils.obtainToken(context);
    // A missing token is sent as an empty value rather than left out.
    queryMap.put("token", TextUtils.isEmpty(token) ? "" : token);
    queryMap.put("is64", ProcessUtils.is64Bit());
    queryMap.put("version", "v1");
    queryMap.put("source", source);
    // use the cached uuid as 'id' if present, otherwise request one
    HornConfiguration config = InnerHorn.getConfig();
    String uuid = null;
    // Only a uuid already in the service's own cache becomes id; when none is there, getUUID is
    // started with a listener that does nothing, and this query goes without id.
    if (config.uuidService() != null) {
      uuid = config.uuidService().loadUUIDFromSelfCache(context);
    }
    if (!TextUtils.isEmpty(uuid)) {
      queryMap.put("id", uuid);
    } else if (config.uuidService() != null) {
      config.uuidService().getUUID(context, new IUUIDListener() {
        @Override
        public void notify(final Context context, String id) {
        }
      });
    }
    queryMap.put("processName",ProcessUtils.getCurrentProcessName(context));
    StringBuilder urlBuilder = new StringBuilder();
    boolean first = true;
    for (String key : queryMap.keySet()) {
      if (first) {
        first = false;
      } else {
        urlBuilder.append("&");
      }
      urlBuilder.append(URLEncoder.encode(key));
      urlBuilder.append('=');
      // Values pass through String.valueOf, so is64 becomes true or false and a null source
      // becomes the text null.
      urlBuilder.append(URLEncoder.encode(String.valueOf(queryMap.get(key))));
    }
    return urlBuilder.toString();
  }
}
