// Stand-in for the dynamic loader SDK's download parameters (outside code, not served): the names
// of the native libraries to fetch.
package com.meituan.android.loader;

import java.util.ArrayList;
import java.util.List;

public final class DynParams {
    private final List<String> soNames;

    private DynParams(List<String> soNames) {
        this.soNames = soNames;
    }

    public static final class Builder {
        private final List<String> soNames = new ArrayList<>();

        public Builder setSoNames(List<String> names) {
            soNames.clear();
            if (names != null) {
                soNames.addAll(names);
            }
            return this;
        }

        public DynParams build() {
            return new DynParams(new ArrayList<>(soNames));
        }
    }
}
