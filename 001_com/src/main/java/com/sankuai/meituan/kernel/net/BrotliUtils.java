/*
 * Looks up Brotli support through the service loader under the key cronet_brotli_service on every
 * call, and uses only the first entry returned.
 */
package com.sankuai.meituan.kernel.net;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

public class BrotliUtils {
  public static byte[] decodeBrotli(byte[] source) throws BrotliService.BrotliException {
      List<BrotliService> brotliServices = ServiceLoaderManager.loadAll(BrotliService.class, "cronet_brotli_service");
      if (brotliServices != null && brotliServices.size() > 0) {
          BrotliService brotliService = brotliServices.get(0);
          if (brotliService != null) {
              return brotliService.decompress(source);
          }
      }
      // With no service, or a null first entry, the input comes back unchanged, so the caller gets
      // the still-compressed bytes rather than an error.
      return source;
  }

  public static boolean isBrotliEnabled() {
    List<BrotliService> brotliServices = ServiceLoaderManager.loadAll(BrotliService.class, "cronet_brotli_service");
    if (brotliServices != null && brotliServices.size() > 0) {
        BrotliService brotliService = brotliServices.get(0);
        if (brotliService != null) {
            return brotliService.isAvailable();
        }
    }
    // Without a usable service, Brotli is reported as unavailable.
    return false;
  }
}
