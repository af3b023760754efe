// Stand-in for the file-upload SDK's uploader (com.meituan.shadowsong.mss.h, outside code, obfuscated name). Its
// storage service is a server that can't be had: a file is "uploaded" by copying it into the folder that the
// system property mss.upload.dir names on this machine; with no such folder the upload fails.
package com.meituan.shadowsong.mss;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class h {
    private static final h sInstance = new h();

    public static h a() {
        return sInstance;
    }

    public void a(File file, e callback) {
        String dir = System.getProperty("mss.upload.dir");
        try {
            if (dir == null || !new File(dir).isDirectory()) {
                throw new IOException("no upload folder");
            }
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            callback.onFailure();
            return;
        }
        callback.onSuccess();
    }
}
