/*
 * Collects the vertices of a hole to be cut out of a polygon, in the order they are added. Both
 * add methods append to one shared list and return this same instance, so calls can be chained.
 * getPoints returns that live list itself rather than a copy.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.meituan.android.paladin.b;

import java.util.LinkedList;
import java.util.List;

/**
 * 洞选项，这是一个制作洞实例的构造器类。
 * 洞是在多边形的内部进行剪空。多边形填充的部分是除点集围成的外环以外的区域。
 */
public final class HoleOptions{

    //洞上的点集
    private List<LatLng> points;

    static {
        b.c(-1073334278065084868L);
    }

    public HoleOptions() {
        points = new LinkedList<>();
    }

    /**
     * 添加一个顶点。
     *
     * @param point 轮廓线的顶点。
     * @return this
     */
    public HoleOptions add(LatLng point) {
        // A null point is skipped, so this overload never puts a null into the list.
        if (point == null) {
            return this;
        }
        points.add(point);
        return this;
    }

    /**
     * 添加顶点集合。
     *
     * @param points 轮廓线的顶点集合。
     * @return 此洞选项
     */
    public HoleOptions add(Iterable<LatLng> points) {
        if (points == null) {
            return this;
        }
        // Each element is appended as is, in iteration order; only a null iterable as a whole is
        // ignored.
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }


    /**
     * 获取顶点列表
     *
     * @return 顶点列表
     */
    public List<LatLng> getPoints() {
        return points;
    }

}
