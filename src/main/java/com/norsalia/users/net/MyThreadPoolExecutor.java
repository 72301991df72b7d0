/*
 * A ThreadPoolExecutor whose threads get readable names: each pool takes the next number from a
 * static counter shared by all pools, and each thread takes the next number within its pool, so
 * the second thread of the third pool made is named my-pool-3-thread-2. Queue, sizes and
 * keep-alive all come from the caller.
 */
package com.norsalia.users.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 * Its threads are daemon threads, so a pool that is never shut down does not keep the process
 * alive.
 */
public class MyThreadPoolExecutor extends ThreadPoolExecutor {

    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactory() {
            private final String prefix = "my-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + threadNumber.getAndIncrement());
                t.setDaemon(true);
                return t;
            }
        });
    }
}
