/*
 * Collects log text up to a fixed limit of 4096 characters and rejects, whole, any addition that
 * would go past it.
 */
package com.sankuai.meituan.retrofit2;

class LogBuffer {
    private static final long LOGGER_MAX_LENGTH = 1024 * 4;

    private StringBuilder content;

    LogBuffer() {
        content = new StringBuilder();
    }

    boolean append(String value) {
        long length = content.length();
        // An addition is all or nothing: with 4000 characters stored, a 100-character value gives
        // 4100 > 4096, so nothing is appended and false is returned.
        if (length <= LOGGER_MAX_LENGTH && (length + value.length() <= LOGGER_MAX_LENGTH)) {
            content.append(value);
            return true;
        }
        return false;
    }

    boolean insert(int index, CharSequence buffer) {
        long length = content.length();
        if (length <= LOGGER_MAX_LENGTH && (length + buffer.length() <= LOGGER_MAX_LENGTH)) {
            content.insert(index, buffer);
            return true;
        }
        return false;
    }

    long length() {
        return content.length();
    }

    /**
     * truncate(0) empties the buffer; per StringBuilder.setLength, a size larger than the current
     * length pads with NUL characters.
     */
    void truncate(int size) {
        content.setLength(size);
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
