package com.meituan.android.common.horn;

/**
 * A callback whose config is a binary file: onChanged gets the downloaded file's path.
 */
public interface BlobCallback extends HornCallback {
}
