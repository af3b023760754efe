package com.meituan.android.talmetia;

import java.util.ArrayList;
import java.util.List;

/** One start task: the adapter method to call, when, and the parameters it takes. */
public class InitTask {
    public String name;
    public boolean enabled;
    public String stage;
    public boolean background;
    public boolean ignoreFailure;
    public int priority;
    public int retryCount;
    public Class<?> adapterClass;
    public String methodName;
    public String[] dependsOn;
    public String[] processes;
    public String[] triggers;
    public String[] afterTasks;
    public List<ParamInfo> params = new ArrayList<>();
}
