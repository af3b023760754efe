// Stand-in for the web container SDK's result fragment (outside code, not served): splits an activity result into a result
// or a cancel.
package com.sankuai.titans.result.v4;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class GetResultFragmentV4 extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(data);
        } else {
            handleActivityCancel();
        }
    }

    protected abstract void handleActivityCancel();

    protected abstract void handleActivityResult(Intent data);
}
