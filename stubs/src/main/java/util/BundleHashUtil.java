// Stand-in for the MRN engine's bundle hash helper (not in the first commit): the MD5 of a bundle's
// package as downloaded (<name>_<version>.zip in the MRN download folder).
package util;

import com.meituan.android.mrn.engine.BundleStorageManager;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BundleHashUtil {
    private BundleHashUtil() {
    }

    /** Throws when the package isn't kept or can't be read. */
    public static String getZip0Md5(String name, String version) throws IOException, NoSuchAlgorithmException {
        File zip = new File(BundleStorageManager.getInstance().getDownloadDir(), name + "_" + version + ".zip");
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
