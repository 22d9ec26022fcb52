package com.renrenex.cleanupme;

/**
 * Progress of a cleaning run by MemoryUtil.killProcessList, reported on the thread that runs it.
 */
public interface MemoryClean {
    void onStartClean();

    void onFinishClean();

    /**
     * step is the index of the app whose background processes were just killed.
     */
    void onChangeProgress(int step);
}
