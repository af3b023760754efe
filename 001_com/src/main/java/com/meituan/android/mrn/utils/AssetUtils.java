package com.meituan.android.mrn.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files that ship in the app's assets.
 */
public class AssetUtils {

    /**
     * The asset's text, its lines joined with '\n' when keepLineBreaks is set and run together
     * otherwise; null when the asset can't be read.
     */
    public static String readAsset(Context context, String fileName, boolean keepLineBreaks) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (keepLineBreaks && text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
