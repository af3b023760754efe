// Stand-in for the bsdiff SDK's patcher: applies a bsdiff patch through jbsdiff.
package com.meituan.android.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public final class BSPatchUtil {

    /**
     * Writes newFile: oldFile with the patch in diffFile applied.
     */
    public static void a(File oldFile, File newFile, File diffFile) throws Exception {
        byte[] old = Files.readAllBytes(oldFile.toPath());
        byte[] patch = Files.readAllBytes(diffFile.toPath());
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(old, patch, out);
        }
    }
}
