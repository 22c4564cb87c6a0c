/*
 * Base for a background job with a typed result, built on TaskCallable with an optional priority
 * and name. call runs doInBackground on whichever thread invokes it. It then posts either
 * onSuccess with the result or onFail with what was thrown, through the handler from
 * TinyTaskExecutor.getMainThreadHandler.
 */
package com.pelvador.appui.baselib.widget.pushView.base;

public abstract class AdvancedTask<T> extends TaskCallable {
    public AdvancedTask() {
        super();
    }

    public AdvancedTask(final int priority) {
        super(priority);
    }

    public AdvancedTask(final int priority, final String taskName) {
        super(priority, taskName);
    }

    public abstract T doInBackground();

    public abstract void onSuccess(T t);

    public abstract void onFail(final Throwable ex);

    /**
     * Always returns null, so the result reaches subclasses only through onSuccess. Anything
     * thrown, Errors included, is caught as Throwable and passed to onFail.
     */
    @Override
    public T call() throws Exception {
        try {
            try {
                final T t = doInBackground();
                TinyTaskExecutor.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(t);
                    }
                });
            } catch (final Throwable throwable) {
                TinyTaskExecutor.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onFail(throwable);
                    }
                });
            }
        } catch (Throwable e) {
            // failures while posting to the main thread are swallowed
        }
        return null;
    }
}
