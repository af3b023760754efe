// Stand-in for Google's flexbox wrap constants (com.google.android.flexbox).
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
