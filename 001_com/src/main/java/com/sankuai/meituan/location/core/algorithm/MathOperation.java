/*
 * Vector helpers that average a window of sensor samples and take the Euclidean length of a
 * vector.
 */
package com.sankuai.meituan.location.core.algorithm;

import com.meituan.android.paladin.b;

import java.util.ArrayList;

class MathOperation {
    static {
        b.c(-7728675700795380052L);
    }

    /**
     * Divides each entry by count before summing, so rows (2,4) and (4,8) give (3,6). A count of
     * zero returns zeros; the list needs at least count rows.
     */
    public static float[] mean(ArrayList<float[]> samples, int count, int dimension) {
        float[] result = new float[dimension];
        for (int row = 0; row < count; row++) {
            for (int col = 0; col < dimension; col++) {
                result[col] = result[col] + (samples.get(row)[col] / count);
            }
        }
        return result;
    }

    public static double norm(float[] vector, int length) {
        double sum = 0.0;
        for (int index = 0; index < length; index++) {
            sum += vector[index] * vector[index];
        }
        return Math.sqrt(sum);
    }
}
