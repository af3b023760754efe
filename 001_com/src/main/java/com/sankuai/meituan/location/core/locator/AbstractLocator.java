/*
 * Base for single-source locators. start() delegates to the subclass's onStart() and stores the
 * int it returns as this locator's type, and stop() delegates to onStop(). Subclasses maintain
 * isRunning and deliver fixes through locationListener.
 */
package com.sankuai.meituan.location.core.locator;

public abstract class AbstractLocator implements Locator {

    /**
     * locator type
     */
    public enum LocatorType {
        GPS(0),
        NLP(1),
        GMS(2);

        private final int type;

        LocatorType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    // type is defined @com.sankuai.meituan.location.core.locator#LocatorType
    private int type = -1;

    /**
     * Returns -1 until start() has run once, because the type is only stored from onStart()'s
     * return value.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * locator runtime param
     */
    protected boolean isRunning;

    protected LocationListener locationListener;

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place.
     */
    @Override
    public void setListener(LocationListener listener) {
        if (listener == null) {
            return;
        }
        locationListener = listener;
    }

    @Override
    public void start() {
        type = onStart();
    }

    @Override
    public void stop() {
        onStop();
    }

    /**
     * start locator
     *
     * @return the locator type
     */
    protected abstract int onStart();

    /**
     * stop locator
     */
    protected abstract void onStop();
}
