/*
 * Builds a click listener that passes each click, with the given fragment, to
 * YodaVoiceFragment.onCloseClick.
 */
package com.meituan.epassport.component.voice;

import android.view.View;

/** The voice dialog's close icon. */
final class CloseClickListener {
    private CloseClickListener() {
    }

    static View.OnClickListener create(YodaVoiceFragment fragment) {
        return view -> YodaVoiceFragment.onCloseClick(fragment, view);
    }
}
