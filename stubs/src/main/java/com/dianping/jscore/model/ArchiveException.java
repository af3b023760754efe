// Stand-in for the JS core engine's error when a script value can't be read as the asked type.
package com.dianping.jscore.model;

public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }
}
