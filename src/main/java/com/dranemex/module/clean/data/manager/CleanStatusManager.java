/*
 * Process-wide singleton holding one status code. The field is volatile, so a write from any
 * thread is seen by other threads.
 */
package com.dranemex.module.clean.data.manager;

/**
 * Where the current clean stands: the status its last step set (2: the result is showing).
 */
public class CleanStatusManager {
    private static final CleanStatusManager INSTANCE = new CleanStatusManager();
    private volatile int status;

    public static CleanStatusManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
