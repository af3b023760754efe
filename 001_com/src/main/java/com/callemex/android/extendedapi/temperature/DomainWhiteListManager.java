package com.callemex.android.extendedapi.temperature;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Reads the small text files of the thermal and battery nodes. */
public class DomainWhiteListManager {

    /** The file's text with its lines joined and trimmed, or "" when it can't be read. */
    public static String readFileContent(File file) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return content.toString().trim();
    }
}
