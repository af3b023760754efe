// Stand-in for the Recce SDK's custom event (outside code, not served): a named event with JSON data for the bundle.
package com.meituan.android.recce.events;

public class RecceCustomEvent {
    public final String name;
    public final String json;

    private RecceCustomEvent(String name, String json) {
        this.name = name;
        this.json = json;
    }

    public static RecceCustomEvent create(String name, String json) {
        return new RecceCustomEvent(name, json);
    }
}
