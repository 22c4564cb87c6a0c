/*
 * Callable base that carries a priority (default 0) and an optional name (default null) for
 * subclasses; call() is theirs to write.
 */
package com.pelvador.appui.baselib.widget.pushView.base;

import java.util.concurrent.Callable;

/**
 * 带优先级和名称的任务
 */
public abstract class TaskCallable<T> implements Callable<T> {
    protected final int priority;
    protected final String taskName;

    public TaskCallable() {
        this(0);
    }

    public TaskCallable(int priority) {
        this(priority, null);
    }

    public TaskCallable(int priority, String taskName) {
        this.priority = priority;
        this.taskName = taskName;
    }
}
