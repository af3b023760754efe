/*
 * Passes the media picker result's extras to MediaWidget's picker callback from a support-library
 * fragment.
 */
package com.sankuai.titans.widget.picture;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sankuai.titans.widget.MediaWidget;

/**
 * The support-library form of PictureSelfFragment.
 */
public class PictureSelfFragmentV4 extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes aren't checked, so a cancelled pick with no data answers null.
        MediaWidget.getInstance().raisePickerCallback(data == null ? null : data.getExtras());
    }
}
