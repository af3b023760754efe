/*
 * Holds headers as Header2 entries in insertion order, with duplicates allowed; names are compared
 * ignoring case only when removing. Factories copy the given list, and asList and toList give
 * read-only views. getHeaders and remove change this instance, so callers that must keep the
 * original go through copy or newBuilder first.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An ordered list of headers, with a Builder to add and remove them by name (case-insensitive).
 */
public final class HeadersBuilder {
    private final List<Header2> headers;

    private HeadersBuilder(List<Header2> headers) {
        this.headers = headers;
    }

    public static HeadersBuilder of(List<Header2> headers) {
        // A null list gives an empty instance, and the copy keeps later changes to the argument
        // out of this one.
        return new HeadersBuilder(headers == null ? new ArrayList<>() : new ArrayList<>(headers));
    }

    /** The headers of a name-to-value map, in its order. */
    public static HeadersBuilder of(Map<String, String> headers) {
        List<Header2> list = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                list.add(new Header2(entry.getKey(), entry.getValue()));
            }
        }
        return new HeadersBuilder(list);
    }

    /** The headers themselves, to add to in place. */
    public List<Header2> getHeaders() {
        return headers;
    }

    public List<Header2> asList() {
        return Collections.unmodifiableList(headers);
    }

    /** A copy that remove() edits in place, leaving this one as it is. */
    public HeadersBuilder copy() {
        return of(headers);
    }

    public HeadersBuilder remove(String name) {
        // Walks backwards so removing index i never shifts an entry not yet checked; [Accept,
        // accept, Host] minus ACCEPT leaves [Host].
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).name().equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        return this;
    }

    public HeadersBuilder finish() {
        return this;
    }

    public List<Header2> toList() {
        return asList();
    }

    public Builder newBuilder() {
        // The builder starts with a copy of these headers, and build copies again, so the two
        // never share a list.
        return new Builder().addAll(headers);
    }

    public static final class Builder {
        private final List<Header2> headers = new ArrayList<>();

        public Builder add(String name, String value) {
            headers.add(new Header2(name, value));
            return this;
        }

        public Builder addAll(List<Header2> list) {
            if (list != null) {
                headers.addAll(list);
            }
            return this;
        }

        public Builder remove(String name) {
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i).name().equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        public Builder set(String name, String value) {
            // Replaces every header of that name with a single one, appended at the end rather
            // than in the old position.
            return remove(name).add(name, value);
        }

        public List<Header2> getHeaders() {
            return headers;
        }

        public HeadersBuilder build() {
            return new HeadersBuilder(new ArrayList<>(headers));
        }
    }
}
