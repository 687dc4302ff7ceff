/*
 * Runs queued requests on a bounded thread pool. submit puts each FutureTask in a ten-slot
 * hand-off queue, and a loop on one pool thread moves tasks from there into the
 * ThreadPoolExecutor. Its rejection handler blocks instead of dropping work, so back-pressure
 * reaches the submitting thread.
 */
package app.api.request;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor
{
    private ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
    private LinkedBlockingQueue<Future<?>> taskQueue = new LinkedBlockingQueue<Future<?>>(10);
    private int corePoolSize = 4;// 核心池大小
    private int maximumPoolSize = 10;// 线程池最大线程数
    private long keepAliveTime = 10;// 线程的空闲时间
    /**
     * The instance is built during class initialisation, so the pool and its loop start the first
     * time the class is used.
     */
    private static final RequestExecutor instance = new RequestExecutor();

    public static RequestExecutor getInstance() {
        return instance;
    }

    private Runnable workerLoop = new Runnable() {
        @Override
        public void run() {// 执行线程池调度任务
            // The loop never returns, so it keeps one of the four core threads for good, and at
            // most nine threads run requests at once.
            while (true) {
                FutureTask ft = null;
                try {
                    ft = (FutureTask) taskQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
               executor.execute(ft);
            }

        }
    };

    /**
     * Runs once all 10 threads are busy and the 10-slot work queue is full. The task is put
     * into the executor's work queue, blocking until a pool thread makes room.
     */
    private RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            try {// 用blockingqueue的put阻塞方法放回任务队列
                executor.getQueue().put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Instance fields initialise in text order, so this must stay below the pool sizes and
     * rejectHandler. Placed above them, it would read zeros and a null handler.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, rejectHandler);

    private RequestExecutor()
    {
        executor.execute(workerLoop);
    }

    public void  submit(FutureTask task)
    {
        if(task!=null)
        {
            try {
                taskQueue.put(task);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
