// Stand-in for the MRN engine's result callback (not in the first commit).
package com.meituan.android.mrn.utils;

public interface ResultCallback<T> {
    void onSuccess(T value);

    void onFailure(Throwable throwable);
}
