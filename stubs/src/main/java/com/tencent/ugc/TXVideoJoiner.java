// Stand-in for the outside short-video SDK's joiner (a codec engine, not rebuilt): it joins nothing.
package com.tencent.ugc;

import android.content.Context;

public class TXVideoJoiner {
    public TXVideoJoiner(Context context) {
    }
}
