package com.sankuai.waimai.mach.widget;

import android.widget.FrameLayout;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.js.MachJSEngine;
import com.sankuai.waimai.mach.model.value.BorderValue;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.Map;

/**
 * Size and place of a Mach view inside its MachViewGroup (the left and top margins carry the
 * laid-out position), with what its decorations draw: border, corner radii, shadow, elevation, and
 * what its clicks and exposure reach.
 */
public class MachLayoutParams extends FrameLayout.LayoutParams {
    private BorderValue border;
    private float borderRadius, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;
    private String[] boxShadow;
    private Float elevation;
    private MachJSEngine jsEngine;
    private Map<String, Object> machExpose;
    private Mach.LogReport logReport;
    private RenderNode renderNode;
    private Mach.ClickHandler clickHandler;

    public MachLayoutParams(int width, int height) {
        super(width, height);
    }

    public void setBorder(BorderValue border) {
        this.border = border;
    }

    public BorderValue getBorder() {
        return border;
    }

    public void setBorderRadius(float radius, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        borderRadius = radius;
        leftTopRadius = leftTop;
        rightTopRadius = rightTop;
        rightBottomRadius = rightBottom;
        leftBottomRadius = leftBottom;
    }

    /** The eight corner radii of a path (x and y per corner, from the top left clockwise); a corner's own radius wins over the common one. */
    public float[] getCornerRadii() {
        float[] corners = {leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius};
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = corners[i] > 0 ? corners[i] : borderRadius;
        }
        return radii;
    }

    public void setBoxShadow(String[] boxShadow) {
        this.boxShadow = boxShadow;
    }

    public String[] getBoxShadow() {
        return boxShadow;
    }

    public void setElevation(Float elevation) {
        this.elevation = elevation;
    }

    public Float getElevation() {
        return elevation;
    }

    public void setJsEngine(MachJSEngine jsEngine) {
        this.jsEngine = jsEngine;
    }

    public MachJSEngine getJsEngine() {
        return jsEngine;
    }

    public void setMachExpose(Map<String, Object> machExpose) {
        this.machExpose = machExpose;
    }

    public void setLogReport(Mach.LogReport logReport) {
        this.logReport = logReport;
    }

    public void setRenderNode(RenderNode renderNode) {
        this.renderNode = renderNode;
    }

    public RenderNode getRenderNode() {
        return renderNode;
    }

    public void setClickHandler(Mach.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public Mach.ClickHandler getClickHandler() {
        return clickHandler;
    }
}
