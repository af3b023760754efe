package com.sankuai.waimai.media.components.mach.video;

import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which videos of a list are in the visible rect, one list a player id: of those, the first (the
 * lowest index) is the one to play; none when no video of the list is in the rect.
 */
public class MultiVideoManager {
    public static final int NONE = -1;

    private static final MultiVideoManager INSTANCE = new MultiVideoManager();

    private final Map<String, SortedSet<Integer>> inRect = new ConcurrentHashMap<>();

    public static MultiVideoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void videoInRect(int index, String playerId) {
        SortedSet<Integer> indexes = inRect.get(playerId);
        if (indexes == null) {
            indexes = new TreeSet<>();
            inRect.put(playerId, indexes);
        }
        indexes.add(index);
    }

    public synchronized void videoOutRect(int index, String playerId) {
        SortedSet<Integer> indexes = inRect.get(playerId);
        if (indexes != null) {
            indexes.remove(index);
        }
    }

    /** The index of the list's video to play, or NONE. */
    public synchronized int getPlayingIndex(String playerId) {
        SortedSet<Integer> indexes = inRect.get(playerId);
        return indexes == null || indexes.isEmpty() ? NONE : indexes.first();
    }
}
