/*
 * Long-click callback given a RecyclerView adapter, a view and a position; no-op by default.
 */
package com.pelvador.appui.baselib.service.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemChildLongClickListener {

    public default void onItemLongClick(RecyclerView.Adapter adapter, View view, int position){};
}
