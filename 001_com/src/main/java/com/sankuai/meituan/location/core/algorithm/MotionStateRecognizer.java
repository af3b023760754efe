/*
 * Judges from sliding windows of accelerometer and gyroscope samples whether the device is still,
 * using a likelihood ratio score. Each add converts its nanosecond timestamp to seconds, clears
 * both windows after a gap over ten seconds, and keeps the newest window_size samples. Only an
 * accelerometer add made while both windows are full recomputes the score. getMotionState maps the
 * score, or its absence, to a five-slot one-hot array.
 */
package com.sankuai.meituan.location.core.algorithm;

import com.meituan.android.paladin.b;

import java.util.ArrayList;

public class MotionStateRecognizer {
    /**
     * Static, so every instance shares these values and the latest constructor call sets them for
     * all.
     */
    private static double sigma_accelerator_2;
    private static double sigma_gyroscope_2;
    private static double local_gravity;

    //时间戳间隔超过该值（秒）则重新初始化
    private final static double ReInitThread = 10;
    //GLRT阈值
    private final static double GLRTThread = 60000;
    private ArrayList<float[]> accelerator_data;
    private ArrayList<float[]> gyroscope_data;
    private static int window_size;
    private double accTimestamp = -1;
    private double gyrTimestamp = -1;

    /**
     * A negative value means no score exists since creation or the last reInit.
     */
    private double GLRT = -1;

    static {
        b.c(-497879642727958459L);
    }

    // 计算 GLRT
    private double calculateGLRT(ArrayList<float[]> accelerateData, ArrayList<float[]> gyroData) {
        float[] acceleratorMean = MathOperation.mean(accelerateData, window_size, 3);
        double ret = 0;
        double accNorm = MathOperation.norm(acceleratorMean, 3);
        for (int i = 0; i < window_size; i++) {
            double[] diff = new double[3];
            for (int j = 0; j < 3; j++) {
                diff[j] = accelerateData.get(i)[j] - (local_gravity * acceleratorMean[j]) / accNorm;
            }
            for (int j = 0; j < 3; j++) {
                ret += diff[j] * diff[j] / sigma_accelerator_2 + gyroData.get(i)[j] * gyroData.get(i)[j] / sigma_gyroscope_2;
            }
        }
        return ret / window_size;
    }

    private void reInit() {
        accelerator_data.clear();
        gyroscope_data.clear();
        GLRT = -1.0;
        accTimestamp = -1;
        gyrTimestamp = -1;
    }

    // 添加加速度数据
    public void add_accelerator_data(long timestamp, float[] acc) {
        double currentTimestamp = timestamp / 1000000000.0;
        // The accTimestamp > 0 test skips the very first sample. For example, 1.5 s followed by
        // 12.0 s is a 10.5 s gap, which resets both windows and the score.
        if (accTimestamp > 0 && currentTimestamp - accTimestamp > ReInitThread) {
            reInit();
        }
        accTimestamp = currentTimestamp;
        if (accelerator_data.size() == window_size) {
            accelerator_data.remove(0);
        }
        accelerator_data.add(acc);

        // Gyroscope adds never recompute, so the score only follows accelerometer arrivals.
        if (accelerator_data.size() == window_size && gyroscope_data.size() == window_size) {
            GLRT = calculateGLRT(accelerator_data, gyroscope_data);
        }
    }

    // 添加陀螺仪数据
    public void add_gyroscope_data(long timestamp, float[] gyr) {
        double currentTimestamp = timestamp / 1000000000.0;
        if (gyrTimestamp > 0 && currentTimestamp - gyrTimestamp > ReInitThread) {
            reInit();
        }
        gyrTimestamp = currentTimestamp;

        if (gyroscope_data.size() == window_size) {
            gyroscope_data.remove(0);
        }
        gyroscope_data.add(gyr);
    }

    // 初始化
    public void init() {
        accelerator_data = new ArrayList<>();
        gyroscope_data = new ArrayList<>();
        GLRT = -1.0;
    }

    public MotionStateRecognizer(double timestamp) {
        window_size = PosDriftParameter.window_size;
        local_gravity = PosDriftParameter.local_gravity;
        sigma_accelerator_2 = Math.pow(PosDriftParameter.sigma_accelerator, 2);
        sigma_gyroscope_2 = Math.pow(PosDriftParameter.sigma_gyroscope, 2);
        init();
    }

    // 获取运动状态
    public double[] getMotionState() {
        double[] motionState = new double[5];
        // A score below GLRTThread sets the first slot and a higher score sets the second; slots 2
        // and 3 are never set.
        if (GLRT < 0) {
            //刚初始化或重新初始化后尚无GLRT结果
            motionState[0] = 0;
            motionState[1] = 0;
            motionState[2] = 0;
            motionState[3] = 0;
            motionState[4] = 1;
        } else if (GLRT < GLRTThread) {
            motionState[0] = 1;
            motionState[1] = 0;
            motionState[2] = 0;
            motionState[3] = 0;
            motionState[4] = 0;
        } else {
            motionState[0] = 0;
            motionState[1] = 1;
            motionState[2] = 0;
            motionState[3] = 0;
            motionState[4] = 0;
        }
        return motionState;
    }
}
