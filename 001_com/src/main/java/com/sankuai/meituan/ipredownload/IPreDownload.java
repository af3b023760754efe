package com.sankuai.meituan.ipredownload;

import java.util.List;
import java.util.Map;

/**
 * A container's bundle downloader, loaded per channel: fetches bundles ahead of the page that
 * needs them.
 */
public interface IPreDownload {

    void preDownload(String preloadType, String routerURL, List<String> bundleNames, Map<String, String> extraMap);

    void preDownloadMainSubBundle(String preloadType, String routerURL, List<MainSubBundleEntity> bundles,
                                  Map<String, String> extraMap);
}
