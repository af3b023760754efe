package com.meituan.android.talmetia;

import java.util.List;

/**
 * What the app hands to the init runner: its start tasks, the entries of named values, and the
 * values resolved for task and builder parameters.
 */
public interface InitRegistry {

    List<InitTask> getInitTasks();

    RegistryEntry getResolver(String name);

    <T> T resolve(BuilderKey key);
}
