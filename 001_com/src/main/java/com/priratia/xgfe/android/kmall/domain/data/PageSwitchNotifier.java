package com.priratia.xgfe.android.kmall.domain.data;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The older home page's show and hide: state 0 when the page shows, any other state when it is
 * hidden.
 */
public class PageSwitchNotifier {

    public static final int STATE_SHOWN = 0;

    public static final int STATE_HIDDEN = 1;

    private final RelayHolder<PageSwitchEvent> relay = RelayHolder.create();

    public Observable<PageSwitchEvent> observe() {
        return relay.asObservable();
    }

    /** The page's host tells that the page was shown ({@link #STATE_SHOWN}) or hidden. */
    public void notifySwitch(int state) {
        relay.emit(new PageSwitchEvent(state));
    }

    public static class PageSwitchEvent {
        private final int state;

        PageSwitchEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
