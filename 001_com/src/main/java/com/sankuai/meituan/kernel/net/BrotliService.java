/*
 * Contract for a pluggable Brotli decoder: callers check isAvailable, then call decompress, which
 * reports failure through BrotliException, an IOException subtype.
 */
package com.sankuai.meituan.kernel.net;

import java.io.File;
import java.io.IOException;

public interface BrotliService {

    boolean isAvailable();

    class BrotliException extends IOException{

    }

    byte[] decompress(byte[] input) throws BrotliException;

    int patch(File oldFile, File newFile);
}
