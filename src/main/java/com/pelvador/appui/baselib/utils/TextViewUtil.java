/*
 * Walks a view tree depth first and gives every TextView a font loaded from the app's assets,
 * keeping its weight. Text whose current typeface is bold gets the bold face, and all other text
 * gets the regular one. Views that are not TextViews are visited and left alone, and no listeners
 * are touched.
 */
package com.pelvador.appui.baselib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * 遍历所有的View，为TextView设置字体
     * @param decorView
     */
    public static void hookDecorViewClick(Context context, View decorView) {
        try {
            // Child groups recurse before the group itself is passed on, so each view is visited
            // once; an exception during the walk is logged through VhLog and ends that call.
            if (decorView instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) decorView).getChildCount(); i++) {
                    View childView = ((ViewGroup) decorView).getChildAt(i);
                    if (childView instanceof ViewGroup) {
                        hookDecorViewClick(context, childView);
                    } else {
                        hookViewClick(context, childView);
                    }
                }
                hookViewClick(context, decorView);
            } else {
                hookViewClick(context, decorView);
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
    }

    private static void hookViewClick(Context context, View view) {
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Boldness is read from the current typeface before it is replaced. Each view
                // loads a fresh Typeface from assets, and a font that cannot be loaded is logged
                // and leaves that view unchanged.
                if (textView.getTypeface().isBold()) {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/vh_AdihausDIN-Bold.ttf");
                    textView.setTypeface(typeface);
                } else {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/vh_AdihausDIN-Regular.ttf");
                    textView.setTypeface(typeface);
                }
            }
        } catch (Exception e) {
            VhLog.d(e.getMessage());
        }
    }

}
