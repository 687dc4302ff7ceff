/*
 * Runs Task2 work on the main thread. post can be called from any thread, and each task waits in
 * the main looper's queue until that thread is free.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import app.thread.task.Task2;

/**
 * Runs tasks on the main thread, so request callbacks can touch views.
 */
public class TaskRunner
{
    /**
     * Created when the class loads and bound to the main looper, so posting works from any thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Queues the task on the main looper; it runs after the current main-thread work, even when
     * called from the main thread.
     */
    public static void post(final Task2 task)
    {
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                task.call();
            }
        });
    }
}
