/*
 * Provides one shared fixed-size thread pool for background work, created on first use by
 * getExecutor and reused by execute2 for every later task.
 */
package app.common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static ExecutorService executor;

    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (BackgroundExecutor.class) {
                if (executor == null) {
                    // Sized to the processor count, so 8 threads on an 8-core device; 2 is used
                    // only when the reported count is not positive.
                    executor = Executors.newFixedThreadPool(Runtime.getRuntime()
                            .availableProcessors() > 0 ? Runtime.getRuntime()
                            .availableProcessors() : 2);
                }
            }
        }
        return executor;
    }

    public static void execute2(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
