/*
 * Wraps the tile response and exposes at most three tiles, or none when fewer than two remain
 * after null entries are dropped; Tile compares and hashes by all five of its fields.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 磁贴接口返回
 * tiles 不足2个时不展示，超过3个时只取前3个
 */
public class KMResTile extends KMResBase {
    public Data data;

    public List<Tile> getTiles() {
        if (data == null || data.tiles == null) {
            return null;
        }
        data.tiles.removeAll(Collections.singleton(null));
        if (data.tiles.size() < 2) {
            return null;
        }
        // Truncation replaces data.tiles with a subList view, so later calls see the trimmed list;
        // for example, 5 entries with one null leave 4, and then the first 3 are returned.
        if (data.tiles.size() > 3) {
            data.tiles = data.tiles.subList(0, 3);
        }
        return data.tiles;
    }

    public static class Tile {
        public String mainTitle;
        public String subTitle;
        public String imgUrl;
        public long activityId;
        public String activityUrl;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Tile) {
                Tile tile = (Tile) obj;
                return TextUtils.equals(mainTitle, tile.mainTitle)
                        && TextUtils.equals(subTitle, tile.subTitle)
                        && TextUtils.equals(imgUrl, tile.imgUrl)
                        && activityId == tile.activityId
                        && TextUtils.equals(activityUrl, tile.activityUrl);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // activityId is boxed into the array, keeping the hash consistent with equals over the
            // same five fields.
            return Arrays.hashCode(new Object[]{mainTitle, subTitle, imgUrl, activityId, activityUrl});
        }
    }

    public static class Data {
        public List<Tile> tiles;
    }
}
