package com.sankuai.meituan.ipredownload;

/**
 * The service-loader key under which the pre-download module registers itself.
 */
public interface IPreDownloadSource {
}
