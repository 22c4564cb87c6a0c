/*
 * Builds a chat panel from chat_view2. Incoming messages are listed in a RecyclerView through
 * ChatAdapter. Text arrives from the panel's own field and send button, or from an InputView added
 * to the activity window. Both paths check chatAble first. When chat is off, they show a toast
 * built from hintContent. When it is on, non-blank text goes to sendMsg, which needs
 * VssRoomManager.enter to be set before it hands the text to the room manager.
 */
package com.pelvador.appui.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.module.room.VssRoomManager;
import com.pelvador.appui.chat.ChatAdapter;

public class Chat2View extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ChatView";
    private Context context;
    private RecyclerView mChatList;
    private LinearLayout mView;
    private TextView tvContent;
    private TextView tvSend;
    private ChatAdapter chatAdapter;
    private LinearLayoutManager mLayoutManager;
    private InputView inputView;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true and changes only through setChatAble.
     */
    private boolean chatAble = true;
    private Activity activity;
    private int curPage = 1;
    private int pageSize = 10;
    private int totalPage = 0;
    /**
     * Used as the toast text while chat is disabled, and as the hint of tvContent.
     */
    private String hintContent = "";
    private SwipeRefreshLayout swipeRefresh;

    public Chat2View(Context context) {
        this(context, null);
    }

    public Chat2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here.
     */
    public Chat2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init((Activity) context);

    }

    /**
     * Connects the inflated layout. The softboard area opens InputView without the emoji panel,
     * the emoji area opens it with the panel, and the send button sends tvContent's text.
     * InputView starts with the keyboard heights stored through KeyBoardManager.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // Inflating with attachToRoot true returns this view itself. As a result,
        // root.findViewById and the plain findViewById calls search the same tree.
        View root = LayoutInflater.from(context).inflate(R.layout.chat_view2, this, true);
        mView = (LinearLayout) root.findViewById(R.id.widget_layout_softboard);
        mView.setOnClickListener(this);
        tvContent = (TextView) root.findViewById(R.id.tv_class_content);
        tvSend = (TextView) root.findViewById(R.id.tv_chat_view_send);
        tvSend.setOnClickListener(this);
        root.findViewById(R.id.widget_layout_emo).setOnClickListener(this);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // A pull to refresh only clears the spinner; it loads no history.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
            }
        });
        mChatList = (RecyclerView) root.findViewById(R.id.lv_chat);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mChatList.setLayoutManager(mLayoutManager);
        chatAdapter = new ChatAdapter(R.layout.item_chat_layout2, context);
        mChatList.setAdapter(chatAdapter);
        inputView = new InputView(context, KeyBoardManager.getKeyboardHeight(context), KeyBoardManager.getKeyboardHeightLandspace(context));
        inputView.add2Window(activity);
        inputView.setLimitNo(280);
        inputView.setOnSendClickListener(new InputView.SendMsgClickListener() {
            @Override
            public void onSendClick(String message) {
                if (chatAble) {
                    // Blank text, after trimming, gets a toast instead of being sent. Other text
                    // is sent untrimmed, so "  hi " goes out with its spaces, unlike the send
                    // button path, which trims.
                    if (TextUtils.isEmpty(message.trim())) {
                        Toast.makeText(context, "请输入您要发送的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        sendMsg(message);
                    }
                } else {
                    // An empty hint becomes the disable_chat string. A disable_chat_all hint is
                    // swapped for disable_chat_all1 and stored that way, so later toasts reuse it.
                    // Any other hint is shown as given.
                    if (TextUtils.isEmpty(hintContent)) {
                        hintContent = context.getString(R.string.disable_chat);
                    } else {
                        if (hintContent.equals(context.getString(R.string.disable_chat_all))) {
                            hintContent = context.getString(R.string.disable_chat_all1);
                        }
                    }
                    Toast.makeText(context, hintContent, Toast.LENGTH_SHORT).show();
                }
            }
        });
        inputView.setOnHeightReceivedListener(new InputView.KeyboardHeightListener() {
            @Override
            public void onHeightReceived(int swithch, int height) {
                // The value 1 stores the height as the plain keyboard height. Every other value
                // stores it as the landscape height.
                if (swithch == 1) {
                    KeyBoardManager.setKeyboardHeight(context, height);
                } else {
                    KeyBoardManager.setKeyboardHeightLandspace(context, height);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // While chat is disabled, every click, including opening the keyboard, shows the hint
        // toast instead of acting.
        if (chatAble) {
            if (i == R.id.widget_layout_softboard) {
                inputView.show(false);
            } else if (i == R.id.widget_layout_emo) {
                inputView.show(true);
            } else if (i == R.id.tv_chat_view_send) {
                if (TextUtils.isEmpty(tvContent.getText().toString().trim())) {
                    Toast.makeText(context, context.getString(R.string.input_content_to_send), Toast.LENGTH_SHORT).show();
                } else {
                    // The field is cleared as soon as sendMsg returns, whatever the result. This
                    // includes the early return when the room has not been entered.
                    sendMsg(tvContent.getText().toString().trim());
                    tvContent.setText("");
                }
            }
        } else {
            if (TextUtils.isEmpty(hintContent)) {
                hintContent = context.getString(R.string.disable_chat);
            } else {
                if (hintContent.equals(context.getString(R.string.disable_chat_all))) {
                    hintContent = context.getString(R.string.disable_chat_all1);
                }
            }
            Toast.makeText(context, hintContent, Toast.LENGTH_SHORT).show();
        }


    }

    private void loadHistoryMsg() {

    }


    /**
     * Appends one message at the end of the adapter. The list is not scrolled here.
     */
    public void showMsg(VssMessageChatData data) {
        chatAdapter.addData(data);
    }


    /**
     * Checks the static VssRoomManager.enter flag first. An empty string is passed as the second
     * argument to the room manager. Success does nothing here, and an error shows its message as a
     * toast.
     */
    private void sendMsg(String msg) {
        if (!VssRoomManager.enter) {
            Toast.makeText(context, "请初始化房间信息", Toast.LENGTH_SHORT).show();
            return;
        }

        VssRoomManager.getInstance().sendMsg(msg, "", new CallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The switch has only a default branch, so every key event goes on to the superclass.
        switch (event.getKeyCode()) {

            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * The hint is stored even when chat is enabled. An empty hint restores the default "input
     * content" hint on tvContent and makes the disabled toast fall back to disable_chat.
     */
    public void setChatAble(boolean isAble, String hintContent) {
        chatAble = isAble;
        this.hintContent = hintContent;
        if (!TextUtils.isEmpty(hintContent)) {
            tvContent.setHint(hintContent);
        } else {
            tvContent.setHint(context.getString(R.string.input_content_to_send));
        }
    }

    public void dismissInputView() {
        inputView.dismiss();
    }

    public void showInputView(boolean emojiShow) {
        inputView.show(emojiShow);
    }
}
