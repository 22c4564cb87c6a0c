/*
 * Shows views one at a time from a FIFO queue. intoShowEnter queues a view with its data and
 * starts it when nothing is showing. showNext makes the view visible, calls the show callback and
 * schedules dismissTask after showTime. dismissTask clears the flag, calls the dismiss callback
 * (hiding the view is left to that callback) and schedules the next item after intervalTime. The
 * showing flag and the queue have no locking, so every call must come from the main thread.
 */
package com.pelvador.appui.baselib.widget.pushView;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.pelvador.appui.baselib.widget.pushView.base.TinyTaskExecutor;

import java.util.LinkedList;

/**
 * 推送提示条：按顺序逐条显示，每条显示一段时间后隐藏，再显示下一条（主线程调用）
 */
public class PushViewUtils {

    public interface DismissCallBack {
        void viewDismiss();
    }

    public interface ShowCallBack {
        void viewShow(View view, Object showData);
    }

    /**
     * Milliseconds each item stays shown when the short constructor is used.
     */
    private static final int DEFAULT_SHOW_TIME = 3000;

    private final Handler handler = TinyTaskExecutor.getMainThreadHandler();
    /**
     * Each entry is {view, showData}, taken off in the order it was added.
     */
    private final LinkedList<Object[]> queue = new LinkedList<>();
    private final int intervalTime;
    private final int showTime;
    private boolean showing;
    private DismissCallBack dismissCallBack;
    private ShowCallBack showCallBack;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTask();
        }
    };

    private final Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public PushViewUtils(Context context) {
        this(context, 0, DEFAULT_SHOW_TIME);
    }

    /**
     * @param intervalTime ms between one item hiding and the next showing
     * @param showTime     ms each item stays shown
     */
    public PushViewUtils(Context context, int intervalTime, int showTime) {
        this.intervalTime = intervalTime;
        this.showTime = showTime;
    }

    public void setDismissCallBack(DismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public void setShowCallBack(ShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }

    /**
     * Queues the item; it shows at once when nothing is showing.
     */
    public void intoShowEnter(View view, Object showData) {
        queue.add(new Object[]{view, showData});
        if (!showing) {
            // Drops a pending delayed showNext; otherwise it could later start a second item while
            // this one is showing.
            handler.removeCallbacks(showNextRunnable);
            showNext();
        }
    }

    /**
     * Hides the item now showing; the next queued one follows after the interval.
     */
    public void dismissTask() {
        // Cancels the timed dismiss, so a manual dismiss cannot be followed by a stale timer that
        // closes the next item early.
        handler.removeCallbacks(dismissRunnable);
        if (!showing) {
            return;
        }
        showing = false;
        if (dismissCallBack != null) {
            dismissCallBack.viewDismiss();
        }
        if (!queue.isEmpty()) {
            // Example: with intervalTime 0 and showTime 3000, A shows at 0 and hides at 3000, and
            // B shows straight after.
            handler.postDelayed(showNextRunnable, intervalTime);
        }
    }

    private void showNext() {
        // poll returns null on an empty queue, so a run with nothing left just stops with showing
        // false.
        Object[] item = queue.poll();
        if (item == null) {
            return;
        }
        showing = true;
        View view = (View) item[0];
        view.setVisibility(View.VISIBLE);
        if (showCallBack != null) {
            showCallBack.viewShow(view, item[1]);
        }
        handler.postDelayed(dismissRunnable, showTime);
    }
}
