package com.priratia.xgfe.android.kmall.mrn.safeareaview;

import java.util.EnumSet;

/** What a safe-area view hands its shadow node: the insets, padding or margin, and the edges that take them. */
public final class SafeAreaProps {
    private final SafeAreaInsets insets;
    private final EdgeMode mode;
    private final EnumSet<Edge> edges;

    public SafeAreaProps(SafeAreaInsets insets, EdgeMode mode, EnumSet<Edge> edges) {
        this.insets = insets;
        this.mode = mode;
        this.edges = edges;
    }

    public SafeAreaInsets getInsets() {
        return insets;
    }

    public EdgeMode getMode() {
        return mode;
    }

    public EnumSet<Edge> getEdges() {
        return edges;
    }
}
