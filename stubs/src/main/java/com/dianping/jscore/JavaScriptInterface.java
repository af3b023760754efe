// Stand-in for the JS core engine's native-function type: a Java function that script calls with its arguments.
package com.dianping.jscore;

public abstract class JavaScriptInterface {
    public abstract Value exec(Value[] values);
}
