// Stand-in for the floor-recognition algorithm library (com.meituan.mars.floorrecognition), which no registry serves.
package com.meituan.mars.floorrecognition;

/**
 * Tells the floor from barometric altitudes once enabled: the first altitude is the entrance
 * (floor 1, also the floor before any altitude), and each FLOOR_HEIGHT metres above or below it is
 * one floor. Status 0 until an altitude is known, then 1. While not enabled (also after reset) the
 * floor is -1000.
 */
public class ClickActionB {
    private static final float FLOOR_HEIGHT = 3.0F;
    private static final ClickActionB INSTANCE = new ClickActionB();

    private int mode;
    private int state;
    private int type;
    private boolean enabled;
    private Float entranceAltitude;
    private float lastAltitude;

    public static ClickActionB getInstance() {
        return INSTANCE;
    }

    public synchronized ClickActionB setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public synchronized ClickActionB setState(int state) {
        this.state = state;
        return this;
    }

    public synchronized void setType(int type) {
        this.type = type;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void addAltitude(float altitude, long time) {
        if (!enabled) {
            return;
        }
        if (entranceAltitude == null) {
            entranceAltitude = altitude;
        }
        lastAltitude = altitude;
    }

    public synchronized int getFloorStatus() {
        return entranceAltitude == null ? 0 : 1;
    }

    public synchronized int getFloorNum() {
        if (!enabled) {
            return -1000;
        }
        if (entranceAltitude == null) {
            return 1;
        }
        int floors = Math.round((lastAltitude - entranceAltitude) / FLOOR_HEIGHT);
        // There is no floor 0: one floor down from the entrance floor 1 is floor -1.
        return floors >= 0 ? floors + 1 : floors;
    }

    public synchronized void reset() {
        enabled = false;
        entranceAltitude = null;
        lastAltitude = 0;
    }
}
