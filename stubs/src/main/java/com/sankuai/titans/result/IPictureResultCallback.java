// Stand-in for the web container SDK's picture result (outside code, not served): the picked picture's path, or a cancel.
package com.sankuai.titans.result;

public interface IPictureResultCallback {

    void onResult(String path);

    void onCancel();
}
