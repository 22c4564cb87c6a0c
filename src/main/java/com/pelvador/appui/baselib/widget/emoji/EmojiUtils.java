package com.pelvador.appui.baselib.widget.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * 表情文字
 */
public class EmojiUtils {

    /**
     * Emoji are sent as Unicode text, which TextView draws itself, and the library has no emoji
     * images; so the text comes back as a copy with its spans (colours, badges) kept.
     */
    public static CharSequence getEmojiText(Context context, CharSequence text) {
        return text == null ? "" : new SpannableStringBuilder(text);
    }
}
