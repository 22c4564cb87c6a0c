/*
 * Image span that centres its drawable on the text line's vertical middle rather than sitting it
 * on the baseline.
 */
package com.pelvador.appui.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 与文字垂直居中的图片 span
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text line relative to the baseline, minus half the image height.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Example: baseline y 100, ascent -30, descent 10 gives a line centre of 90; a 40 px image
        // then gets transY 70 and spans 70 to 110. save/restore keeps the translation from
        // reaching later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
