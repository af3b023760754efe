/*
 * Generic class whose only member is the three-value Status enum.
 */
package com.priratia.xgfe.android.component.utils.pageloader;

public class MultiPageLoader<P>{

    public enum Status{
        LOADING,
        WAITING,
        END
    }
}
