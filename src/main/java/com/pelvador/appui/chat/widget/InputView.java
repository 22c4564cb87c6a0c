package com.pelvador.appui.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.KeyboardManager;

/**
 * Input bar laid over the bottom of an Activity's content: a text field, an emoji button and a
 * send button, with an emoji grid that takes the keyboard's place. Hidden until show(...).
 */
public class InputView extends LinearLayout {
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE09",
            "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21",
            "\uD83D\uDE31", "\uD83D\uDE34", "\uD83E\uDD14", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\uD83D\uDCAF"};

    private final EditText etInput;
    private final GridView emojiPanel;
    private int keyboardHeight;
    private int keyboardHeightLandscape;
    private SendMsgClickListener sendMsgClickListener;
    private KeyboardHeightListener keyboardHeightListener;

    public interface SendMsgClickListener {
        void onSendClick(String message);
    }

    /**
     * orientation is 1 for portrait and 2 for landscape; height is in pixels.
     */
    public interface KeyboardHeightListener {
        void onHeightReceived(int orientation, int height);
    }

    public InputView(Context context, int keyboardHeight, int keyboardHeightLandscape) {
        super(context);
        this.keyboardHeight = keyboardHeight;
        this.keyboardHeightLandscape = keyboardHeightLandscape;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);
        int pad = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        etInput = new EditText(context);
        etInput.setHint(R.string.input_content_to_send);
        etInput.setMaxLines(3);
        emojiPanel = new GridView(context);
        emojiPanel.setNumColumns(8);
        emojiPanel.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJIS));
        emojiPanel.setOnItemClickListener((parent, view, position, id) ->
                etInput.getText().insert(Math.max(etInput.getSelectionStart(), 0), EMOJIS[position]));
        emojiPanel.setVisibility(GONE);
        bar.addView(etInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvEmoji = new TextView(context);
        tvEmoji.setText("\u263A");
        tvEmoji.setTextSize(24);
        tvEmoji.setPadding(pad, 0, pad, 0);
        tvEmoji.setOnClickListener(v -> show(emojiPanel.getVisibility() != VISIBLE));
        bar.addView(tvEmoji);
        TextView tvSend = new TextView(context);
        tvSend.setText(R.string.chat_send);
        tvSend.setPadding(pad, pad, pad, pad);
        tvSend.setOnClickListener(v -> send());
        bar.addView(tvSend);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(emojiPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight()));
    }

    /**
     * Adds the bar to the bottom of the activity's content and starts watching the keyboard. The
     * window is set to resize for the keyboard, so the bar stays above it.
     */
    public void add2Window(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        KeyboardManager.create(activity).setKeyboardListener(this::onKeyboardChange);
    }

    public void setLimitNo(int limit) {
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    public void setOnSendClickListener(SendMsgClickListener listener) {
        sendMsgClickListener = listener;
    }

    public void setOnHeightReceivedListener(KeyboardHeightListener listener) {
        keyboardHeightListener = listener;
    }

    /**
     * Shows the bar with the emoji grid (emoji true) or with the soft keyboard.
     */
    public void show(boolean emoji) {
        setVisibility(VISIBLE);
        etInput.requestFocus();
        if (emoji) {
            emojiPanel.getLayoutParams().height = panelHeight();
            emojiPanel.setVisibility(VISIBLE);
            KeyboardManager.hintKeyboard(etInput, getContext());
        } else {
            emojiPanel.setVisibility(GONE);
            KeyboardManager.showKeyboard(etInput, getContext());
        }
    }

    public void dismiss() {
        KeyboardManager.hintKeyboard(etInput, getContext());
        emojiPanel.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * The text goes to the listener as typed; a non-blank message is then cleared and the bar closed.
     */
    private void send() {
        String message = etInput.getText().toString();
        if (sendMsgClickListener != null) {
            sendMsgClickListener.onSendClick(message);
        }
        if (!TextUtils.isEmpty(message.trim())) {
            etInput.setText("");
            dismiss();
        }
    }

    /**
     * A shown keyboard's height is kept for the emoji grid and reported; when the keyboard closes
     * without the emoji grid the bar closes too.
     */
    private void onKeyboardChange(boolean isShow, int height) {
        if (isShow) {
            boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            if (portrait) {
                keyboardHeight = height;
            } else {
                keyboardHeightLandscape = height;
            }
            if (keyboardHeightListener != null) {
                keyboardHeightListener.onHeightReceived(portrait ? 1 : 2, height);
            }
        } else if (emojiPanel.getVisibility() != VISIBLE) {
            setVisibility(GONE);
        }
    }

    private int panelHeight() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = landscape ? keyboardHeightLandscape : keyboardHeight;
        return height > 0 ? height : dp(250);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
