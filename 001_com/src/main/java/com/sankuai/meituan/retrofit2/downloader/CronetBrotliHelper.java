/*
 * Bridges to a pluggable BrotliService that ServiceLoaderManager finds under the key
 * "cronet_brotli_service". Both methods look the services up again on each call and use only the
 * first one. When none is registered or the first entry is null, isBrotliEnabled answers false and
 * compressFile returns DEFAULT_RESULT.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.meituan.kernel.net.BrotliService;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.io.File;
import java.util.List;

public class CronetBrotliHelper {

    public static int mode;
    public static int STATE_ON = 1;
    public static int STATE_OFF = 2;
    public static int DEFAULT_RESULT = 20;

    public static boolean isBrotliEnabled() {
        List<BrotliService> services = ServiceLoaderManager.loadAll(BrotliService.class, "cronet_brotli_service");
        if (services == null || services.isEmpty()) {
            return false;
        }
        BrotliService service = services.get(0);
        if (service == null) {
            return false;
        }
        return service.isAvailable();
    }

    public static int compressFile(File input, File output) {
        List<BrotliService> services = ServiceLoaderManager.loadAll(BrotliService.class, "cronet_brotli_service");
        if (services == null || services.isEmpty()) {
            // Callers checking the result must treat 20 as the case where no service could be
            // used.
            return DEFAULT_RESULT;
        }
        BrotliService service = services.get(0);
        if (service == null) {
            return DEFAULT_RESULT;
        }
        return service.patch(input, output);

    }
}
