/*
 * Coordinates the map's logo overlay and scale widget, which share one gravity and margin set and
 * take turns being visible. Both widgets are created in onMapReady. Before that, calls only update
 * fields. While the renderer has no size, a requested position waits in pendingGravity and
 * pendingMargins. Camera callbacks drive the swap: a user gesture, or a visible-region shift
 * beyond minMovePixels, marks the view out of bounds, which shows the scale (with animation on)
 * and hides the logo. A ShowLogoRunnable posted two or three seconds later brings the logo back.
 * Tile-load states arriving through onCameraUpdate pick which logo bitmap is shown.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Gravity;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.utils.DpUtils;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.utils.MainThreadHelper;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

public class LogoScaleManager implements MapWidgetCallback {
    static {
        PaladinLoader.load(-3316280630446578367L);
    }

    /** LOGO 的初始外边距 */
    public static final int[] DEFAULT_MARGINS = {
            DpUtils.dp2px(9f), // LEFT
            0,             // TOP
            DpUtils.dp2px(9f), // RIGHT
            DpUtils.dp2px(9f), // BOTTOM
    };

    private static final ScaleWidget.ScaleStyle DEFAULT_STYLE;

    static {
        // The overseas and domestic slots get identical values, so the scale looks the same
        // whichever set ScaleWidget picks.
        DEFAULT_STYLE = new ScaleWidget.ScaleStyle(
                // 文字大小
                DpUtils.dp2px(11f),
                // 是否加粗
                true,
                // 文字主色
                0xFF202020,
                // 文字轮廓
                0xFFFFFFFF,
                // 条形颜色
                0xFF202020,
                // 条轮廓
                0xFFFFFFFF,
                // 文字大小（国内）
                DpUtils.dp2px(11f),
                // 是否加粗（国内）
                true,
                // 文字主色（国内）
                0xFF202020,
                // 文字轮廓（国内）
                0xFFFFFFFF,
                // 条形颜色（国内）
                0xFF202020,
                // 条轮廓（国内）
                0xFFFFFFFF);
    }

    private final MapImpl map;

    private BitmapOverlay logoWidget;

    private ScaleWidget scaleWidget;

    private final LogoManager logoBitmaps;
    /** 比例尺文字位置 */
    private int scaleTextAlignment = ScaleWidget.POSITION_BOTTOM;
    /** 比例尺是否开启 */
    private boolean scaleControlsEnabled;
    /** Logo + 比例尺 默认在左下，可支持位置切换。 */
    int gravity;
    /** 控件到画布四角的外边距 默认为9dp，{@link #DEFAULT_MARGINS} index： LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3. */
    private int[] margins;
    /** logo是否开启 */
    private boolean logoEnabled;
    /**
     * Screen distance in pixels that a visible-region corner must move before checkBoundsChanged
     * marks the view out of bounds. It is read from config per map key as a dp value and converted
     * in the constructor.
     */
    private double minMovePixels;
    private boolean animationEnabled;
    /**
     * Position requested while the renderer had zero width or height; -1 and null mean nothing is
     * waiting. onSizeChanged applies it once a size is known.
     */
    private int pendingGravity = -1;
    private int[] pendingMargins;
    /** 上一次触发 logo 切换的状态 */
    private int lastState = -1;
    /**
     * Visible bounds captured on camera result 6, used as the baseline that checkBoundsChanged
     * measures corner movement against. It is null until the first such result, and while null the
     * distance check does nothing.
     */
    private LatLngBounds lastBounds;
    /**
     * True while the camera counts as moved away from lastBounds; it decides whether the scale or
     * the logo is shown. It is cleared when a move ends and on camera result 5.
     */
    private boolean outOfBounds = false;
    private boolean panning = false;
    /**
     * The ongoing flag from the latest camera move start or end callback. While it is true,
     * checkBoundsChanged treats every update as out of bounds.
     */
    private boolean userGesture = false;
    /**
     * Set once in onMapLoaded. Before that, bounds changes only set outOfBounds and leave alpha
     * alone, and camera callbacks post no delayed show.
     */
    private boolean mapLoaded = false;

    /** 用于延迟展示 logo */
    private ShowLogoRunnable pendingShowRunnable;

    public LogoScaleManager(MapImpl impl) {
        this.map = impl;
        /** Logo 与比例尺默认均开启 */
        this.scaleControlsEnabled = true;
        this.gravity = Gravity.START | Gravity.BOTTOM;
        this.margins = DEFAULT_MARGINS.clone();
        this.logoEnabled = true;
        // Read once here; setMapAnimationEnabled overrides it later.
        this.animationEnabled = impl.getMapView().getMapViewOptions().isMapAnimationEnabled();
        this.logoBitmaps = new LogoManager(impl.getMapView().getContext());
        double threshold = MapConfig.getCameraChangeThreshold(impl.getMapView().getMapKey());
        this.minMovePixels = DpUtils.dp2px((float) threshold);
        MapLogger.i("LogoScaleManager - cameraChangeThreshold: " + threshold);
    }

    @Override
    public void onMapReady() {
        logoWidget = new BitmapOverlay(map.getScreenUiManager());
        scaleWidget = new ScaleWidget(map.getScreenUiManager(), DEFAULT_STYLE);

        // With animation on, the scale starts visible and the logo hidden; with it off, the
        // reverse. A disabled scale hides both.
        setLogoAlpha(!animationEnabled && scaleControlsEnabled);
        setScaleAlpha(animationEnabled && scaleControlsEnabled);

        logoWidget.setAnchor(3);
        scaleWidget.setAnchor(3);
        // 赋初值
        scaleWidget.setPosition(scaleTextAlignment);

        // Applied directly, without the checkPosition validation in applyPosition, so the default
        // gravity and margins are used as they are.
        applyPositionToWidgets(margins, gravity);
        // 非海外默认展示logo
        MapViewOptions options = map.getMapView() != null ? map.getMapView().getMapViewOptions() : null;
        if (options != null && !options.isOverseasMapEnabled()) {
            // Sets the bitmap only and leaves lastState at -1, so the first tile state of 30 or 32
            // reapplies logo id 1.
            updateLogoImage(1);
        }
    }

    @Override
    public void setScaleViewPosition(int positionType) {
        // Keeps the current margins. margins is ordered LEFT, TOP, RIGHT, BOTTOM, so the entries
        // are passed in this method's top, bottom, left, right order.
        setScaleViewPositionWithMargin(positionType, margins[1], margins[3], margins[0], margins[2]);
    }

    @Override
    public void setScaleViewPositionWithMargin(int positionType, int top, int bottom, int left, int right) {
        // Reorders the values into the LEFT, TOP, RIGHT, BOTTOM layout; for example top 5, bottom
        // 9, left 1, right 2 becomes {1, 5, 2, 9}. Unknown position types fall back to
        // bottom-start.
        applyPosition(toGravity(positionType), new int[] { left, top, right, bottom });
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        if (map.isDestroyed("setScaleControlsEnabled")) {
            return;
        }

        // Repeating the current value is a no-op, so no visibility work is done.
        if (scaleControlsEnabled == enabled) {
            return;
        }

        scaleControlsEnabled = enabled;
        ScaleWidget scaleWidget = this.scaleWidget;
        // A change requested before both widgets exist is remembered and applied in onMapReady.
        if (scaleWidget == null || logoWidget == null) {
            return;
        }

        // Recomputes both alphas from the current out-of-bounds state instead of toggling only the
        // scale.
        updateVisibility(enabled, outOfBounds, animationEnabled);
    }

    @Override
    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    @Override
    public void setScaleTextAlignment(int alignment) {
        // Stored even before the widget exists, so onMapReady can apply it.
        scaleTextAlignment = alignment;
        ScaleWidget scaleWidget = this.scaleWidget;
        if (scaleWidget != null) {
            scaleWidget.setPosition(scaleTextAlignment);
            relayout();
        }
    }

    @Override
    public void setLogoEnabled(boolean enabled) {
        // unsupported.
    }

    @Override
    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    @Override
    public void hideLogo() {
        // Once logoEnabled is cleared, nothing in this class sets it back to true, so every later
        // show path keeps the logo hidden.
        if (map.isDestroyed("hideLogo") || !logoEnabled) {
            return;
        }
        logoEnabled = false;
        // Stops any queued ShowLogoRunnable, so it cannot later hide the scale that the next lines
        // may leave visible.
        cancelPendingShow();
        if (logoWidget != null && scaleWidget != null) {
            setLogoAlpha(false);
            // The scale stays visible only while out of bounds with the scale enabled; otherwise
            // both widgets end up hidden.
            setScaleAlpha(outOfBounds && scaleControlsEnabled);
        }
    }

    @Override
    public int getLogoPosition() {
        return 0;
    }

    @Override
    public void setLogoPosition(int positionType) {
        // unsupported.
    }

    @Override
    public void setLogoPositionWithMargin(int positionType, int leftPadding, int topPadding, int rightPadding,
            int bottomPadding) {
        // unsupported.
    }

    @Override
    public void setMapAnimationEnabled(boolean enable) {
        animationEnabled = enable;
        // Applied at once: toggling animation while out of bounds swaps which of the two widgets
        // is visible.
        updateVisibility(scaleControlsEnabled, outOfBounds, enable);
    }

    /**
     * Scale disabled hides both. Out of bounds shows the scale when animated, and otherwise shows
     * the logo if it is enabled. In bounds hides the scale and shows the logo if it is enabled.
     * Example: scale enabled, out of bounds, not animated gives logo alpha 1 and scale alpha 0.
     */
    private void updateVisibility(boolean scaleEnabled, boolean outOfBounds, boolean animated) {
        if (!scaleEnabled) {
            setScaleAlpha(false);
            setLogoAlpha(false);
        } else if (outOfBounds) {
            setScaleAlpha(animated);
            setLogoAlpha(logoEnabled && !animated);
        } else {
            setScaleAlpha(false);
            setLogoAlpha(logoEnabled);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Zero or negative sizes, and calls before onMapReady, are ignored; any pending position
        // keeps waiting.
        if (w <= 0 || h <= 0 || logoWidget == null || scaleWidget == null) {
            return;
        }
        if (scaleControlsEnabled) {
            // A position queued by applyPosition while the renderer had no size is applied once
            // and then cleared. Only when none is queued are the widgets just refreshed. With the
            // scale disabled, neither happens.
            if (pendingGravity != -1 && pendingMargins != null) {
                applyPosition(pendingGravity, pendingMargins);
                pendingGravity = -1;
                pendingMargins = null;
            } else {
                relayout();
            }
        }
    }

    private void relayout() {
        if (logoWidget != null && scaleWidget != null) {
            logoWidget.refresh();
            scaleWidget.refresh();
        }
    }

    @Override
    public void onCameraUpdate(int cameraResult, CameraPosition currentCameraPosition) {
        updateLogoForState(cameraResult);

        // Result 6 ends panning and records the visible bounds as the new baseline for
        // checkBoundsChanged.
        if (cameraResult == 6) {
            // 记录当前可视区域
            this.panning = false;
            VisibleRegion region = map.getProjection().getVisibleRegion();
            lastBounds = region != null ? region.getLatLngBounds() : null;
        }

        if (cameraResult == 4) {
            updateScaleZoom(currentCameraPosition);
            checkBoundsChanged();
        }

        // Result 5 does the same scale and bounds update as result 4 and then clears outOfBounds
        // unconditionally. Because checkBoundsChanged runs first, a shift detected here can still
        // trigger the delayed show below.
        if (cameraResult == 5) {
            updateScaleZoom(currentCameraPosition);
            checkBoundsChanged();
            // 如果此前处于出界状态，主动恢复 LOGO；
            if (outOfBounds && !panning && mapLoaded) {
                MainThreadHelper.runOnMainThreadDelayed(scheduleShow(), 2000L);
            }
            outOfBounds = false;
        }
    }

    private void updateScaleZoom(final CameraPosition currentCameraPosition) {
        // The widget update is posted to the main thread; the CameraPosition captured from this
        // callback supplies the zoom.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (scaleWidget != null) {
                    scaleWidget.setZoom(currentCameraPosition.zoom);
                }
            }
        });
    }

    private void checkBoundsChanged() {
        // During a user gesture, or once already out of bounds, the distance check is skipped and
        // the out-of-bounds visibility is reapplied.
        if (userGesture || outOfBounds) {
            outOfBounds = true;
            if (mapLoaded) {
                cancelPendingShow();
                if (scaleControlsEnabled) {
                    boolean animated = animationEnabled;
                    setScaleAlpha(animated);
                    setLogoAlpha(logoEnabled && !animated);
                }
            }
            return;
        }
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        // Without a current region, or without a baseline from result 6, nothing changes.
        if (visibleRegion == null || visibleRegion.getLatLngBounds() == null || lastBounds == null) {
            return;
        }
        LatLngBounds currentBounds = visibleRegion.getLatLngBounds();

        // Either corner moving past the threshold is enough; the northeast corner is checked only
        // when the southwest one stayed within it.
        boolean overThreshold = isDistanceOverThreshold(currentBounds.southwest, lastBounds.southwest);
        // 筛查rightTop
        if (!overThreshold) {
            overThreshold = isDistanceOverThreshold(currentBounds.northeast, lastBounds.northeast);
        }
        if (overThreshold) {
            outOfBounds = true;
            if (mapLoaded) {
                cancelPendingShow();
                if (scaleControlsEnabled) {
                    boolean animated = animationEnabled;
                    setScaleAlpha(animated);
                    setLogoAlpha(logoEnabled && !animated);
                }
            }
        }
    }

    private boolean isDistanceOverThreshold(LatLng currentBounds, LatLng lastBounds) {
        boolean overThreshold = false;
        // Both corners are projected with the current projection, so the distance is how far the
        // old corner now lies on screen from the new one. Example: (100, 200) against (130, 240)
        // is 50 px, which exceeds a 40 px threshold. If either point projects to null, the result
        // is not over.
        Point topLeft = map.getProjection().toScreenLocation(currentBounds);
        Point topLeftLastEvent = map.getProjection().toScreenLocation(lastBounds);
        if (topLeft != null && topLeftLastEvent != null) {
            double deltaX = Math.pow(topLeftLastEvent.x - topLeft.x, 2);
            double deltaY = Math.pow(topLeftLastEvent.y - topLeft.y, 2);
            double distance = Math.sqrt(deltaX + deltaY);

            // Strictly greater: a move of exactly minMovePixels does not count.
            if (distance > minMovePixels) {
                overThreshold = true;
            }
        }
        return overThreshold;
    }

    private boolean isPanGesture(boolean ongoing, CameraMapGestureType gestureType) {
        return ongoing && gestureType == CameraMapGestureType.PAN;
    }

    @Override
    public void onCameraMoveStarted(CameraPosition cameraPosition, boolean ongoing, CameraMapGestureType gestureType) {
        // Only an ongoing PAN counts as panning; other ongoing gestures still set userGesture.
        panning = isPanGesture(ongoing, gestureType);
        this.userGesture = ongoing;
    }

    @Override
    public void onCameraMoveEnded(CameraPosition cameraPosition, boolean ongoing, CameraMapGestureType gestureType) {
        boolean movementPan = isPanGesture(ongoing, gestureType);
        panning = movementPan;
        this.userGesture = ongoing;
        // Ending an ongoing pan after load queues the logo to return in 2 s; outOfBounds is reset
        // either way.
        if (movementPan && mapLoaded) {
            MainThreadHelper.runOnMainThreadDelayed(scheduleShow(), 2000L);
        }
        outOfBounds = false;
    }

    @Override
    public void onMapIdle() {
        // Reapplies the stored gravity and margins through the same checks that a new request goes
        // through.
        applyPosition(gravity, margins);
        setScaleControlsEnabled(scaleControlsEnabled);
    }

    @Override
    public void onMapTouched() {
        applyPosition(gravity, margins);
    }

    @Override
    public void reloadWidget() {
        // unsupported.
    }

    private void applyPosition(int gravity, int[] margins) {
        if (map.isDestroyed("setLogoScaleWidgetPosition")) {
            return;
        }
        MapRenderer renderer = map.getRenderer();
        // With no renderer size yet, the request is queued as a copy, so later edits to the
        // caller's array do not leak in, and onSizeChanged applies it.
        if (renderer.getWidth() == 0 || renderer.getHeight() == 0) {
            pendingGravity = gravity;
            pendingMargins = margins.clone();
            return;
        }
        if (scaleWidget == null || logoWidget == null) {
            return;
        }
        // The logo's fit is checked only while logoEnabled. A position either fits every checked
        // widget or is dropped, which leaves the previous one in place.
        boolean canUse = scaleWidget.checkPosition(margins, gravity);
        if (logoEnabled) {
            canUse = canUse && logoWidget.checkPosition(margins, gravity);
        }
        if (canUse) {
            this.gravity = gravity;
            this.margins = margins.clone();
            applyPositionToWidgets(margins, gravity);
        }
    }

    private void applyPositionToWidgets(int[] margins, int gravity) {
        logoWidget.updatePosition(margins, gravity);
        scaleWidget.updatePosition(margins, gravity);
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        // 地图loaded后重新定时启用Logo显示
        MainThreadHelper.runOnMainThreadDelayed(scheduleShow(), 3000L);
    }

    @Override
    public void destroy() {
        // Cancelled before the widgets are destroyed, so a queued show cannot touch them
        // afterwards.
        cancelPendingShow();
        if (logoWidget != null) {
            logoWidget.destroy();
        }
        if (scaleWidget != null) {
            scaleWidget.destroy();
        }
    }

    private void cancelPendingShow() {
        ShowLogoRunnable pending = pendingShowRunnable;
        if (pending != null) {
            // Both steps are used: the flag stops a runnable already taken off the queue, and the
            // removal stops one still waiting.
            pending.cancel();
            MainThreadHelper.cancelMainThreadTask(pendingShowRunnable);
            pendingShowRunnable = null;
        }
    }

    private ShowLogoRunnable scheduleShow() {
        // Only one show is pending at a time, and a new request replaces the old one. Callers post
        // the returned runnable with their own delay.
        cancelPendingShow();
        pendingShowRunnable = new ShowLogoRunnable();
        return pendingShowRunnable;
    }

    public class ShowLogoRunnable implements Runnable {
        /**
         * Volatile, so a cancel made on another thread is seen by run.
         */
        private volatile boolean cancelled = false;

        @Override
        public void run() {
            // Clears the shared reference only if it still points here, so a newer scheduled
            // runnable is not lost.
            if (pendingShowRunnable == this) {
                pendingShowRunnable = null;
            }
            if (map.isDestroyed("ShowLogoRunnable#run")) {
                return;
            }
            if (cancelled) {
                return;
            }
            if (logoWidget == null || scaleWidget == null) {
                return;
            }
            // Shows the logo only if both the logo and the scale are enabled, and always hides the
            // scale.
            setLogoAlpha(logoEnabled && scaleControlsEnabled);
            setScaleAlpha(false);
        }

        public void cancel() {
            cancelled = true;
        }
    }

    private void setLogoAlpha(boolean enable) {
        BitmapOverlay logoWidget = this.logoWidget;
        if (logoWidget == null) {
            return;
        }
        // Visibility is all or nothing: alpha is 1 or 0.
        logoWidget.setAlpha(enable ? 1f : 0f);
    }

    private void setScaleAlpha(boolean enable) {
        ScaleWidget scaleWidget = this.scaleWidget;
        if (scaleWidget == null) {
            return;
        }
        scaleWidget.setAlpha(enable ? 1f : 0f);
    }

    private int toGravity(int positionType) {
        // positionType 1 gives bottom-center, 2 gives bottom-end, and any other value gives the
        // default bottom-start.
        switch (positionType) {
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER;
            case 2:
                return Gravity.END | Gravity.BOTTOM;
            default:
                return Gravity.START | Gravity.BOTTOM;
        }
    }

    // region LOGO 相关

    private void updateLogoForState(int tilesLoadState) {
        // Values 30 to 34 are the only states that can switch the logo; anything else returns at
        // once.
        if (tilesLoadState != 30
                && tilesLoadState != 31
                && tilesLoadState != 32
                && tilesLoadState != 33
                && tilesLoadState != 34) {
            return;
        }
        // 仅在状态发生变化时切换对应的 logo
        int previousState = lastState;
        int targetLogoName;
        // States 30 and 32 share logo id 1, so moving between them switches nothing and leaves
        // lastState unchanged. The other states map 33 to 3, 31 to 2 and 34 to 4. Example:
        // lastState 31 followed by 32 gives id 1 and sets lastState to 32; a later 30 then returns
        // early and keeps 32.
        if (previousState != 30 && previousState != 32 && (tilesLoadState == 30 || tilesLoadState == 32)) {
            targetLogoName = 1;
        } else if (previousState != 33 && tilesLoadState == 33) {
            targetLogoName = 3;
        } else if (previousState != 31 && tilesLoadState == 31) {
            targetLogoName = 2;
        } else if (previousState != 34 && tilesLoadState == 34) {
            targetLogoName = 4;
        } else {
            return;
        }
        // Updated before the bitmap lookup, so a missing bitmap still counts as switched and is
        // not retried for the same state.
        lastState = tilesLoadState;
        updateLogoImage(targetLogoName);
    }

    private void updateLogoImage(int targetLogoName) {
        if (logoWidget == null) {
            return;
        }
        Bitmap bitmap = logoBitmaps.getLogo(targetLogoName);
        // A null bitmap leaves the current image in place.
        if (bitmap == null) {
            return;
        }
        logoWidget.updateBitmap(bitmap);
    }

    // endregion
}
