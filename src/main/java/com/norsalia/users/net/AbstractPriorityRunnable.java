package com.norsalia.users.net;

/**
 * 带优先级的任务，run()时执行doSth()
 * In a pool over a PriorityBlockingQueue the higher priority runs first; in a FIFO queue the
 * priority does not change the order.
 */
public abstract class AbstractPriorityRunnable implements Runnable, Comparable<AbstractPriorityRunnable> {

    private final int priority;

    public AbstractPriorityRunnable(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(AbstractPriorityRunnable other) {
        return other.priority < priority ? -1 : (other.priority == priority ? 0 : 1);
    }

    @Override
    public final void run() {
        doSth();
    }

    /**
     * 任务内容
     */
    public abstract void doSth();
}
