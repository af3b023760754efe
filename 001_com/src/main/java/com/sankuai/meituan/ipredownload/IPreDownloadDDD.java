package com.sankuai.meituan.ipredownload;

import java.util.List;
import java.util.Map;

/**
 * The dynamic-delivery downloader: fetches the listed resources of every channel at once.
 */
public interface IPreDownloadDDD {

    void preDownload(String preloadType, String routerURL, List<ResEntity> resList, Map<String, String> extraMap);
}
