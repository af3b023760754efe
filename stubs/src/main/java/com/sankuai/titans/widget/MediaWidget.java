// Stand-in for the web container SDK's media widget (outside code, not served): hands a picker's
// result to whoever asked for the pick.
package com.sankuai.titans.widget;

import android.os.Bundle;

public class MediaWidget {

    public interface PickerCallback {
        void onPicked(Bundle result);
    }

    private static final MediaWidget INSTANCE = new MediaWidget();

    private PickerCallback pickerCallback;

    public static MediaWidget getInstance() {
        return INSTANCE;
    }

    public void setPickerCallback(PickerCallback callback) {
        pickerCallback = callback;
    }

    /**
     * Answers the pending pick once; null when the picker returned nothing.
     */
    public void raisePickerCallback(Bundle result) {
        PickerCallback callback = pickerCallback;
        pickerCallback = null;
        if (callback != null) {
            callback.onPicked(result);
        }
    }
}
