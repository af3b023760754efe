package com.sankuai.meituan.interfaces;

/**
 * 预加载任务接口
 */
public interface PreloadTask {

    /* ============== 标识 ============== */
    /**
     * 任务执行的线程
     */
    ThreadMode getThread();

    /**
     * 任务大类
     */
    TaskType getType();

    // 逻辑优先级
    public abstract int getPriority();

    /**
     * 执行任务
     */
    void execute(int stage,TaskContext ctx, TaskCallback cb);

    /**
     * 恢复通知
     */
    void onResume();

    /*
     * 暂停通知
     */
    void onPause();

    /*
     * 取消任务通知
     */
    public void onCancel();

    /* ---------- 任务大类 ---------- */
    enum TaskType {
        /**
         * Reordering or inserting constants changes their ordinal() values.
         */
        CONTAINER_WARMUP,   // 容器预热
        API_PREFETCH,       // 接口数据预拉取
        RESOURCE_DOWNLOAD,  // 资源下载
        CPU_INTENSIVE,      // 计算型
        IO_INTENSIVE,       // IO型
        MEMORY_INTENSIVE,   // 大内存型
        OTHER,              // 其他类型
    }

    /* ---------- 任务执行线程 ---------- */
    enum ThreadMode {
        /**
         * Only two modes exist, so any task not on MAIN is BACKGROUND.
         */
        MAIN,     // 主线程
        BACKGROUND;   // 后台/子线程
    }

}
