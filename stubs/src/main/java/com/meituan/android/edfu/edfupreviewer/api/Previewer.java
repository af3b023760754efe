// Stand-in for the camera SDK's Previewer (com.meituan.android.edfu.edfupreviewer.api, outside code): what draws
// the camera's frames in a camera view.
package com.meituan.android.edfu.edfupreviewer.api;

public interface Previewer {
}
