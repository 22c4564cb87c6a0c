/*
 * Supplies VhAdverView with one TextView per string: single line, centered, 14 sp, cut with an
 * ellipsis at the end. A null list is treated as empty, so getCount() returns 0.
 */
package com.pelvador.appui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * VhAdverView 的数据：每条文字一页
 */
public class VhViewAdapter {
    private final ArrayList<String> data;

    public VhViewAdapter(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public View getView(Context context, int position) {
        TextView textView = new TextView(context);
        // position must be in 0..getCount()-1; a fresh view is built on every call.
        textView.setText(data.get(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
