// Stand-in for the storage SDK's obfuscated clean-event holder (outside code, not served): `ad.a` is
// the type a business cleaner's callbacks receive with each event; its callers only pass it on.
package com.meituan.android.cipstorage;

public class ad {

    public static final class a {
    }
}
