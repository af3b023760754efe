/*
 * Builds a click listener that passes each click, with the given fragment, to
 * YodaVoiceFragment.onLoginClick.
 */
package com.meituan.epassport.component.voice;

import android.view.View;

/** The voice dialog's login button. */
final class LoginClickListener {
    private LoginClickListener() {
    }

    static View.OnClickListener create(YodaVoiceFragment fragment) {
        return view -> YodaVoiceFragment.onLoginClick(fragment, view);
    }
}
