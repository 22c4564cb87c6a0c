/*
 * A chat input bar that shows itself while the soft keyboard is open and hides when it closes,
 * using a KeyboardManager listener that records the keyboard height as its bottom margin so the
 * bar sits above the keyboard. The send button and the editor's send or Enter action both go
 * through processSendMsg. That method either sends the trimmed text through VssRoomManager or
 * toasts a hint when chat is disabled, and then always clears the field and hides the keyboard.
 * showKeyboard reuses the recorded margin and hintKeyboard resets it to zero. The context must be
 * an Activity because it is cast to one.
 */
package com.pelvador.appui.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.utils.KeyboardManager;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;

/**
 * des   聊天框
 */
public class ChatView extends FrameLayout implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Inflating with this as the root attaches the layout and returns this view itself, so margins
     * set on rootView move the whole ChatView inside its parent.
     */
    private View rootView;//根视图
    private Context context;
    private EditText etChat;
    /**
     * When false, processSendMsg shows hintContent in a toast instead of sending.
     */
    private boolean chatAble = true;//是否可以聊天
    /**
     * An empty value makes processSendMsg fall back to the default disabled-chat message.
     */
    private String hintContent = "";//如果不能聊天的时候提示内容

    public ChatView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }


    public ChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Zero means no height has been recorded since the last keyboard hide, and the listener only
     * applies a margin in that state.
     */
    private int keyboardHeight = 0;//键盘高度
    private boolean hasVirtual = false;// 是否开启了虚拟按键
    private int virtualHeight = 0;//虚拟按键高度
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.w_chat_view, this);
        hasVirtual= KeyboardManager.hasVirtualButton(context);
        etChat = rootView.findViewById(R.id.et_chat);
        rootView.findViewById(R.id.tv_send).setOnClickListener(this);
        etChat.setOnEditorActionListener(this);
        // A non-Activity context fails this cast with a ClassCastException.
        KeyboardManager.create((Activity) (context)).setKeyboardListener(keyboardListener);
    }
    private KeyboardManager.KeyboardListener keyboardListener = new KeyboardManager.KeyboardListener() {
        @Override
        public void onKeyboardChange(final boolean isShow, int height) {
            // The layout change is posted to this view's message queue so it runs on the UI
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        setVisibility(VISIBLE);
                        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                        ViewGroup.MarginLayoutParams params;
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            params = (ViewGroup.MarginLayoutParams) lp;
                        } else {
                            // Parent params without margin support are copied into new
                            // MarginLayoutParams, keeping only width and height.
                            params = new ViewGroup.MarginLayoutParams(lp);
                        }
                        // The margin is applied once per show cycle: showing with 800 sets an 800
                        // bottom margin, and a later show callback reporting 900 is ignored until
                        // a hide resets the height to 0.
                        if (keyboardHeight == 0) {
                            //记录键盘弹起的高度
                            keyboardHeight = height;
                            params.setMargins(0, 0, 0, keyboardHeight);
                            rootView.setLayoutParams(params);
                        }
                    } else {
                        // The reset lets the next show record a fresh height.
                        keyboardHeight = 0;
                        setVisibility(GONE);
                    }
                }
            });
        }
    };


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter arrives as IME_NULL with both down and up events, so non-down events
        // are consumed here and only the down event sends, once.
        if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
            processSendMsg();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            processSendMsg();
        }
    }

    private void processSendMsg() {
        if (chatAble) {
            // Whitespace-only input counts as empty, since "  " trims to "" and only the prompt
            // toast appears.
            if (TextUtils.isEmpty(etChat.getText().toString().trim())) {
                Toast.makeText(context, R.string.input_content_to_send, Toast.LENGTH_SHORT).show();
            } else {
                sendMsg(etChat.getText().toString().trim());
            }
        } else {
            // The chosen text is stored back into hintContent, so an empty hint becomes the
            // disable_chat string, and disable_chat_all is swapped for disable_chat_all1 on this
            // and every later attempt.
            if (TextUtils.isEmpty(hintContent))
                hintContent = context.getString(R.string.disable_chat);
            else if (hintContent.equals(context.getString(R.string.disable_chat_all)))
                hintContent = context.getString(R.string.disable_chat_all1);
            Toast.makeText(context, hintContent, Toast.LENGTH_SHORT).show();
        }
        // The field is cleared and the keyboard hidden in every branch, including the empty-input
        // and disabled cases.
        etChat.setText("");
        hintKeyboard();
    }

    private void sendMsg(String msg) {
        //未进入房间时无法发送消息
        if (!VssRoomManager.enter) {
            Toast.makeText(context, R.string.base_please_init_room_info, Toast.LENGTH_SHORT).show();
            return;
        }
        // Success is ignored, and failures only surface as a toast of the returned message.
        VssRoomManager.getInstance().sendMsg(msg, "", new CallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The margin uses the stored keyboardHeight, which is 0 until the listener has recorded one,
     * so the bar may first appear without an offset.
     */
    public void showKeyboard() {
        KeyboardManager.showKeyboard(etChat, (Activity) context);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        } else {
            params = new ViewGroup.MarginLayoutParams(lp);
        }
        params.setMargins(0, 0, 0, keyboardHeight);
        rootView.setLayoutParams(params);
    }

    /**
     * Hiding also zeroes the margin, while keyboardHeight itself is reset only by the listener's
     * hide callback.
     */
    public void hintKeyboard() {
        KeyboardManager.hintKeyboard(etChat, (Activity) context);
        setVisibility(GONE);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        ViewGroup.MarginLayoutParams  params;

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        } else {
            params = new ViewGroup.MarginLayoutParams(lp);
        }
        params.setMargins(0, 0, 0, 0);
        rootView.setLayoutParams(params);
    }


    /**
     * 设置聊天权限
     *
     * @param chatAble    是否可以聊天
     * @param hintContent 不能聊天时的提示内容
     */
    public void setChatAble(boolean chatAble, String hintContent) {
        // The hint also replaces the input field's placeholder, and an empty hint restores the
        // default input prompt.
        this.chatAble = chatAble;
        this.hintContent = hintContent;
        if (!TextUtils.isEmpty(hintContent)) {
            etChat.setHint(hintContent);
        } else {
            etChat.setHint(context.getString(R.string.input_content_to_send));
        }
    }


}
