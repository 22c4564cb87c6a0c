/*
 * Clickable text span with a fixed colour and optional underline; subclasses supply onClick.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 可点击文字：指定颜色、是否下划线，点击由使用方实现
 */
public abstract class VhClickSpan extends ClickableSpan {
    private final int color;
    private final boolean underline;

    public VhClickSpan(Context context, @ColorInt int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    /**
     * Replaces the link colour and underline that ClickableSpan would otherwise draw.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
