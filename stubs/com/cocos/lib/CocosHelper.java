package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's helper: there is no game thread here, so a task for it runs at
 * once on the calling thread.
 */
public final class CocosHelper {
    private CocosHelper() {
    }

    /**
     * Cocos itself queues the task for the game thread and returns before it runs.
     */
    public static void runOnGameThread(Runnable task) {
        task.run();
    }
}
