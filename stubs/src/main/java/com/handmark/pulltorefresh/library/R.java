// Stand-in for the pull-to-refresh library's own R (outside code, served by no registry): the
// library's attributes are not in this build, so its PullToRefresh styleable holds none and its
// views take their defaults.
package com.handmark.pulltorefresh.library;

public final class R {

    private R() {
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] PullToRefresh = {};
    }
}
