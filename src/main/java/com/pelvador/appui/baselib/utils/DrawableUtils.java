/*
 * Builds rounded backgrounds as StateListDrawables, colors a range of text, and renders a view
 * into a bitmap.
 */
package com.pelvador.appui.baselib.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class DrawableUtils {

    /**
     * The only entry matches the unchecked state, so the shape shows while the view is not checked
     * and no entry matches once it is checked. radius applies to all four corners.
     */
    @SuppressLint("WrongConstant")
    public static Drawable getDrawable(int solidColor, int strokeColor, int strokeWidth, int radius) {
        StateListDrawable statebg = new StateListDrawable();
        GradientDrawable noTouch = new GradientDrawable();
        noTouch.setColor(solidColor);
        noTouch.setCornerRadius(radius);
        noTouch.setStroke(strokeWidth, strokeColor);
        statebg.addState(new int[]{-android.R.attr.state_checked}, noTouch);
        return statebg;
    }

    /**
     * Fill and stroke share bgColor with width 0, giving a plain filled rounded shape.
     */
    public static Drawable getDrawable(int bgColor, int radius) {
        return getDrawable(bgColor, bgColor, 0, radius);
    }

    /**
     * radius goes to setCornerRadii, which reads eight values, an x and a y radius for each
     * corner. While pressed, pressColor replaces both the fill and the stroke color.
     */
    @SuppressLint("WrongConstant")
    public static Drawable getPressShape(int solidColor, int strokeColor, int strokeWidth,
                                         float[] radius, int pressColor) {
        StateListDrawable statebg = new StateListDrawable();
        GradientDrawable noTouch = new GradientDrawable();
        noTouch.setColor(solidColor);
        noTouch.setCornerRadii(radius);
        noTouch.setStroke(strokeWidth, strokeColor);
        GradientDrawable touch = new GradientDrawable();
        touch.setColor(pressColor);
        touch.setCornerRadii(radius);
        touch.setStroke(strokeWidth, pressColor);
        statebg.addState(new int[]{-android.R.attr.state_pressed}, noTouch);
        statebg.addState(new int[]{android.R.attr.state_pressed}, touch);
        return statebg;
    }

    /**
     * Passes solidColor as the press color too, so pressing changes nothing visible.
     */
    public static Drawable getPressShape(int solidColor, float[] radius) {
        return getPressShape(solidColor, solidColor, 0, radius, solidColor);
    }

    /**
     * Colors characters from start up to, but not including, end. For example, ("abc", 1, 2,
     * "#FF0000") makes only "b" red. color must be in a format Color.parseColor accepts, and text
     * later inserted at either edge does not take the color.
     */
    public static SpannableStringBuilder changeString(String str, int start, int end, String color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The view must already have a size, because createBitmap rejects a zero width or height, so
     * calling this before layout throws. RGB_565 has no alpha channel.
     */
    public static Bitmap getBitmapFromView(View v) {
        //生成bitmap
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.RGB_565);
        //将view画在生成的bitmap上
        Canvas c = new Canvas(b);
        //如果view中需要加载资源，需要调用该方法，才能进行显示。
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        //获取背景图
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {//如果背景为空，赋值为白色
            c.drawColor(Color.WHITE);
        }
        //将view中的内容画在canvas上
        v.draw(c);
        return b;
    }


}
