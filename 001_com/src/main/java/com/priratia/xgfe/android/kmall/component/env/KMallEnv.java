/*
 * Keeps the app's currently switched environment in a single lazily created instance and derives
 * request hosts from it. updateEnv stores the KLEnvInfo and recomputes the cached API and WX mall
 * hosts. The other getters match a release URL against the current info on each call and rewrite
 * it with EnvSwitcher, or return it unchanged when nothing matches. With no info set, release
 * hosts are used and the environment counts as online. A separate env type is persisted in a named
 * key-value storage and read back as a debug-or-test flag.
 */
package com.priratia.xgfe.android.kmall.component.env;

import android.text.TextUtils;

import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvHost;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.ContextHolder;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

import java.util.Map;

public final class KMallEnv {

  public static final String CIP_KEY_CACHE_ENV_TYPE = "CIP_KEY_CACHE_ENV_TYPE";
  public static final String HTTP_SCHEME = "http";
  public static final String STAGE_TYPE = "st";
  public static final String RELEASE_TYPE = "prod";
  public static final String RELEASE_ENV_HOST = "https://klapi.meituan.com/";
  public static final String WX_MALL_RELEASE_ENV_HOST = "https://klmall.meituan.com/";
  public static final String PAY_RELEASE_ENV_HOST = "https://npay.meituan.com";
  public static final String CIP_STORAGE_NAME = "klmall-env";
  public static final String HEADER_KEY_SWIM_LANE = "swimlane";

  /**
   * The holder class is initialized on the first call, and class initialization guarantees a
   * single instance.
   */
  public static KMallEnv getInstance() {
    return KMallEnv.InnerHolder.INSTANCE;
  }

  private static class InnerHolder {
    public static final KMallEnv INSTANCE = new KMallEnv();
  }

  private KMallEnv() {

  }

  /**
   * Yields a rewritten pay host only in a debug build whose current env type is debug or test and
   * whose info matches the pay release host; every other case returns null.
   */
  public String getPayHost() {
    if (!EnvUtils.isDebugEnv()) {
      return null;
    }

    if (getInstance().isEnvOnline()) {
      return null;
    }

    if (curEnvInfo == null) {
      return null;
    }

    KLEnvHost klEnvHost = curEnvInfo.matchUrl(PAY_RELEASE_ENV_HOST);
    if (klEnvHost == null) {
      return null;
    }

    return EnvSwitcher.rewriteUrl(PAY_RELEASE_ENV_HOST, klEnvHost);
  }

  /**
   * Only updateEnv keeps the cached host fields in step with this; assigning it directly leaves
   * them unchanged.
   */
  public KLEnvInfo curEnvInfo = null; //当前环境对应的KLEnvInfo

  /**
   * Starts at the release host and is replaced only by updateEnv through computeCurrentApiHost.
   */
  public String currentApiHost = RELEASE_ENV_HOST;

  public KLEnvInfo getCurEnvInfo() {
    return curEnvInfo;
  }

  public String getCurrentApiHost() {
    return currentApiHost;
  }

  /**
   * Falls back to the release host both when no info is set and when the info has no entry for it.
   */
  private String computeCurrentApiHost() {
    if (curEnvInfo == null) {
      return RELEASE_ENV_HOST;
    }

    KLEnvHost klEnvHost = curEnvInfo.matchUrl(RELEASE_ENV_HOST);

    if (klEnvHost != null) {
      return EnvSwitcher.rewriteUrl(RELEASE_ENV_HOST, klEnvHost);
    } else {
      return RELEASE_ENV_HOST;
    }
  }

  public String currentWXHost = WX_MALL_RELEASE_ENV_HOST;

  public String getCurrentWXHost() {
    return currentWXHost;
  }

  private String computeCurrentWXHost() {
    if (curEnvInfo == null) {
      return WX_MALL_RELEASE_ENV_HOST;
    }

    KLEnvHost klEnvHost = curEnvInfo.matchUrl(WX_MALL_RELEASE_ENV_HOST);

    if (klEnvHost != null) {
      return EnvSwitcher.rewriteUrl(WX_MALL_RELEASE_ENV_HOST, klEnvHost);
    } else {
      return WX_MALL_RELEASE_ENV_HOST;
    }
  }

  /**
   * 环境是否是线上环境
   *
   * @return bool true 线上, false 非线上
   */
  public boolean isEnvOnline() {
    // Having no switched environment is treated as online.
    if (curEnvInfo == null) {
      return true;
    }

    // Only the types debug or test, in any case, count as not online; any other type, including a
    // null one, counts as online.
    return !("debug".equalsIgnoreCase(curEnvInfo.getType()) || "test".equalsIgnoreCase(curEnvInfo.getType()));
  }

  /**
   * 获取 kmall 标准环境类型
   * 例如, 切到虚拟环境: st 环境, 返回 stv
   * 例如, 切到线上环境: prod 环境, 返回 prod
   * 例如, 其他情况, 为了兼容, 返回 key
   *
   * @param key key
   * @return KMALL 标准环境
   */
  public String getStandardEnv(String key, KLEnvHost klEnvHost) {
    // Example: key "st" with a host whose Source-Id header is VIRTUAL_KL gives "stv"; an empty key
    // with a null host gives "prod".
    key = TextUtils.isEmpty(key) ? RELEASE_TYPE : key;

    if (klEnvHost == null) {
      return key;
    }

    if (isEnvVirtual(klEnvHost)) {
      key = String.format("%sv", key);
    }
    return key;
  }

  public boolean isEnvVirtual(KLEnvHost klEnvHost) {
    if (klEnvHost == null) {
      return false;
    }

    Map<String, String> headers = klEnvHost.getMapHeadrs();

    if (headers == null) {
      return false;
    }

    // The header name must match exactly, while its value is compared ignoring case.
    if (headers.containsKey("Source-Id") && "VIRTUAL_KL".equalsIgnoreCase(headers.get("Source-Id"))) {
      return true;
    }

    return false;
  }

  public boolean isEnvVirtual() {
    if (curEnvInfo == null) {
      return false;
    }

    // Virtual state is judged only by the entry matching the API release host.
    KLEnvHost klEnvHost = curEnvInfo.matchUrl(RELEASE_ENV_HOST);
    return isEnvVirtual(klEnvHost);
  }

  public void updateEnv(final KLEnvInfo klEnvInfo) {
    curEnvInfo = klEnvInfo;
    // curEnvInfo must be assigned first, because both compute methods read it.
    currentApiHost = computeCurrentApiHost();
    currentWXHost = computeCurrentWXHost();
  }

  /**
   * 获取当前泳道号
   *
   * @return not null string
   */
  public String getSwimLine() {
    if (curEnvInfo == null) {
      return "";
    }

    // The swim lane comes from the headers of the API host's entry; any missing step yields an
    // empty string.
    KLEnvHost klEnvHost = curEnvInfo.matchUrl(RELEASE_ENV_HOST);

    if (klEnvHost == null) {
      return "";
    }

    Map<String, String> headers = klEnvHost.getMapHeadrs();

    if (headers != null && headers.containsKey(HEADER_KEY_SWIM_LANE)) {
      return headers.get(HEADER_KEY_SWIM_LANE);
    }

    return "";
  }

  /**
   * 钱包跳转链接重写
   *
   * @param originWalletEnvUrl 原始钱包url
   * @return 根据环境切换重写后的url
   */
  public String getWalletJumpUrl(String originWalletEnvUrl) {
    // Null or empty URLs and an unset environment return the input as given.
    if (curEnvInfo == null || TextUtils.isEmpty(originWalletEnvUrl)) {
      return originWalletEnvUrl;
    }

    KLEnvHost klEnvHost = curEnvInfo.matchUrl(originWalletEnvUrl);

    if (klEnvHost == null) {
      return originWalletEnvUrl;
    }

    return EnvSwitcher.rewriteUrl(originWalletEnvUrl, klEnvHost);
  }

  /**
   * 是否使用缓存的 debug 环境
   *
   * @return true, 缓存的 env type 为 debug 或 test
   */
  public boolean getCacheIsBeta() {
    // 查询 cip 里面缓存的 env type, 默认值为 ""
    String envType = CIPStorageCenter
        .instance(ContextHolder.getContext(), CIP_STORAGE_NAME, 2)
        .getString(CIP_KEY_CACHE_ENV_TYPE, "");
    // A missing key reads as the empty default, which counts as not beta.
    return "debug".equalsIgnoreCase(envType) || "test".equalsIgnoreCase(envType);
  }

  /**
   * 设置缓存的 env type
   *
   * @param envType type 名称
   */
  public void setCacheEnvType(String envType) {
    // Writes the value that getCacheIsBeta later reads; the methods of this class that read
    // curEnvInfo never read it.
    CIPStorageCenter
        .instance(ContextHolder.getContext(), CIP_STORAGE_NAME, 2)
        .setString(CIP_KEY_CACHE_ENV_TYPE, envType);
  }
}
