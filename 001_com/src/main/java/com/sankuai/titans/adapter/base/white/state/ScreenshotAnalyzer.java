/*
 * Measures how much of a screenshot area is blank. It cuts the area into 3 columns of square cells
 * and counts the cells whose pixels all equal that cell's first pixel, whatever the color. The
 * given rectangle is used when it lies inside the bitmap; otherwise the whole bitmap is used.
 * Cells are inset by 1 pixel, and the last column and row stretch to the area's edge. The result
 * carries the uniform cell count, the total cell count and their ratio; a total of 0 means the
 * area could not be cut.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.ILogger;
import com.sankuai.titans.adapter.base.white.WhiteScreenChecker;

// 图片分析
public class ScreenshotAnalyzer {

    static {
        b.c(5798008980930871317L);
    }

    /**
     * Only ratio is set by the constructor; the two counts stay 0 unless assigned afterwards.
     */
    static class Result {
        int  whiteCount;
        int  totalCount;
        double ratio;

        public Result(double ratio) {
            this.ratio = ratio;
        }
    }
    /**
     * 分析截图：横向分为 3 列，纵向按列宽切分为若干行，统计纯色格子所占比例
     * 检测区域无效时使用整张截图
     * @param ss 截图
     * @param checkRect 检测区域
     * @return Result
     */
    static Result analyse(@NonNull Bitmap ss, @NonNull Rect checkRect, ILogger logger) {
        Rect area;

        if (!isValidRect(ss, checkRect)) {
            area = new Rect(0, 0, ss.getWidth(), ss.getHeight());
        } else {
            area = checkRect;
        }

        logger.info(WhiteScreenChecker.TAG, "actual check area: " + area);

        // 区域宽减 2
        int w = area.width() - 2;
        // 区域高减 2
        int h = area.height() - 2;
        // 单格边长取宽的三分之一
        int edge = w / 3;

        // 行数：边长为 0 时取 1；高不为 0 但行数为 0 时也取 1
        int rows = edge == 0 ? 1 : h / edge;
        // Example: an area of 302x602 gives w=300, h=600, edge=100 and rows=6, so 18 cells; an
        // area 302x52 gives h=50 and rows 0, which is raised to 1.
        rows = rows == 0 && h != 0 ? 1 : rows;

        // A width under 5 gives edge 0; the guard returns a zero total before any division by edge
        // or looping.
        if (edge == 0 || rows == 0) {
            // 无法切分时返回 totalCount 为 0 的结果
            Result result = new Result(0);
            result.totalCount = 0;
            return result;
        }

        // 每格内缩 1px
        int l, t, r, b;

        int whiteCount = 0;

        for (int i = 0; i < 3; i++) {
            // Right and bottom bounds are inclusive; with area.left 0 and edge 100, column 0
            // covers x 1..100 and column 1 covers x 101..200, so no pixel column is shared between
            // cells.
            l = area.left + i * edge + 1;
            // 最后一列延伸到区域右边界
            r = i == 2 ? area.right - 1 : area.left + (i + 1) * edge;
            for (int j = 0; j < rows; j++) {
                t = area.top + j * edge + 1;
                // 最后一行延伸到区域下边界
                b = j == rows - 1 ? area.bottom - 1 : area.top + (j + 1) * edge;
                boolean white = isWhiteRect(ss, l, t, r, b);
                logger.debug(WhiteScreenChecker.TAG, "check area: l=" + l + ", t=" + t + ", r=" + r + ", b=" + b + ", white=" + white);
                if (white) {
                    whiteCount += 1;
                }
            }
        }

        // Example: 18 cells with 12 uniform give a ratio of 12/18, about 0.667.
        Result result = new Result((double)whiteCount/ (double)(3 * rows));
        result.whiteCount = whiteCount;
        result.totalCount = 3 * rows;
        return result;
    }

    /**
     * Rect's right and bottom are exclusive, so they may equal the bitmap's width and height; an
     * empty or reversed rectangle is rejected.
     */
    private static boolean isValidRect(@NonNull Bitmap ss, @NonNull Rect rect) {
        if (rect.top < 0
                || rect.left < 0
                || !(rect.top < rect.bottom && rect.bottom <= ss.getHeight())
                || !(rect.left < rect.right && rect.right <= ss.getWidth())
        ) {
            return false;
        }
        return true;
    }

    /*
     * 判断矩形区域内的像素是否全部与左上角像素相同
     */
    private static boolean isWhiteRect(Bitmap bitmap, int l, int t, int r, int b) {
        // Reversed or negative bounds count as not uniform.
        if (l < 0 || r < l || t < 0 || b < t) {
            return false;
        }
        int firstPixel = bitmap.getPixel(l, t);
        // X 左右 确认范围
        for (int i = l; i <= r; i++) {
            // Y 上下 确认范围
            for (int j = t; j <= b; j++) {
                int otherPixel = bitmap.getPixel(i, j);
                // The full ARGB int is compared, so pixels that differ only in alpha break
                // uniformity.
                if (firstPixel != otherPixel) {
                    return false;
                }
            }
        }
        return true;
    }
}
