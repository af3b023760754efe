// Stand-in for the JSON code generator's writer (outside code, not served): Gson writes the text.
package com.meituan.android.turbo;

import com.meituan.android.turbo.exceptions.TurboException;

public final class TurboJsonBuilder {

    private TurboJsonBuilder() {
    }

    public static String toJson(Object object) throws TurboException {
        return Turbo.toJson(object);
    }
}
