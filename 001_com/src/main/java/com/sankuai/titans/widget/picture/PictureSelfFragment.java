package com.sankuai.titans.widget.picture;

import android.app.Fragment;
import android.content.Intent;

import com.sankuai.titans.widget.MediaWidget;

/**
 * Headless fragment that receives the media picker's result and hands its extras to the picker
 * callback; an empty result answers null.
 */
public class PictureSelfFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaWidget.getInstance().raisePickerCallback(data == null ? null : data.getExtras());
    }
}
