/*
 * Stores the portrait and landscape keyboard heights as ints in the private "chat_keyboard"
 * SharedPreferences file. The getters fall back to 0 when nothing has been written yet.
 */
package com.pelvador.appui.chat.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last measured soft-keyboard heights (portrait and landscape) for InputView's emoji
 * panel. 0 until one has been measured.
 */
public class KeyBoardManager {
    private static final String SP_NAME = "chat_keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";
    private static final String KEY_HEIGHT_LANDSCAPE = "keyboard_height_landscape";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getKeyboardHeight(Context context) {
        return sp(context).getInt(KEY_HEIGHT, 0);
    }

    public static int getKeyboardHeightLandspace(Context context) {
        return sp(context).getInt(KEY_HEIGHT_LANDSCAPE, 0);
    }

    public static void setKeyboardHeight(Context context, int height) {
        // apply() writes to disk in the background, but the getters see the new value at once.
        sp(context).edit().putInt(KEY_HEIGHT, height).apply();
    }

    public static void setKeyboardHeightLandspace(Context context, int height) {
        sp(context).edit().putInt(KEY_HEIGHT_LANDSCAPE, height).apply();
    }
}
