// Stand-in for the Recce SDK (outside code, not served; its rendering engine is not rebuilt): a view prop read from the engine's binary stream and handed to the visitor that applies it.
package com.meituan.android.recce.props;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

public interface a {

    void accept(View view, BinReader binReader, PropVisitor visitor);

    /** Applies each kind of prop to a view. */
    interface PropVisitor {
        void visitClick(View view);

        void visitTouchstart(View view);

        void visitTouchmove(View view);

        void visitTouchend(View view);

        void visitTouchcancel(View view);
    }
}
