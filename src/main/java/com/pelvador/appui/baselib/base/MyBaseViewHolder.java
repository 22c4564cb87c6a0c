/*
 * RecyclerView holder that passes each new item view, together with the app-wide context, to
 * TextViewUtil.hookDecorViewClick, the same call the base views make.
 */
package com.pelvador.appui.baselib.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvador.appui.baselib.M;
import com.pelvador.appui.baselib.utils.TextViewUtil;

public class MyBaseViewHolder extends BaseViewHolder {
    public MyBaseViewHolder(View view) {
        super(view);
        TextViewUtil.hookDecorViewClick(M.context,view);
    }
}
