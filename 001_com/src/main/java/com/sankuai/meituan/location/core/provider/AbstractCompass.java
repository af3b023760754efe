package com.sankuai.meituan.location.core.provider;

/**
 * A compass that reports each new heading to the one registered listener.
 */
public abstract class AbstractCompass {

    public interface CompassInfoListener {
        void onCompassInfoChanged(CompassInfo compassInfo);
    }

    /** One reading: the heading in degrees in [0, 360), the sensor accuracy and the time of reading. */
    public static class CompassInfo {
        public float heading;
        public int accuracy;
        public long time;
    }

    protected volatile CompassInfoListener listener;

    public void registerListener(CompassInfoListener listener) {
        this.listener = listener;
        onStart();
    }

    public void unregisterListener() {
        onStop();
        this.listener = null;
    }

    protected void dispatch(CompassInfo compassInfo) {
        CompassInfoListener current = listener;
        if (current != null) {
            current.onCompassInfoChanged(compassInfo);
        }
    }

    protected abstract void onStart();

    protected abstract void onStop();
}
