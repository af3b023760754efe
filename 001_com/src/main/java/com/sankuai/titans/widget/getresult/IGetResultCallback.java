package com.sankuai.titans.widget.getresult;

import android.content.Intent;

/**
 * Hears the result of an activity that GetResultFragment started.
 */
public interface IGetResultCallback {
    void handleResult(Intent data);
}
