/*
 * Callback taking a BaseQuickAdapter, a View and a position; it does nothing unless overridden.
 */
package com.pelvador.appui.baselib.service.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {

    public default void onItemClick(BaseQuickAdapter adapter, View viewId, int position){};
}
