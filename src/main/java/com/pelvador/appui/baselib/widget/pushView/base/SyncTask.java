/*
 * Single-method callback that takes a boolean flag and an untyped value.
 */
package com.pelvador.appui.baselib.widget.pushView.base;

public interface SyncTask {

    void doTask(boolean input, Object o);
}
