/*
 * Opens the soft keyboard for the given EditText by passing it straight to
 * KeyboardManager.showKeyboard.
 */
package com.pelvador.appui.baselib.widget.emoji;

import android.content.Context;
import android.widget.EditText;

import com.pelvador.appui.baselib.utils.KeyboardManager;

/**
 * 打开软键盘（同 KeyboardManager.showKeyboard）
 */
public class KeyBoardManager {

    public static void openKeyboard(EditText editText, Context context) {
        KeyboardManager.showKeyboard(editText, context);
    }
}
