/*
 * Draws a map scale bar from four screen images: two mirrored corner ticks, a one-pixel bar
 * stretched horizontally, and a text label. setZoom leads to updateScale, which clamps the zoom,
 * turns it into an index into SCALE_LENGTHS and fetches or renders that index's label. It then
 * computes the bar's pixel length from meters per pixel at a default target, stepping to the next
 * shorter length if the bar is too long, and then lays out and updates the overlay. Each label
 * bitmap is cached per index and registered with the renderer until destroy removes it. Every
 * drawing step reads domestic or overseas style values depending on DpUtils.isDomestic().
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.MapProjectionImpl;
import com.sankuai.meituan.mapsdk.core.utils.DpUtils;
import com.sankuai.meituan.mapsdk.mapcore.report.MapStabilityReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapDefaults;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.priratia.xgfe.android.kmall.R;

/**
 * 比例尺控件。
 */
public class ScaleWidget extends OverlayWidget {
    static {
        PaladinLoader.load(8406895595295700673L);
    }

    /**
     * 线宽
     */
    private static final int LINE_WIDTH = DpUtils.dp2px(1);

    /**
     * 描边宽度
     */
    private static final int TEXT_STROKE = DpUtils.dp2px(1);

    /**
     * 控件的高度
     */
    private static final int MAX_BAR_WIDTH = DpUtils.dp2px(14.67f);

    /**
     * bar 的高度
     */
    private static final int LINE_HEIGHT = DpUtils.dp2px(2f);

    /**
     * 比例尺的线宽
     */
    private static final int THIN_STROKE = DpUtils.dp2px(0.67f);

    /**
     * 画布的宽度
     */
    private static final int PADDING = LINE_HEIGHT * 2;

    /**
     * 文字的底部外边距
     */
    private static final int BOTTOM_MARGIN = DpUtils.dp2px(3f);

    /**
     * 比例尺长度（米），根据不同的缩放等级使用不同的取值。
     */
    private static final int[] SCALE_LENGTHS = new int[] {
            // 1000km, 500km,
            1000 * (1000), 500 * 1000,
            // 200km, 100km, 50km
            200 * 1000, 100 * 1000, 50 * 1000,
            // 30km, 20km, 10km,
            30 * 1000, 20 * 1000, 10 * 1000,
            // 5km, 2km, 1km,
            5 * 1000, 2 * 1000, 1 * 1000,
            // 500m, 200m, 100m, 50m, 25m, 10m, 5m, 2m
            500, 200, 100, 50, 25, 10, 5, 2,
    };
    /**
     * Upper bound on the bar length in pixels. It grows in proportion to screen density, and both
     * corners' PADDING is subtracted from it just as in computeBarLength.
     */
    private static final double MAX_LENGTH_PX = 200.0
            / (1.8322494065419166 / DensityUtils.getDensity())
            - PADDING * 2;

    /**
     * Last zoom drawn. It starts at 0, and updateScale skips any unforced call that repeats it.
     */
    private float currentZoom;

    /**
     * 布局相对位置
     */
    private int position = POSITION_BOTTOM;

    private final ScaleStyle style;

    /**
     * The square PADDING-sized corners sit at each end and the stretched bar sits between them,
     * all bottom-aligned; the label is raised by BOTTOM_MARGIN.
     */
    private final ScreenImage labelView;
    private final ScreenImage cornerLeft;
    private final ScreenImage cornerRight;
    private final ScreenImage bottomBar;

    /**
     * One label per length index, each registered with the renderer under a generated name until
     * destroy removes it.
     */
    private SparseArray<ScaleImage> imageCache;
    /**
     * Supplies meters per pixel; while it is null, updateScale does nothing.
     */
    private MapProjectionImpl projection;

    // 画布类型
    public static final int POSITION_LEFT = 0;
    /**
     * Label alignment values accepted by setPosition.
     */
    public static final int POSITION_BOTTOM = 1;
    public static final int POSITION_RIGHT = 2;

    public ScaleWidget(ScreenImageManager manager, ScaleStyle style) {
        super(manager);

        this.style = style;
        imageCache = new SparseArray<ScaleImage>();
        projection = (MapProjectionImpl) map.getProjection().getIProjection();

        Bitmap cornerBitmap;
        {
            cornerLeft = new ScreenImage(this);
            cornerBitmap = createCornerBitmap(style);
            cornerLeft.setBitmap(cornerBitmap);
            cornerLeft.getLayoutParams().gravity = Gravity.START | Gravity.BOTTOM;
        }

        {
            cornerRight = new ScreenImage(this);
            // The right corner is the left corner's bitmap mirrored horizontally, so both come
            // from one drawing.
            Bitmap flipBitmap = flipBitmap(cornerBitmap);
            cornerRight.setBitmap(flipBitmap);
            cornerRight.getLayoutParams().gravity = Gravity.END | Gravity.BOTTOM;

        }

        {
            bottomBar = new ScreenImage(this);
            Bitmap barBitmap = createBarBitmap(style);
            bottomBar.setBitmap(barBitmap);
            bottomBar.getLayoutParams().gravity = Gravity.CENTER | Gravity.BOTTOM;
        }

        {
            labelView = new ScreenImage(this);
            // setPosition only sets gravity, so here it gives the label the default centered
            // alignment and leaves the margin set on the next line intact.
            setPosition(position);
            labelView.getLayoutParams().bottomMargin = BOTTOM_MARGIN;
        }

        // The list order is left corner, right corner, bar, label; layoutWidgets iterates it.
        images.add(cornerLeft);
        images.add(cornerRight);
        images.add(bottomBar);
        images.add(labelView);

        // Draws the first scale at once when a camera position exists; otherwise the widget waits
        // for setZoom.
        CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition != null) {
            setZoom(cameraPosition.zoom);
        }
    }

    /**
     * Pairs a renderer image name with its bitmap; the accessors are static and take the instance.
     */
    public static class ScaleImage {

        private final String key;
        private final Bitmap bitmap;

        public ScaleImage(String key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
        }

        public static String getKey(ScaleImage image) {
            return image.key;
        }

        public static Bitmap getBitmap(ScaleImage image) {
            return image.bitmap;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters every cached label from the renderer and then empties the cache.
        removeImages(imageCache);
    }

    private void removeImages(SparseArray<ScaleImage> imageSources) {
        int size = imageSources.size();
        for (int i = 0; i < size; i++) {
            ScaleImage source = imageSources.valueAt(i);
            map.getRenderer().removeImage(ScaleImage.getKey(source));
        }
        imageSources.clear();
    }

    private Bitmap createBarBitmap(ScaleStyle style) {
        // A one-pixel-wide strip that updateScale stretches horizontally to the bar length. Its
        // line sits LINE_HEIGHT minus LINE_WIDTH above the bottom edge, which is the same height
        // as the corner's horizontal stroke, so with bottom gravity they meet.
        Bitmap barBitmap = Bitmap.createBitmap(1, LINE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(barBitmap);
        Path path = new Path();
        path.moveTo(0, LINE_WIDTH);
        path.lineTo(1, LINE_WIDTH);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        boolean domestic = DpUtils.isDomestic();
        // 描边颜色
        {
            // The outline is drawn first at three times THIN_STROKE, then the fill at THIN_STROKE
            // on the same path, leaving a rim of outline color on both sides.
            paint.setStyle(Paint.Style.STROKE);
            int color = domestic ? ScaleStyle.getBarOutlineDomestic(style) : ScaleStyle.getBarOutlineOverseas(style);
            paint.setColor(color);
            paint.setStrokeWidth(THIN_STROKE * 3);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawPath(path, paint);
        }
        // 填充颜色
        {
            int color = domestic ? ScaleStyle.getBarColorDomestic(style) : ScaleStyle.getBarColorOverseas(style);
            paint.setColor(color);
            paint.setStrokeWidth(THIN_STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawPath(path, paint);
        }
        return barBitmap;
    }

    private Bitmap createCornerBitmap(ScaleStyle style) {
        Bitmap cornerBitmap = Bitmap.createBitmap(PADDING, PADDING, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cornerBitmap);
        Path path = new Path();
        // An L shape: down by LINE_HEIGHT from (LINE_WIDTH, LINE_WIDTH), then right to the
        // bitmap's edge, where the bar joins it.
        path.moveTo(LINE_WIDTH, LINE_WIDTH);
        path.lineTo(LINE_WIDTH, LINE_WIDTH + LINE_HEIGHT);
        path.lineTo(PADDING, LINE_WIDTH + LINE_HEIGHT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        boolean domestic = DpUtils.isDomestic();
        // 描边颜色
        {
            paint.setStyle(Paint.Style.STROKE);
            int color = domestic ? ScaleStyle.getBarOutlineDomestic(style) : ScaleStyle.getBarOutlineOverseas(style);
            paint.setColor(color);
            paint.setStrokeWidth(THIN_STROKE * 3);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawPath(path, paint);
        }
        // 填充颜色
        {
            int color = domestic ? ScaleStyle.getBarColorDomestic(style) : ScaleStyle.getBarColorOverseas(style);
            paint.setColor(color);
            paint.setStrokeWidth(THIN_STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawPath(path, paint);
        }
        return cornerBitmap;
    }

    private Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);

        // Scaling x by -1 mirrors left and right; the result keeps the source width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private Bitmap createLabelBitmap(ScaleStyle style, int level) {
        // level must be a valid index; updateScale caps it.
        int length = SCALE_LENGTHS[level];
        String text;
        // Below 1000 m the label is in meters; otherwise it is whole kilometers by integer
        // division. For example, 500 gives 500 with the meter unit and 2000 gives 2 with the
        // kilometer unit.
        if (length < 1000) {
            text = length + map.getMapView().getContext().getResources().getString(R.string.mtmapsdk_scale_unit_meter);
        } else {
            text = (length / 1000) + map.getMapView().getContext().getString(R.string.mtmapsdk_scale_unit_kilometer);
        }

        boolean domestic = DpUtils.isDomestic();
        int textSize = domestic ? ScaleStyle.getTextSizeDomestic(style) : ScaleStyle.getTextSizeOverseas(style);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
        boolean fakeBold = domestic ? ScaleStyle.getFakeBoldDomestic(style) : ScaleStyle.getFakeBoldOverseas(style);
        textPaint.setFakeBoldText(fakeBold);
        textPaint.setStrokeWidth(TEXT_STROKE);

        // Width and height are each enlarged by TEXT_STROKE so the outline fits. The text starts
        // TEXT_STROKE/4 from the left, and its baseline sits at -ascent plus TEXT_STROKE/2.
        int width = (int) textPaint.measureText(text) + TEXT_STROKE;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int height = (int) (fontMetrics.descent - fontMetrics.ascent);
        Bitmap labelBitmap = Bitmap.createBitmap(width, height + TEXT_STROKE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(labelBitmap);
        // 描边颜色
        {
            // The stroke pass goes first and the fill pass lands on the same spot over it, so the
            // fill stays readable inside the outline.
            int outline = domestic ? ScaleStyle.getLabelOutlineDomestic(style) : ScaleStyle.getLabelOutlineOverseas(style);
            textPaint.setColor(outline);
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(text, TEXT_STROKE / 4.0f, -fontMetrics.ascent + TEXT_STROKE / 2.0f, textPaint);
        }
        // 填充颜色
        {
            int fill = domestic ? ScaleStyle.getLabelColorDomestic(style) : ScaleStyle.getLabelColorOverseas(style);
            textPaint.setColor(fill);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, TEXT_STROKE / 4.0f, -fontMetrics.ascent + TEXT_STROKE / 2.0f, textPaint);
        }
        return labelBitmap;
    }

    /**
     * 方向 [POSITION_LEFT POSITION_BOTTOM POSITION_RIGHT]
     */
    public void setPosition(int position) {
        this.position = position;
        FrameLayout.LayoutParams params = labelView.getLayoutParams();

        // Values other than the three constants leave the previous gravity unchanged, although the
        // field still records them.
        switch (position) {
            case POSITION_LEFT:
                params.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM:
                params.gravity = Gravity.CENTER | Gravity.BOTTOM;
                break;
            case POSITION_RIGHT:
                params.gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }
    }

    public void layoutWidgets() {
        // Each image is resized first. The widget width is the sum of both corners and the bar,
        // while the height is fixed to MAX_BAR_WIDTH whatever the label's size.
        for (ScreenImage image : images) {
            image.updateSize();
        }
        width = cornerLeft.getWidth() + bottomBar.getWidth() + cornerRight.getWidth();
        height = MAX_BAR_WIDTH;
    }

    private float computeBarLength(int level, double scale) {
        try {
            // Meters for this index divided by meters per pixel, minus both corners. Example: 100
            // m at 0.5 m/px is 200 px minus twice PADDING.
            return (float) (SCALE_LENGTHS[level] / scale) - PADDING * 2;
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index falls back to the second-to-last length and is reported to the
            // stability reporter.
            float computeBarLength = (float) (SCALE_LENGTHS[SCALE_LENGTHS.length - 2] / scale) - PADDING * 2;
            MapStabilityReporter.report(6,
                    map.getMapView().getContext(),
                    3,
                    map.getReportKey(),
                    "getLength",
                    5100L,
                    Thread.currentThread() + " ScaleWidget updateScale 数组越界, 数组长度："
                            + SCALE_LENGTHS.length + " index:" + level, null, 1.0f);
            return computeBarLength;
        }
    }

    private ScaleImage getScaleImage(ScaleStyle style, int level) {
        // Each index is rendered and registered only once; later calls reuse the cached name and
        // bitmap.
        ScaleImage scaleImage = imageCache.get(level);
        if (scaleImage != null) {
            return scaleImage;
        }
        Bitmap labelImage = createLabelBitmap(style, level);
        String key = OverlayWidget.generateImageName();
        scaleImage = new ScaleImage(key, labelImage);
        imageCache.put(level, scaleImage);
        map.getRenderer().addImage(key, labelImage);
        return scaleImage;
    }

    private void updateScale(float zoom, boolean force) {
        if (projection == null) {
            return;
        }
        // An unforced call with an unchanged zoom returns early; setZoom, the only caller here,
        // always passes force false.
        if (zoom == currentZoom && !force) {
            return;
        }
        currentZoom = zoom;

        double scale;
        double level;
        double metersPerPixel;
        double length;
        int imageLevel;
        ScaleImage scaleImage;
        // Zoom is clamped to the range from min to 20, where min is 2 for the zoom mode tested
        // below and 3 for any other mode.
        float min = 2.0f;
        if (map.getZoomMode() != ZoomMode.MEITUAN) {
            min = 3.0f;
        }
        if (zoom < min) {
            level = min;
        } else {
            level = zoom;
        }
        if (level > 20.0f) {
            level = 20.0f;
        }
        scale = level;
        metersPerPixel = projection.getMetersPerPixelAtLatitude(MapDefaults.DEFAULT_TARGET, scale);
        // The index counts whole zoom levels above min, and the 0.0001 lifts values just under a
        // whole number. Example with min 2: zoom 15.7 gives 13 (100 m), zoom 1.5 is clamped to 2
        // and gives 0 (1000 km), and zoom 20 gives 18 (2 m). With min 3, zoom 20 gives 17 (5 m).
        imageLevel = (int) (scale + 0.0001d - min);
        if (imageLevel > SCALE_LENGTHS.length - 1) {
            imageLevel = SCALE_LENGTHS.length - 1;
        }
        scaleImage = getScaleImage(style, imageLevel);
        labelView.setNameAndBitmap(ScaleImage.getKey(scaleImage), ScaleImage.getBitmap(scaleImage));
        length = computeBarLength(imageLevel, metersPerPixel);
        // A bar longer than MAX_LENGTH_PX moves one index on, to the next shorter length, and
        // replaces the label; only one step is taken.
        if (length > MAX_LENGTH_PX) {
            // jump to the next level
            imageLevel = Math.min(imageLevel + 1, SCALE_LENGTHS.length - 1);
            ScaleImage nextImage = getScaleImage(style, imageLevel);
            labelView.setNameAndBitmap(ScaleImage.getKey(nextImage), ScaleImage.getBitmap(nextImage));
            length = computeBarLength(imageLevel, metersPerPixel);
        }
        // The one-pixel bar bitmap is stretched horizontally to the computed length; a negative
        // length becomes 0.
        bottomBar.setScale(Math.max((float) length, 0), 1);
        // Layout is recomputed after the bar's scale changes, and updateOverlay follows it.
        layoutWidgets();
        updateOverlay();
    }

    public void setZoom(float zoom) {
        updateScale(zoom, false);
    }

    /**
     * 比例尺样式
     */
    public static class ScaleStyle {

        /**
         * 文字大小
         */
        private final int textSizeOverseas;
        /**
         * 是否加粗
         */
        private final boolean fakeBoldOverseas;
        /**
         * 文字主色
         */
        private final int labelColorOverseas;
        /**
         * 文字轮廓
         */
        private final int labelOutlineOverseas;
        /**
         * 条形颜色
         */
        private final int barColorOverseas;
        /**
         * 条轮廓
         */
        private final int barOutlineOverseas;

        /**
         * 文字大小（国内）
         */
        private final int textSizeDomestic;
        /**
         * 是否加粗（国内）
         */
        private final boolean fakeBoldDomestic;
        /**
         * 文字主色（国内）
         */
        private final int labelColorDomestic;
        /**
         * 文字轮廓（国内）
         */
        private final int labelOutlineDomestic;
        /**
         * 条形颜色（国内）
         */
        private final int barColorDomestic;
        /**
         * 条轮廓（国内）
         */
        private final int barOutlineDomestic;

        /**
         * Two groups of six arguments in the same field order: overseas first, then domestic.
         */
        public ScaleStyle(int textSizeOverseas, boolean fakeBoldOverseas, int labelColorOverseas,
                int labelOutlineOverseas, int barColorOverseas, int barOutlineOverseas, int textSizeDomestic,
                boolean fakeBoldDomestic, int labelColorDomestic, int labelOutlineDomestic, int barColorDomestic,
                int barOutlineDomestic) {
            this.textSizeOverseas = textSizeOverseas;
            this.fakeBoldOverseas = fakeBoldOverseas;
            this.labelColorOverseas = labelColorOverseas;
            this.labelOutlineOverseas = labelOutlineOverseas;
            this.barColorOverseas = barColorOverseas;
            this.barOutlineOverseas = barOutlineOverseas;

            this.textSizeDomestic = textSizeDomestic;
            this.fakeBoldDomestic = fakeBoldDomestic;
            this.labelColorDomestic = labelColorDomestic;
            this.labelOutlineDomestic = labelOutlineDomestic;
            this.barColorDomestic = barColorDomestic;
            this.barOutlineDomestic = barOutlineDomestic;
        }

        /**
         * The accessors are static and take the style to read; the drawing methods choose the
         * domestic or overseas getter from DpUtils.isDomestic().
         */
        public static int getLabelOutlineDomestic(ScaleStyle style) {
            return style.labelOutlineDomestic;
        }

        public static int getLabelOutlineOverseas(ScaleStyle style) {
            return style.labelOutlineOverseas;
        }

        public static int getLabelColorDomestic(ScaleStyle style) {
            return style.labelColorDomestic;
        }

        public static int getLabelColorOverseas(ScaleStyle style) {
            return style.labelColorOverseas;
        }

        public static int getBarOutlineDomestic(ScaleStyle style) {
            return style.barOutlineDomestic;
        }

        public static int getBarOutlineOverseas(ScaleStyle style) {
            return style.barOutlineOverseas;
        }

        public static int getBarColorDomestic(ScaleStyle style) {
            return style.barColorDomestic;
        }

        public static int getBarColorOverseas(ScaleStyle style) {
            return style.barColorOverseas;
        }

        public static int getTextSizeDomestic(ScaleStyle style) {
            return style.textSizeDomestic;
        }

        public static int getTextSizeOverseas(ScaleStyle style) {
            return style.textSizeOverseas;
        }

        public static boolean getFakeBoldDomestic(ScaleStyle o) {
            return o.fakeBoldDomestic;
        }

        public static boolean getFakeBoldOverseas(ScaleStyle o) {
            return o.fakeBoldOverseas;
        }
    }
}
