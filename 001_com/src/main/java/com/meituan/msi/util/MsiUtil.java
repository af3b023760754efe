package com.meituan.msi.util;

import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.util.file.FileUtil;

/**
 * Helpers of the MSI container.
 */
public final class MsiUtil {

    private MsiUtil() {
    }

    /**
     * How a page's file is copied into its container: a known container owns its temporary folder and
     * replaces a file there; with no container told, a file already there is kept.
     */
    public static int getCopyOption(ContainerInfo containerInfo) {
        return containerInfo == null ? FileUtil.COPY_KEEP_EXISTING : FileUtil.COPY_REPLACE_EXISTING;
    }
}
