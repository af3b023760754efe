// Stand-in for the analytics SDK's environment base (outside code, not served): an IEnvironment whose
// optional parts keep their defaults.
package com.meituan.android.common.statistics.Interface;

public abstract class AbsEnvironment extends IEnvironment {
}
