/*
 * FileNotFoundException subtype that signals an absent file and carries only a message.
 */
package com.sankuai.meituan.retrofit2.exception;

import java.io.FileNotFoundException;

public class MissingFileException extends FileNotFoundException {
    private static final long serialVersionUID = 2837077L;

    public MissingFileException(String message) {
        super(message);
    }
}
