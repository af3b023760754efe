package com.sankuai.meituan.preloaded.channel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel of a preinstalled copy of the app: the device maker writes it, main and sub channel,
 * into PRELOAD_FILE when it preinstalls the app.
 */
public class PreloadedChannel {
    private static final String PRELOAD_FILE = "/system/etc/preload_channel.properties";

    /**
     * Fills main and sub with the preloaded channels and returns the main one; "" when the app was
     * not preinstalled.
     */
    public static String readChannels(StringBuilder mainChannel, StringBuilder subChannel) {
        File file = new File(PRELOAD_FILE);
        if (!file.isFile()) {
            return "";
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (Exception e) {
            return "";
        }
        String main = properties.getProperty("main", "");
        mainChannel.append(main);
        subChannel.append(properties.getProperty("sub", ""));
        return main;
    }
}
