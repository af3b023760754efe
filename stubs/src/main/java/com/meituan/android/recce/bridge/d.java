// Stand-in for the Recce SDK's bridge provider under its obfuscated name (outside code, not served): the bridges a
// host adds to every page, by name.
package com.meituan.android.recce.bridge;

import java.util.Map;

public interface d {
    Map<String, Class<? extends e>> getCustomApis();
}
