package com.dianping.nvnetwork;

/** Network mocking: what a caller that asks for it is told. */
public final class d {
    private d() {
    }

    /** Told, as text, how a request to turn mocking on ended. */
    public interface a {
        void a(String message);
    }
}
