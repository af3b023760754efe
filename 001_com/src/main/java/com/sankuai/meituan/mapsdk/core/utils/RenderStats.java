/*
 * Collects render counts (lines, points, markers, clusters, labels, icons, polygons, text, plus a
 * type code with label) and formats the non-zero ones into a compact string. The volatile dirty
 * flag links reset and toString: once reset has zeroed the counts, further resets are ignored
 * until toString has produced a summary.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.mapcore.utils.DebugUtils;

public class RenderStats {

    public int pointCount;
    public int markerCount;

    public int iconCount;
    public int labelCount;
    public int clusterCount;

    public int lineCount;

    public int polygonCount;

    public int textCount;

    // set by reset, cleared once the stats have been reported by toString
    public volatile boolean dirty = false;

    public int typeCode;

    public String label;

    public RenderStats() {
        reset();
    }

    public void reset() {
        // Because of this guard, values set after a reset survive a second reset unless toString
        // has reported them in between.
        if (dirty) {
            return;
        }
        dirty = true;

        lineCount = 0;
        polygonCount = 0;
        pointCount = 0;
        markerCount = 0;
        clusterCount = 0;
        labelCount = 0;
        iconCount = 0;
        textCount = 0;
        typeCode = 0;
        label = null;

    }

    public void setTypeAndLabel(int type, String label) {
        typeCode = type;
        this.label = label;
    }

    /**
     * Compact summary of the non-zero counts, or null when nothing was counted.
     */
    @Override
    @Nullable
    public String toString() {
        // lineCount and polygonCount are not in this sum, so a record holding only those returns
        // null.
        if (pointCount + markerCount + clusterCount + labelCount + iconCount + textCount + typeCode == 0) {
            return null;
        }
        try {
            StringBuilder res = new StringBuilder();
            res.append(DebugUtils.getPrefix()).append("{");
            if (typeCode != 0) {
                res.append(typeCode).append("(").append(label).append(")").append(",");
            }
            if (lineCount != 0) {
                res.append(lineCount).append("[");
            }
            if (pointCount != 0) {
                res.append(pointCount).append(",");
            }
            if (markerCount != 0) {
                res.append(markerCount).append(",");
            }
            if (clusterCount != 0) {
                res.append(clusterCount).append(",");
            }
            if (labelCount != 0) {
                res.append(labelCount).append(",");
            }
            if (iconCount != 0) {
                res.append(iconCount).append(",");
            }
            if (polygonCount != 0) {
                // Drops the comma after the last bracketed count so it reads 2]4 rather than 2,]4.
                if (res.charAt(res.length() - 1) == ',') {
                    res.deleteCharAt(res.length() - 1);
                }
                res.append("]").append(polygonCount).append(",");
            }
            if (textCount != 0) {
                res.append(textCount);
            }
            // Removes the comma left by the last count when text is zero.
            if (res.charAt(res.length() - 1) == ',') {
                res.deleteCharAt(res.length() - 1);
            }

            res.append("}");
            // Clearing only on success lets the next reset zero the counts again.
            dirty = false;
            return res.toString();
        } catch (Exception e) {
            return null;
        }

    }

    public void setTextCount(int textCount) {
        this.textCount = textCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setPolygonCount(int polygonCount) {
        this.polygonCount = polygonCount;
    }

    public void setClusterCount(int clusterCount) {
        this.clusterCount = clusterCount;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setMarkerCount(int markerCount) {
        this.markerCount = markerCount;
    }

    static {
        PaladinLoader.register(8662655509606499118L);
    }
}
