// Stand-in for the map renderer SDK's native map (a renderer: not rebuilt): only the screen-image
// transform that the map's widgets hand to the renderer.
package com.meituan.mtmap.rendersdk;

import android.opengl.Matrix;

public class NativeMap {

    /**
     * The 4x4 column-major transform of a screen image: moved by -offset (its anchor, as a
     * fraction of its size), scaled to its size, turned by the rotation's z (degrees), and placed
     * at its screen position.
     */
    public static float[] getMatrix(float[] offset, float[] rotation, float[] size, float[] screenPosition) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, screenPosition[0], screenPosition[1], screenPosition[2]);
        Matrix.rotateM(matrix, 0, rotation[2], 0f, 0f, 1f);
        Matrix.scaleM(matrix, 0, size[0], size[1], size[2]);
        Matrix.translateM(matrix, 0, -offset[0], -offset[1], -offset[2]);
        return matrix;
    }
}
