package com.meituan.android.talmetia;

/**
 * The app's hooks into the init runner: before and after each task, and values and entries that
 * take the place of the registered ones (null keeps the registered one).
 */
public interface InitHandler {

    /** Called before a task runs; true skips it. */
    boolean e(String init);

    /** Called after a task ran, with its failure or null. */
    boolean a(String init, Throwable ex);

    RegistryEntry b(String name);

    RegistryEntry c(String name, RegistryEntry entry);

    <T> T d(BuilderKey key, T value);

    <T> T f(BuilderKey key);
}
