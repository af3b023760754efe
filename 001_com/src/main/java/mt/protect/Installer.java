/*
 * Loads a native library once and registers classes with it through native calls. install
 * initialises SoLoader, loads the library and runs installFShell, then replays any classes that
 * installClass queued before installation succeeded. Once installation has succeeded, installClass
 * calls installClassN directly. Both methods are synchronized, so the flags and the queue change
 * only under the class lock.
 */
package mt.protect;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.facebook.soloader.SoLoader;

import java.util.HashMap;
import java.util.Map;

@MTProtectSkip
public class Installer {
    private static boolean tryInstalled = false;
    private static boolean isInstalled = false;
    private static Map<Class,Integer> lazyClassMap = new HashMap<>();

    public static String key = "Copyright (c) 2018 MTProtect.";

    private static boolean useD2c(){
        return false;
    }

    public static synchronized void install(Context context) {
        if (tryInstalled){
            return;
        }
        // The flag is set before any step runs, so a failed attempt is not retried by later calls.
        tryInstalled = true;

        try {
            tryInstallSoLoader(context);
            tryLoadSo("mtprotect");
            installFShell(context);
            // useD2c always returns false, so the second library and installD2c are skipped.
            if(useD2c()){
                tryLoadSo("mtprotect2c");
                installD2c(context);
            }
            isInstalled = true;
            if (!lazyClassMap.isEmpty()){
                for (Map.Entry entry:lazyClassMap.entrySet()){
                    installClass((Class)entry.getKey(),(int)entry.getValue());
                }
                lazyClassMap.clear();
            }
        } catch (Throwable e) {
            MTProtectLog.error(e);
        }

    }

    public static synchronized boolean installClass(Class clazz,int privateStaticOffset) {
        if (isInstalled){
            try{
                return installClassN(clazz,privateStaticOffset);
            }catch (Throwable e){
                MTProtectLog.error(e);
                return true;
            }
        }else if (tryInstalled){
            MTProtectLog.error("MtProtect get some error when try to load class " + clazz.getName() + ". Please report this information");
            // The map is keyed by class, so a second call for the same class replaces its queued
            // offset.
            lazyClassMap.put(clazz,privateStaticOffset);
        }else {
            Log.e("MtProtect","MtProtect is not installed when try to load class " + clazz.getName());
            lazyClassMap.put(clazz,privateStaticOffset);
        }
        return false;
    }

    private static void tryLoadSo(String so) throws Exception {
        try {
            SoLoader.loadLibrary(so);
        } catch (Throwable tr) {
            // Any SoLoader failure falls back to the system loader. If that also throws, the
            // exception reaches install's catch.
            System.loadLibrary(so);
        }
    }

    private static void tryInstallSoLoader(Context context){
        try {
            SoLoader.init(context, false);
        }catch (Throwable tr){

        }
    }

    public static String decodeString(String input){
        try{

            // The Base64 text is decoded, then each byte is XORed with the key's chars in turn,
            // wrapping around. Because index starts at -1, byte 0 uses char 0, and with a key of k
            // chars, byte k uses char 0 again. Bad Base64 or any other exception returns the input
            // unchanged.
            byte[] data = Base64.decode(input, Base64.DEFAULT);
            int index = -1;
            int klen = key.length();
            for (int i = 0;i < data.length;i++){
                index = (index + 1) % klen;
                data[i] = (byte) ((data[i] ^ (byte)key.charAt(index)));
            }
            return new String(data,"UTF-8");
        }catch (Exception e){
           return input;
        }
    }

    private static native void installFShell(Context context);
    private static native void installD2c(Context context);
    public static native Object doCommandNative(Object obj, int cmd);
    private static native boolean installClassN(Class clazz,int privateStaticOffset);
}
