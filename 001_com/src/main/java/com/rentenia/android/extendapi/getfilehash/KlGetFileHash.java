/*
 * Implements the file hash API. getFileHash resolves the caller's path to a local file, computes a
 * hash over the whole file or over its first or last calcLength bytes, and reports the result
 * through the ApiCallback. getRealPath tries the path as a plain file first, then as an MSI file
 * URI through the context's FileProvider, and otherwise through UriUtils with the scene token.
 * Results are memoised in hashCache under a hash of path, size, type, length and modification
 * time, so a changed file misses the cache. Failures map to 1001 for a missing context or params,
 * 1002 for no file, 1004 for an empty hash and 1005 for anything thrown.
 */
package com.rentenia.android.extendapi.getfilehash;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.utils.FileUtils;
import com.rentenia.android.utils.StringUtils;
import com.rentenia.android.utils.UriUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.extension.kl.file.GetFileHashParam;
import com.meituan.msi.api.extension.kl.file.GetFileHashResponse;
import com.meituan.msi.api.extension.kl.file.IFile;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.provider.FileProvider;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public class KlGetFileHash extends IFile {

    /**
     * Per instance. Entries are only ever added, never removed, and ConcurrentHashMap lets
     * concurrent getFileHash calls read and fill the map.
     */
    private ConcurrentHashMap<String, String> hashCache = new ConcurrentHashMap<>();

    static {
        PaladinLoader.register(1938195926176300447L);
    }

    private String getRealPath(@NonNull ApiContext customCtx, @NonNull String filePath,
                               String sceneToken) {
        if (customCtx == null) {
            KLLogger.getInstance().logError(null,"KlGetFileHash#getRealPath,msiCustomContext=null");
            return null;
        }
        String realPath = null;
        // A path that names an existing file is used directly even if it also looks like a URI, so
        // the other lookups only see paths with no file behind them.
        if (FileUtils.isFileExist(filePath)) {
            realPath = filePath;
        } else if (UriUtils.isValidMsiFile(filePath)) {
            FileProvider provider = customCtx.getFileProvider();
            if (provider != null) {
                realPath = provider.getRealPath(filePath);
            }
        } else {
            realPath = UriUtils.getRealPath(customCtx.getActivity().getApplication(), filePath, sceneToken);
        }
        // Logs the failure and notes whether the input was an http(s) URL, but still returns the
        // value, which may be null or point nowhere; the caller checks it.
        if (!FileUtils.isFileExist(realPath)) {
            boolean isHttp = UriUtils.isValidHttp(filePath) || UriUtils.isValidHttps(filePath);
            KLLogger.getInstance().logError(null,"KlGetFileHash#getRealPath, failed:{0}, isHttp(s):{1}, sceneToken={2}",
                    filePath, isHttp, sceneToken);
        }
        return realPath;
    }

    private void notifySuccess( String realPath, String fileHash,
                               ApiCallback<GetFileHashResponse> callback) {
        if (callback != null) {
            GetFileHashResponse response = new GetFileHashResponse();
            response.filePath = realPath;
            response.fileHash = fileHash;
            callback.onSuccess(response);
        }
    }

    private void notifyFail(int code, String message, ApiCallback<GetFileHashResponse> callback) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }

    @Override
    public void getFileHash(ApiContext customCtx, GetFileHashParam params,
                            ApiCallback<GetFileHashResponse> callback) {
        try {
            // Each failure path goes through notifyFail, which does nothing when callback is null.
            if (customCtx == null || params == null) {
                notifyFail(1001, "参数不完整", callback);
                return;
            }
            String filePath = params.filePath;
            String sceneToken = params.sceneToken;
            String calcType = params.calcType;
            int calcLength = params.calcLength;
            String realPath = getRealPath(customCtx, filePath, sceneToken);
            if (!FileUtils.isFileExist(realPath)) {
                notifyFail(1002, "文件不存在", callback);
                return;
            }
            String hash = calcFileHash(realPath, calcType, calcLength);
            if (TextUtils.isEmpty(hash)) {
                notifyFail(1004, "计算文件Hash失败", callback);
            } else {
                // The response carries the path as the caller passed it, not the resolved one.
                notifySuccess(filePath, hash, callback);
            }
        } catch (Throwable t) {
            KLLogger.getInstance().logError(t,"KlGetFileHash#getFileHash ex:{0}", t.getMessage());
            notifyFail(1005, "未知错误", callback);
        }
    }

    public String calcFileHash(@NonNull String realPath, String calcType, int calcLength) {
        String md5 = "";
        String key = "";
        String keyHash = "";
        try {
            File file = new File(realPath);
            long fileLength = file.length();
            // The key is built from the arguments before the length check below rewrites them. As
            // a result, requests that fall back to hashing the whole file still get their own
            // cache entries, one for each original type and length.
            key = String.format("filepath=%s,file_size=%d,calc_type=%s,calc_length:%d," +
                            "last_modify:%d", realPath, fileLength, calcType, calcLength,
                    file.lastModified());
            StringUtils su = new StringUtils();
            keyHash = su.md5(key);
            if (hashCache.containsKey(keyHash)) {
                return hashCache.get(keyHash);
            }

            //长度非法,则计算全部文件的md5
            if (!"all".equalsIgnoreCase(calcType)) {
                // Partial hashing needs 1024 < calcLength < fileLength; otherwise the whole file
                // is hashed. Example: for fileLength 10000, a calcLength of 512 or 12000 becomes
                // all, while 4096 stays partial. This applies to any type other than all.
                if (calcLength <= 1024 || calcLength >= fileLength) {
                    calcType = "all";
                    calcLength = -1;
                }
            }
            if ("all".equalsIgnoreCase(calcType)) {
                md5 = FileUtils.getFileMd5(realPath);
            } else {
                // A type other than head or end seeks nowhere and reads from offset 0 of the
                // freshly opened file, the same as head.
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                try {
                    if ("head".equalsIgnoreCase(calcType)) {
                        randomAccessFile.seek(0);
                    } else if ("end".equalsIgnoreCase(calcType)) {
                        // Example: fileLength 10000 with calcLength 4096 seeks to 5904 and reads
                        // the last 4096 bytes; the earlier check calcLength < fileLength keeps the
                        // offset positive.
                        randomAccessFile.seek(fileLength - calcLength);
                    }
                    ByteBuffer buffer = ByteBuffer.allocate(calcLength);
                    // A single read can return fewer bytes than requested; any shortfall is logged
                    // and returns an empty result that is not cached.
                    int readLen = randomAccessFile.read(buffer.array(), 0, calcLength);
                    if (calcLength != readLen) {
                        KLLogger.getInstance().logError(null,"KlGetFileHash, calcFileHash calcLen={0}, readLen:{1}",
                                calcLength, readLen);
                        return "";
                    }
                    md5 = su.md5(buffer.array());
                } finally {
                    randomAccessFile.close();
                }
            }
        } catch (Throwable t) {
            KLLogger.getInstance().logError(t,"KlGetFileHash, calcFileHash file={0}, failed:{1}", realPath,
                    t.getMessage());
        }
        // Only a non-empty hash with a built key is stored, so failed calculations are tried again
        // on the next call.
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(key)) {
            hashCache.put(keyHash, md5);
        }
        return md5;
    }
}
