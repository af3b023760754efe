/*
 * Holds the fixed list of storage error names in one shared array; being abstract, the class
 * cannot be instantiated directly.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class StorageErrorTypes {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String[] errorNames = {"err_load_so", "err_mmap", "err_crc", "err_write", "err_read", "err_object",
            "err_thread_lock", "err_file_lock", "err_malloc", "err_enlarge", "total_enlarge"};
}
