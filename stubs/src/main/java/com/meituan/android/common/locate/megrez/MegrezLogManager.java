// Stand-in for the inertial-navigation SDK's MegrezLogManager (com.meituan.android.common.locate.megrez, outside
// code): the type of the engine's log records that the SDK keeps before reporting them.
package com.meituan.android.common.locate.megrez;

public class MegrezLogManager {

    public static class MegrezLogModel {
    }
}
